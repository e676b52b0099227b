/*
 * Checks the configurations start screen. A stored configuration shows as a row with its id in
 * upper-case hex and its description, and a click opens the main menu for that id. With nothing
 * stored, the empty-state text and image show. The add button opens the editor, cancelling its
 * dialog returns to the list, and the settings menu item opens settings.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.Fragments.MainFragment;

import org.junit.Test;
import org.robolectric.Shadows;

public class ConfigurationsTest extends AppTestBase {

    @Test
    public void listShowsSavedConfigurationsAndOpensTheirMainMenu() {
        store(bytes(12, 1), "Front door");
        launch();
        RecyclerView list = view(R.id.configurationsRecyclerView);
        View row = list.getChildAt(0);
        // bytes(12, 1) is 01 to 0C, shown as two hex digits per byte with no separator.
        assertEquals("0102030405060708090A0B0C", ((TextView) row.findViewById(R.id.configIdTextView)).getText().toString());
        assertEquals("Front door", ((TextView) row.findViewById(R.id.configDescriptionTextView)).getText().toString());
        assertEquals(View.GONE, view(R.id.noConfigurationsTextView).getVisibility());

        row.performClick();
        assertEquals(R.id.mainFragment, destination());
        assertArrayEquals(bytes(12, 1), ((MainFragment) fragment()).getConfigId());
    }

    @Test
    public void emptyListShowsTheEmptyStateAndLeadsToEditorAndSettings() {
        launch();
        assertEquals(View.VISIBLE, view(R.id.noConfigurationsTextView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.noConfigurationsImageView).getVisibility());

        click(R.id.addConfigurationFloatingButton);
        assertEquals(R.id.editConfigurationFragment, destination());
        // The new editor opens with a dialog, and cancelling it leads back to the list.
        cancel();
        assertEquals(R.id.configurationsFragment, destination());

        Shadows.shadowOf(activity).clickMenuItem(R.id.globalSettings);
        assertEquals(R.id.settingsFragment, destination());
    }
}
