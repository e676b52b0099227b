/*
 * Checks three things. Up and back both leave the users screen for the main menu. Back from user
 * registration with nothing entered returns without an unsaved-changes dialog. Back from the main
 * menu returns to the configurations list.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BackAndUpTest extends AppTestBase {

    @Test
    public void backAndUpGoBackWhereNothingIsUnsaved() {
        store(bytes(12, 5), "Yard", user(bytes(16, 1), "Eva"));
        openMainMenu();
        click(R.id.usersButton);
        activity.onSupportNavigateUp();
        assertEquals(R.id.mainFragment, destination());
        click(R.id.usersButton);
        back();
        assertEquals(R.id.mainFragment, destination());

        click(R.id.registerUserButton);
        back();
        assertNull(dialog());
        assertEquals(R.id.mainFragment, destination());
        back();
        assertEquals(R.id.configurationsFragment, destination());
    }
}
