/*
 * Runs CardCrypto against the test files. Storing a known id replaces that configuration, and an
 * unknown id loads as an empty configuration. Cards are appended when new, replaced by card id and
 * deleted. A fresh init reads back the same file.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CardCryptoTest extends AppTestBase {
    private static final CardCrypto STORE = CardCrypto.INSTANCE;

    @Test
    public void configurationsAndCardsAreReplacedDeletedAndKept() {
        byte[] first = bytes(12, 1);
        byte[] second = bytes(12, 2);
        store(first, "One");
        store(second, "Two");
        store(first, "One again");
        // Three stores with two distinct ids leave two configurations, because the third replaced
        // the first.
        assertEquals(2, STORE.loadConfigurations().size());
        assertEquals("One again", STORE.loadConfiguration(first).getDescription());
        assertFalse(STORE.configExists(bytes(12, 3)));
        // loadConfiguration builds a new configuration for an unknown id instead of failing, and
        // nothing here saves it.
        Configuration unknown = STORE.loadConfiguration(bytes(12, 3));
        assertTrue(unknown.getUserCards().isEmpty());

        UserCard card = user(bytes(16, 9), "Gus", new Relay(1, 40, true));
        STORE.saveCredentials(card, first);
        // The same card object is changed and saved again. saveCard finds it by card id, so it is
        // replaced, not added.
        card.setUserName("Gustav");
        STORE.saveCard(card, first);
        STORE.saveCard(user(bytes(16, 10), "Hal"), first);
        assertEquals(2, STORE.loadConfiguration(first).getUserCards().size());
        // Gustav is at index 0 because a replaced card keeps its position and Hal was appended
        // after it.
        assertEquals("Gustav", STORE.loadConfiguration(first).getUserCards().get(0).getUserName());
        STORE.deleteCard(card, first);
        assertEquals("Hal", STORE.loadConfiguration(first).getUserCards().get(0).getUserName());
        assertEquals(1, STORE.loadConfiguration(first).getUserCards().size());

        // A new start reads what the last one stored.
        STORE.init(RuntimeEnvironment.getApplication());
        // init only resets the file path, so these values come from the file written above.
        assertEquals("Two", STORE.loadConfiguration(second).getDescription());
        assertEquals(1, STORE.loadConfiguration(first).getUserCards().size());
    }
}
