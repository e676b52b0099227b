/*
 * Robolectric tests for the transfer screen. A configuration with three users is stored and the
 * screen is opened from its main menu. The tests select users, then write or refuse a transfer
 * tag. The written tag is read back through NfcCardUtils, and the stored configuration is checked
 * through CardCrypto.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.stubs.StandInTag;
import eu.norrofen.nfcaccess.utilities.CardCrypto;
import eu.norrofen.nfcaccess.utilities.NfcCardUtils;

import org.junit.Test;
import org.robolectric.Shadows;

public class TransferTest extends AppTestBase {
    private static final byte[] ID = bytes(12, 0x10);

    private RecyclerView openTransfer() {
        // Ann has relay 1 enabled and Cid relay 2, with time 70. Bob has no enabled relay.
        store(ID, "Hall",
                user(bytes(16, 0x01), "Ann", new Relay(1, 5, true), new Relay(2, 3, false)),
                user(bytes(16, 0x21), "Bob", new Relay(1, 3, false), new Relay(2, 3, false)),
                user(bytes(16, 0x41), "Cid", new Relay(1, 3, false), new Relay(2, 70, true)));
        openMainMenu();
        click(R.id.transferCardButton);
        return view(R.id.transferUsersRecyclerView);
    }

    private void toggle(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.transferToCardButton).performClick();
        // Idles so the selection count, the button text and the floating button reflect the click.
        idle();
    }

    @Test
    public void selectedUsersGoFirstOntoThisConfigurationsTransferCard() {
        RecyclerView list = openTransfer();
        // Only two rows are listed, Ann then Cid; Bob is absent.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Cid", ((TextView) list.getChildAt(1).findViewById(R.id.nameTextView)).getText().toString());
        assertEquals(View.GONE, view(R.id.noOfSelectedTextView).getVisibility());
        assertEquals(View.GONE, view(R.id.transferFloatingButton).getVisibility());

        // Selecting Cid shows the floating button and a count of 1.
        toggle(list, 1);
        assertEquals(View.VISIBLE, view(R.id.transferFloatingButton).getVisibility());
        assertEquals(activity.getString(R.string.you_have_selected_x_users_for_transfer, 1),
                ((TextView) view(R.id.noOfSelectedTextView)).getText().toString());
        assertEquals(text(R.string.remove_from_transfer_card),
                ((TextView) list.getChildAt(1).findViewById(R.id.transferToCardButton)).getText().toString());

        click(R.id.transferFloatingButton);
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());
        StandInTag card = transferTag(ID);
        tap(card);
        assertEquals(text(R.string.nfc_card_written), dialog().getContentText());

        // The tag is read back from its own written message, not from storage.
        Configuration read = NfcCardUtils.Companion.readConfigurationFromCard(card.tap());
        assertArrayEquals(ID, read.getConfigId());
        assertEquals(1, read.getUserCards().size());
        assertArrayEquals(bytes(16, 0x41), read.getUserCards().get(0).getCardId());
        assertEquals(70, read.getUserCards().get(0).getRelays().get(1).getTime());
        // In storage Cid now comes first, and the count stays at 3.
        assertArrayEquals(bytes(16, 0x41), CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().get(0).getCardId());
        assertEquals(3, CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().size());
    }

    @Test
    public void selectAllSelectsEveryoneThenClearsEveryone() {
        RecyclerView list = openTransfer();
        toggle(list, 0);
        // With one user already selected, this selects both.
        Shadows.shadowOf(activity).clickMenuItem(R.id.selectAll);
        assertEquals(activity.getString(R.string.you_have_selected_x_users_for_transfer, 2),
                ((TextView) view(R.id.noOfSelectedTextView)).getText().toString());
        // A second press clears every selection.
        Shadows.shadowOf(activity).clickMenuItem(R.id.selectAll);
        assertEquals(View.GONE, view(R.id.noOfSelectedTextView).getVisibility());
        assertEquals(View.GONE, view(R.id.transferFloatingButton).getVisibility());
    }

    @Test
    public void anotherConfigurationsCardIsRefusedAndCancelStopsWaiting() {
        RecyclerView list = openTransfer();
        toggle(list, 0);
        click(R.id.transferFloatingButton);
        // A transfer tag for a different configuration id.
        StandInTag foreign = transferTag(bytes(12, 0x77));
        byte[] foreignBefore = payload(foreign.getMessage());
        tap(foreign);
        assertEquals(text(R.string.nfc_write_error_invalid_transfer_card), dialog().getContentText());
        // A refused card keeps its old payload.
        assertArrayEquals(foreignBefore, payload(foreign.getMessage()));

        dialog().dismiss();
        click(R.id.transferFloatingButton);
        // After cancel, tapping even the matching card writes nothing and opens no dialog.
        cancel();
        assertNull(dialog());
        StandInTag card = transferTag(ID);
        byte[] before = payload(card.getMessage());
        tap(card);
        assertArrayEquals(before, payload(card.getMessage()));
        assertNull(dialog());
    }
}
