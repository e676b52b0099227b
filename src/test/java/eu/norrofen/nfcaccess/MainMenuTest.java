/*
 * Opens the main menu of a stored configuration and presses each of its four buttons in turn. Each
 * button must reach its screen with the stored id as the "configId" argument, and popping the back
 * stack must return to the main menu.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import eu.norrofen.nfcaccess.objects.ConfigurationId;

import org.junit.Test;

public class MainMenuTest extends AppTestBase {
    private static final byte[] ID = bytes(12, 0x30);

    @Test
    public void eachButtonOpensItsScreenWithTheConfigurationId() {
        store(ID, "Office");
        // Each row pairs a button id with the destination id it must reach.
        int[][] buttons = {
                {R.id.registerUserButton, R.id.editUser},
                {R.id.usersButton, R.id.usersFragment},
                {R.id.transferCardButton, R.id.transferFragment},
                {R.id.settingsButton, R.id.settingsFragment}};
        openMainMenu();
        for (int[] button : buttons) {
            click(button[0]);
            assertEquals(button[1], destination());
            ConfigurationId configId = nav().getCurrentBackStackEntry().getArguments().getParcelable("configId");
            assertArrayEquals(ID, configId.getConfigId());
            // Popping returns to the menu, so the next button is clicked from the same starting
            // screen.
            nav().popBackStack();
            assertEquals(R.id.mainFragment, destination());
        }
    }
}
