/*
 * Base for the app's Robolectric tests. Before each test it turns NFC on and points CardCrypto at
 * the test application's files. Tests can then launch MainActivity, click views in the shown
 * navigation fragment, deliver tag intents and answer SweetAlertDialogs. They can also build NDEF
 * payloads and store configurations. Many helpers idle the main looper first, so posted
 * navigation, fragment transactions and dialog changes have run before the screen is read. launch
 * must come before any helper that uses activity or controller.
 */
package eu.norrofen.nfcaccess;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.stubs.StandInTag;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Drives the app from MainActivity: taps of stand-in tags, clicks, dialogs and stored data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by launch and replaced by recreate. It stays null until launch, so tap, recreate and the
     * view helpers need launch to have run.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void deviceWithNfcOn() {
        // This runs before any activity is built, so MainActivity sees NFC hardware and an enabled
        // adapter from its first onCreate.
        nfc(true, true);
        // CardCrypto keeps its file in a lateinit field, so this must run before store or any
        // load.
        CardCrypto.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Both the shadow hardware flag and the package feature are set, so either check the app makes
     * gets the same answer. getDefaultAdapter returns null without the NFC feature, hence the null
     * check.
     */
    protected static void nfc(boolean exists, boolean enabled) {
        ShadowNfcAdapter.setNfcHardwareExists(exists);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, exists);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        if (adapter != null) {
            Shadows.shadowOf(adapter).setEnabled(enabled);
        }
    }

    protected MainActivity launch() {
        // setup runs create, start, postCreate, resume and visible, so the first fragment is
        // attached when it returns. idle then drains posted work.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void recreate() {
        // recreate destroys the activity and builds a new instance from its saved state, so the
        // field is read again.
        controller.recreate();
        activity = controller.get();
        idle();
    }

    protected String title() {
        idle();
        // Idles first, so a title set by a navigation that just finished is the one read.
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * Launches the app and opens the main menu of the first configuration in the list.
     */
    protected void openMainMenu() {
        launch();
        ((androidx.recyclerview.widget.RecyclerView) view(R.id.configurationsRecyclerView)).getChildAt(0).performClick();
        idle();
    }

    protected NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    protected int destination() {
        idle();
        return nav().getCurrentDestination().getId();
    }

    protected Fragment fragment() {
        idle();
        // The nav host's child fragment manager holds the shown destination, and the first
        // fragment it lists is taken.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        idle();
        // requireView throws while the fragment has no view. The cast is unchecked, so a wrong
        // type fails only where the caller uses the result.
        return (T) fragment().requireView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static void idle() {
        // Runs everything due now on the main looper without moving its clock.
        ShadowLooper.idleMainLooper();
    }

    protected static void passTime(int millis) {
        // Moves the looper clock forward, so tasks posted with a delay of up to millis run.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected void tap(StandInTag tag) {
        // Hands the tag's intent to the running activity through the controller's newIntent.
        controller.newIntent(tag.tap());
        idle();
    }

    protected void back() {
        // Goes through the activity's back handling, so any back callback a fragment registered
        // runs before the stack is popped.
        activity.onBackPressed();
        idle();
    }

    /**
     * The open SweetAlertDialog, or null.
     */
    protected static SweetAlertDialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. A SweetAlertDialog still showing behind a newer
        // dialog of another type gives null.
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    protected static String dialogTitle() {
        SweetAlertDialog dialog = dialog();
        return dialog == null ? null : dialog.getTitleText();
    }

    protected static void confirm() {
        // Throws NullPointerException when no SweetAlertDialog is showing. The second of passTime
        // lets work the button posted with a delay run.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        passTime(1000);
    }

    protected static void cancel() {
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        passTime(1000);
    }

    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static byte[] bytes(int length, int first) {
        // Consecutive values starting at first, cut to a byte each. For example, bytes(12, 1) is
        // 01 to 0C, which the list shows as 0102030405060708090A0B0C.
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (first + i);
        }
        return bytes;
    }

    protected static NdefMessage message(byte[] payload) {
        // One external-type record with an empty id. payload reads back the payload of that first
        // record.
        return new NdefMessage(new NdefRecord[]{new NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE,
                "vendor.example:nfcaccess".getBytes(StandardCharsets.US_ASCII), new byte[0], payload)});
    }

    protected static byte[] payload(NdefMessage message) {
        return message.getRecords()[0].getPayload();
    }

    protected static StandInTag userTag(byte[] tagId) {
        // A user tag whose payload is the prefix with empty brackets and no card data. The reader
        // takes the card id from tagId, and CardFormatTest expects its MD5.
        return new StandInTag(tagId, message("PUR{[]}".getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * A transfer card PTR"id"<two latch bytes>{users}.
     */
    protected static byte[] transferPayload(byte[] configId, int latch1, int latch2, byte[] users) {
        // The layout is the prefix and a quote, the raw configuration id, a closing quote, the two
        // latch bytes and then the users between braces. For example, with a 12-byte id the prefix
        // and quote fill offsets 0 to 3, the id fills 4 to 15 and the quote is at 16. The latch
        // bytes then land at offsets 17 and 18, which is where EditConfigurationTest reads them.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("PTR\"".getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(configId);
        out.write('"');
        out.write(latch1);
        out.write(latch2);
        out.write('{');
        out.writeBytes(users);
        out.write('}');
        return out.toByteArray();
    }

    protected static StandInTag transferTag(byte[] configId) {
        // Fixed tag id of seven bytes starting at 90, both latch bytes zero and no users.
        return new StandInTag(bytes(7, 90), message(transferPayload(configId, 0, 0, new byte[0])));
    }

    protected static UserCard user(byte[] cardId, String name, Relay... relays) {
        // The relays are copied into a mutable ArrayList, the type UserCard's relays field holds.
        return new UserCard(cardId, name, new ArrayList<>(Arrays.asList(relays)));
    }

    protected static Configuration store(byte[] configId, String description, UserCard... users) {
        // Stores straight through CardCrypto, which replaces any stored configuration with the
        // same id. The latch string has sixteen digits, eight for each of the two latch bytes.
        Configuration configuration = new Configuration(configId, description, new ArrayList<>(Arrays.asList(users)), "0000000000000000");
        CardCrypto.INSTANCE.saveConfiguration(configuration);
        return configuration;
    }
}
