package eu.norrofen.nfcaccess;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The start: launches the real MainActivity under Robolectric, its host here, on a device whose NFC
 * is on, and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Hardware, feature and enabled state are all set before the activity is built, so it
        // starts on a device whose NFC is on.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Shadows.shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // setup runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(Screen.describe(activity));
    }
}
