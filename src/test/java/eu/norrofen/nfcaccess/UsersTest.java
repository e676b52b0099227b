/*
 * Robolectric tests for the users list of a stored configuration and for the user editor opened
 * from a row. openUsers stores the users, opens the list from the main menu and returns the first
 * row. openEditor stores Carl and opens his editor. The tests check what the row shows, and how
 * save, delete and leaving with changes affect the stored user cards.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import org.junit.Test;

public class UsersTest extends AppTestBase {
    private static final byte[] ID = bytes(12, 0x70);
    private static final byte[] CARD = bytes(16, 0x01);

    private View openUsers(UserCard... users) {
        store(ID, "Lab", users);
        openMainMenu();
        click(R.id.usersButton);
        RecyclerView list = view(R.id.usersRecyclerView);
        return list.getChildAt(0);
    }

    private View openEditor() {
        // Carl has relay 1 enabled and relay 2 not.
        View row = openUsers(user(CARD, "Carl", new Relay(1, 5, true), new Relay(2, 3, false)));
        row.findViewById(R.id.editButton).performClick();
        // Idles so the editor is shown before the caller reads it.
        idle();
        return row;
    }

    @Test
    public void listShowsNameAndRelaysAndEditsTheCard() {
        View row = openUsers(user(CARD, "Carl", new Relay(1, 5, true), new Relay(2, 3, false), new Relay(3, 3, true)));
        assertEquals("Carl", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        // Only the enabled relays 1 and 3 are listed; relay 2 is left out.
        assertEquals("1, 3", ((TextView) row.findViewById(R.id.relaysTextView)).getText().toString());
        assertEquals(View.GONE, view(R.id.noConfigurationsTextView).getVisibility());
        row.findViewById(R.id.editButton).performClick();
        assertEquals(R.id.editUser, destination());
        assertEquals("Carl", ((EditText) view(R.id.nameEditText)).getText().toString());
        // The title is the edit-user text followed by a space and the user's name.
        assertEquals(text(R.string.edit_user) + " Carl", title());
    }

    @Test
    public void noUsersShowsTheEmptyState() {
        // With no users, the empty-state text and image are shown.
        openUsers();
        assertEquals(View.VISIBLE, view(R.id.noConfigurationsTextView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.noConfigurationsImageView).getVisibility());
    }

    @Test
    public void renamedCardIsStoredAndUnchangedSaysNoChanges() {
        openEditor();
        // Saving without edits gives the no-changes dialog and stores nothing.
        click(R.id.saveButton);
        assertEquals(text(R.string.no_changes), dialogTitle());
        dialog().dismiss();

        ((EditText) view(R.id.nameEditText)).setText("Carla");
        click(R.id.saveButton);
        assertEquals(text(R.string.success), dialogTitle());
        UserCard stored = CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().get(0);
        assertEquals("Carla", stored.getUserName());
        // The rename replaces Carl's card, so the list still holds one card.
        assertEquals(1, CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().size());
    }

    @Test
    public void deleteAsksRemovesTheCardAndLeaves() {
        openEditor();
        click(R.id.deleteButton);
        assertEquals(text(R.string.delete_card_title), dialogTitle());
        // Confirming removes the card before the deleted dialog appears.
        confirm();
        assertTrue(CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().isEmpty());
        assertEquals(text(R.string.card_deleted), dialogTitle());
        // Confirming that dialog returns to the users list.
        confirm();
        assertEquals(R.id.usersFragment, destination());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        openEditor();
        ((EditText) view(R.id.nameEditText)).setText("Dora");
        back();
        assertEquals(text(R.string.unsaved_changes), dialogTitle());
        // Here the positive button keeps the editor open.
        confirm();
        assertEquals(R.id.editUser, destination());
        // Navigate-up asks the same question as back.
        activity.onSupportNavigateUp();
        assertEquals(text(R.string.unsaved_changes), dialogTitle());
        // Cancel leaves the editor without saving.
        cancel();
        assertEquals(R.id.usersFragment, destination());
        assertArrayEquals(CARD, CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().get(0).getCardId());
        // The stored card still has its original id and name.
        assertEquals("Carl", CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().get(0).getUserName());
    }
}
