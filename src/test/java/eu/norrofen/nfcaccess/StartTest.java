/*
 * Robolectric tests for app start. One test covers NFC foreground dispatch on resume and pause.
 * The other covers the one-time warning when NFC is unusable, using the nfc(...) helper from
 * AppTestBase.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.nfc.NfcAdapter;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNfcAdapter;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsConfigurationsAndTurnsForegroundDispatchOnAndOff() {
        launch();
        assertEquals(text(R.string.configurations), title());
        assertNull(dialog());
        ShadowNfcAdapter adapter = Shadows.shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertSame(activity, adapter.getEnabledActivity());
        // The first intent filter listens for NDEF-discovered tags.
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, adapter.getFilters()[0].getAction(0));
        controller.pause();
        // Pausing the activity hands dispatch back.
        assertSame(activity, adapter.getDisabledActivity());
    }

    @Test
    public void warnsOnceWhenNfcIsOffOrMissing() {
        nfc(true, false);
        launch();
        // This setup gives the disabled warning.
        assertEquals(text(R.string.nfc_disabled), dialogTitle());
        dialog().dismiss();
        // After a recreate the warning does not come back.
        recreate();
        assertNull(dialog());

        nfc(false, false);
        launch();
        // The other setup gives the error dialog.
        assertEquals(text(R.string.nfc_error_title), dialogTitle());
    }
}
