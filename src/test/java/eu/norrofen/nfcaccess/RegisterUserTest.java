package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.stubs.StandInTag;
import eu.norrofen.nfcaccess.utilities.CardCrypto;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class RegisterUserTest extends AppTestBase {
    private static final byte[] ID = bytes(12, 0x50);
    private static final byte[] TAG_ID = bytes(7, 0x11);

    private void openRegister() {
        // Each test starts from a freshly stored configuration, which the menu then opens.
        store(ID, "Office");
        openMainMenu();
        click(R.id.registerUserButton);
    }

    private RecyclerView relays() {
        return view(R.id.relaysRecyclerView);
    }

    /**
     * Picks a delay for the relay in the given row through the time picker.
     */
    private String pickDelay(int row, int hour, int minute, int second) {
        // The row index is also the relay's index in the adapter.
        TextView delay = relays().getChildAt(row).findViewById(R.id.delayTextView);
        delay.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's fields are found by type in the dialog's decor view. Its first three
        // children are then set as hour, minute and second.
        ViewGroup fields = Screen.find(picker.getWindow().getDecorView(), com.ikovac.timepickerwithseconds.TimePicker.class);
        ((NumberPicker) fields.getChildAt(0)).setValue(hour);
        ((NumberPicker) fields.getChildAt(1)).setValue(minute);
        ((NumberPicker) fields.getChildAt(2)).setValue(second);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The text is read only after idling, so it shows the delay as the screen corrected it.
        // For example, 15:00:01 comes back as 15:00:00.
        idle();
        return delay.getText().toString();
    }

    private void enableRelay(int row) {
        android.widget.CheckBox enabled = relays().getChildAt(row).findViewById(R.id.enabledCheckBox);
        // Marks the box pressed before clicking, as a real touch would leave it.
        enabled.setPressed(true);
        enabled.performClick();
    }

    @Test
    public void newCardIsWrittenToAUserTagAndAddedToTheConfiguration() {
        openRegister();
        assertEquals(text(R.string.register_user), title());
        ((AppCompatSpinner) view(R.id.relaysCountSpinner)).setSelection(1);
        idle();
        // Spinner position 1 gives four relay rows.
        assertEquals(4, relays().getAdapter().getItemCount());
        enableRelay(1);
        // Here 0 h 1 min 5 s shows as 00:01:05 and is stored below as 1*60+5 = 65.
        assertEquals("00:01:05", pickDelay(1, 0, 1, 5));
        ((EditText) view(R.id.nameEditText)).setText("Anna");
        click(R.id.saveButton);
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());

        StandInTag tag = userTag(TAG_ID);
        tap(tag);
        assertEquals(text(R.string.nfc_card_written), dialog().getContentText());
        byte[] cardId = MiscUtils.md5Bytes(TAG_ID);
        // The expected payload is a 5-byte ASCII prefix, the 16-byte MD5 of the tag id, then "]}",
        // giving 5+16+2 = 23 bytes.
        byte[] expected = new byte[23];
        System.arraycopy("PUR{[".getBytes(StandardCharsets.US_ASCII), 0, expected, 0, 5);
        System.arraycopy(cardId, 0, expected, 5, 16);
        expected[21] = ']';
        expected[22] = '}';
        assertArrayEquals(expected, payload(tag.getMessage()));
        ArrayList<UserCard> users = CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards();
        assertEquals(1, users.size());
        assertArrayEquals(cardId, users.get(0).getCardId());
        assertEquals("Anna", users.get(0).getUserName());
        assertEquals(65, users.get(0).getRelays().get(1).getTime());
        // Only row 1 was enabled, and the relays text lists relay numbers from 1, so row 1 shows
        // as "2".
        assertEquals("2", users.get(0).getRelaysText());
    }

    @Test
    public void delayIsKeptBetweenOneSecondAndFifteenHours() {
        openRegister();
        // A value above 15 hours is cut back to 15:00:00 and raises the delay error dialog.
        assertEquals("15:00:00", pickDelay(0, 15, 0, 1));
        assertEquals(text(R.string.delay_error), dialogTitle());
        dialog().dismiss();
        // A zero delay becomes one second. The dialog title is not checked here, and the other row
        // accepts exactly 15 hours.
        assertEquals("00:00:01", pickDelay(0, 0, 0, 0));
        assertEquals("15:00:00", pickDelay(1, 15, 0, 0));
    }

    @Test
    public void tagThatIsNotAUserCardIsRefused() {
        openRegister();
        ((EditText) view(R.id.nameEditText)).setText("Ben");
        click(R.id.saveButton);
        // The tag is a transfer tag for the same configuration, yet it is refused, and nothing is
        // added.
        tap(transferTag(ID));
        assertEquals(text(R.string.nfc_write_error_invalid_user_card), dialog().getContentText());
        assertTrue(CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards().isEmpty());
    }

    @Test
    public void emptyNameIsRefused() {
        openRegister();
        ((EditText) view(R.id.nameEditText)).setText(" ");
        click(R.id.saveButton);
        assertEquals(text(R.string.empty_fields), dialogTitle());
    }

    private void writeInBatch(String name) {
        openRegister();
        ((AppCompatCheckBox) view(R.id.batchCheckBox)).setChecked(true);
        ((EditText) view(R.id.nameEditText)).setText(name);
        click(R.id.saveButton);
        tap(userTag(TAG_ID));
    }

    /**
     * Writes a card named so in batch mode and gives the name prepared a second later.
     */
    private String nextBatchName(String name) throws InterruptedException {
        writeInBatch(name);
        // The name is read only after both a real 1.5 s sleep and passTime(1000), so the next
        // batch step has had over a second on either clock.
        Thread.sleep(1500);
        passTime(1000);
        return ((EditText) view(R.id.nameEditText)).getText().toString();
    }

    @Test
    public void batchModePreparesTheNextNumberedCardBeforeTheNextTag() throws InterruptedException {
        // The trailing number is incremented, 7 to 8, and the dialog waits for the next tag.
        assertEquals("Guest 8", nextBatchName("Guest 7"));
        assertEquals(text(R.string.waiting_for_nfc), dialogTitle());
        tap(userTag(bytes(7, 0x60)));
        // Both cards are stored in the order they were written.
        assertEquals(Arrays.asList("Guest 7", "Guest 8"), names());
    }

    @Test
    public void batchNameWithoutNumberKeepsItsWordsAndContinuesWithTwo() throws InterruptedException {
        assertEquals("Guest Room 2", nextBatchName("Guest Room"));
    }

    @Test
    public void leavingAsTheNextBatchStepIsDueCancelsIt() throws InterruptedException {
        writeInBatch("Guest 7");
        // Back is pressed right after the write, before the next batch step's wait has passed.
        activity.onBackPressed();
        Thread.sleep(1500);
        passTime(1000);
        // After the same wait the main menu is still shown.
        assertEquals(R.id.mainFragment, destination());
    }

    private static java.util.List<String> names() {
        java.util.List<String> names = new ArrayList<>();
        for (UserCard user : CardCrypto.INSTANCE.loadConfiguration(ID).getUserCards()) {
            names.add(user.getUserName());
        }
        return names;
    }
}
