/*
 * Robolectric tests for the settings screen. The first test launches in French, picks another
 * language and expects a new activity in English. The second opens settings from a stored
 * configuration's menu and follows its edit button.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import eu.norrofen.nfcaccess.utilities.LanguageManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {
    private static final byte[] ID = bytes(12, 0x40);

    @Test
    @Config(qualifiers = "fr")
    public void chosenLanguageIsKeptAndAppliedToTheRecreatedActivity() {
        launch();
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Settings is opened here without a configuration id, and the edit-configuration button is
        // hidden.
        nav().navigate(R.id.action_configurationsFragment_to_settingsFragment);
        assertEquals(View.GONE, view(R.id.editConfigurationButton).getVisibility());
        click(R.id.languageButton);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 in the language list must give English.
        languages.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("en", LanguageManager.INSTANCE.getLanguage(activity));

        // The controller now holds a different activity, showing the change recreated it.
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        assertEquals("en", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void withAConfigurationIdItEditsTheStoredConfigurationAndIgnoresTags() {
        store(ID, "Shed");
        openMainMenu();
        click(R.id.settingsButton);
        assertEquals(text(R.string.settings), title());
        // A transfer tag for this very configuration is tapped, yet no dialog opens and the screen
        // stays.
        tap(transferTag(ID));
        assertNull(dialog());
        assertEquals(R.id.settingsFragment, destination());

        click(R.id.editConfigurationButton);
        assertEquals(R.id.editConfigurationFragment, destination());
        // The edit screen is prefilled with the description stored earlier.
        assertEquals("Shed", ((EditText) view(R.id.configDescriptionEditText)).getText().toString());
    }
}
