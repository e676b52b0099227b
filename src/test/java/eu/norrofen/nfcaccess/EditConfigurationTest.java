/*
 * Drives the configuration editor from two entry points: a new configuration from the list, which
 * waits for a transfer card, and a stored one from settings. A read card fills in the id, latch
 * relays and users. An invalid card, an id already stored or an empty description is refused. A
 * relay change is written to the transfer card before it is stored, and a failed write stores
 * nothing and allows a retry. Unsaved changes survive recreation and prompt on back.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.stubs.StandInTag;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import org.junit.Test;

import java.util.Arrays;

public class EditConfigurationTest extends AppTestBase {
    /**
     * Bytes 0x20 to 0x2B, which the editor shows as 202122232425262728292A2B.
     */
    private static final byte[] ID = bytes(12, 0x20);

    private void openNewEditor() {
        launch();
        click(R.id.addConfigurationFloatingButton);
    }

    private void openStoredEditor() {
        openMainMenu();
        click(R.id.settingsButton);
        // SettingsFragment shows the edit button only when a configuration id was passed, so this
        // route goes through the main menu.
        click(R.id.editConfigurationButton);
    }

    private void toggleLatch(int row) {
        AppCompatCheckBox latch = ((RecyclerView) view(R.id.latchRelaysRecyclerView)).getChildAt(row).findViewById(R.id.latchRelayIsLatchCheckBox);
        latch.setPressed(true);
        latch.performClick();
    }

    /**
     * A transfer card with latch byte 0x81 (relays 1 and 8 enabled), latch 0x01, and one user.
     */
    private static StandInTag cardWithUser() {
        // Byte 18 sets bit 0, so the one relay read is relay 1. Bytes 19 and 20 give it a time of
        // 9.
        byte[] user = new byte[21];
        user[0] = '[';
        System.arraycopy(bytes(16, 0x40), 0, user, 1, 16);
        user[17] = ']';
        user[18] = 0b00000001;
        user[19] = 0;
        user[20] = 9;
        return new StandInTag(bytes(7, 3), message(transferPayload(ID, 0x81, 0x01, user)));
    }

    @Test
    public void transferCardFillsInANewConfigurationWhichIsSavedAndOpened() {
        openNewEditor();
        // A new editor shows the add title and a waiting dialog straight away.
        assertEquals(text(R.string.add_configuration), title());
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());

        tap(cardWithUser());
        // A valid card closes the waiting dialog.
        assertNull(dialog());
        assertEquals("202122232425262728292A2B", ((TextView) view(R.id.configIdTextView)).getText().toString());
        RecyclerView relays = view(R.id.latchRelaysRecyclerView);
        // Eight rows, one for each bit of a latch byte.
        assertEquals(8, relays.getAdapter().getItemCount());
        // Relay 1's box is checked, matching latch byte 0x01.
        assertTrue(((AppCompatCheckBox) relays.getChildAt(0).findViewById(R.id.latchRelayIsLatchCheckBox)).isChecked());

        ((EditText) view(R.id.configDescriptionEditText)).setText("Garage");
        click(R.id.saveButton);
        // passTime runs the save's delayed work before the dialog title is read.
        passTime(1000);
        assertEquals(text(R.string.configuration_saved), dialogTitle());
        Configuration saved = CardCrypto.INSTANCE.loadConfiguration(ID);
        assertEquals("Garage", saved.getDescription());
        assertEquals(1, saved.getUserCards().size());
        // The card's time of 9 for relay 1 is stored with the user.
        assertEquals(9, saved.getUserCards().get(0).getRelays().get(0).getTime());
        confirm();
        // Confirming the saved dialog opens the main menu.
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void invalidCardShowsAnErrorAndWaitsAgain() {
        openNewEditor();
        tap(userTag(bytes(7, 1)));
        // A user tag is not a transfer card, so an error shows. Confirming it brings the waiting
        // dialog back, and a later valid card is still accepted.
        assertEquals(text(R.string.error), dialogTitle());
        confirm();
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());
        tap(cardWithUser());
        assertEquals("202122232425262728292A2B", ((TextView) view(R.id.configIdTextView)).getText().toString());
    }

    @Test
    public void savedIdSaysAlreadyExists() {
        store(ID, "Old");
        openNewEditor();
        tap(cardWithUser());
        // An id already stored is refused, and the id field stays empty.
        assertEquals(text(R.string.configuration_already_exists), dialog().getContentText());
        assertEquals("", ((TextView) view(R.id.configIdTextView)).getText().toString());
    }

    @Test
    public void emptyDescriptionIsRefused() {
        openNewEditor();
        tap(cardWithUser());
        click(R.id.saveButton);
        // With no description the save is refused and nothing is stored under the card's id.
        assertEquals(text(R.string.empty_fields), dialogTitle());
        assertFalse(CardCrypto.INSTANCE.configExists(ID));
    }

    @Test
    public void relayChangeIsWrittenToTheTransferCardThenStored() {
        store(ID, "Gate");
        openStoredEditor();
        assertEquals(text(R.string.edit_configuration), title());
        assertNull(dialog());
        // Toggling row 2 changes relay 3, on bit 2. The card's first latch byte becomes
        // 0b00000100, and relay 3 is stored as enabled.
        toggleLatch(2);
        click(R.id.saveButton);
        // Saving a stored configuration first waits for its transfer card.
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());

        StandInTag card = transferTag(ID);
        tap(card);
        assertEquals(text(R.string.nfc_card_written), dialog().getContentText());
        byte[] written = payload(card.getMessage());
        // Offsets 17 and 18 are the two latch bytes after the prefix, quote, 12-byte id and quote.
        assertArrayEquals(new byte[]{0b00000100, 0}, Arrays.copyOfRange(written, 17, 19));
        assertTrue(CardCrypto.INSTANCE.loadConfiguration(ID).getLatchRelaysAsList().get(2).isEnabled());
    }

    @Test
    public void failedWriteShowsTheWriteError() {
        store(ID, "Gate");
        openStoredEditor();
        toggleLatch(0);
        click(R.id.saveButton);
        // The write to this tag, built with the extra arguments false and 1024, fails.
        tap(new StandInTag(bytes(7, 90), message(transferPayload(ID, 0, 0, new byte[0])), false, 1024));
        assertEquals(text(R.string.nfc_write_error), dialog().getContentText());
        // After the failed write the stored configuration still has relay 1 disabled.
        assertFalse(CardCrypto.INSTANCE.loadConfiguration(ID).getLatchRelaysAsList().get(0).isEnabled());
        dialog().dismiss();
        // Saving again goes back to waiting for a card.
        click(R.id.saveButton);
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());
    }

    @Test
    public void relayChangeSurvivesTheScreenBeingRecreated() {
        store(ID, "Gate");
        openStoredEditor();
        toggleLatch(0);
        // The toggled relay is kept across recreate, so back still finds an unsaved change.
        recreate();
        back();
        assertEquals(text(R.string.unsaved_changes), dialogTitle());
    }

    @Test
    public void recreatingWhileSavingLeavesNoDialogBehind() {
        store(ID, "Gate");
        openStoredEditor();
        click(R.id.saveButton);
        SweetAlertDialog saving = dialog();
        // Recreating during the save and letting the delay pass must close the saving dialog, and
        // the stored description stays unchanged.
        recreate();
        passTime(1000);
        assertFalse(saving.isShowing());
        assertEquals("Gate", CardCrypto.INSTANCE.loadConfiguration(ID).getDescription());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        openNewEditor();
        tap(cardWithUser());
        back();
        assertEquals(text(R.string.unsaved_changes), dialogTitle());
        // Confirming the unsaved-changes dialog keeps the editor open, while cancelling it leaves
        // for the list.
        confirm();
        assertEquals(R.id.editConfigurationFragment, destination());
        back();
        cancel();
        assertEquals(R.id.configurationsFragment, destination());
    }
}
