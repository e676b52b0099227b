/*
 * Round-trips NfcCardUtils' card formats through StandInTag messages. A written user card reads
 * back its card id. A written transfer card reads back its configuration id, latch string,
 * selected users and relay times. Malformed payloads are refused, or cut short at the last
 * complete user. It also checks conversions between the latch string, relay lists and their two
 * NFC bytes, and between relay time strings, seconds and their two bytes.
 */
package eu.norrofen.nfcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.stubs.StandInTag;
import eu.norrofen.nfcaccess.utilities.MiscUtils;
import eu.norrofen.nfcaccess.utilities.NfcCardUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class CardFormatTest extends AppTestBase {
    /**
     * NfcCardUtils keeps these functions on its Kotlin companion object, which Java reaches
     * through Companion.
     */
    private static final NfcCardUtils.Companion CARDS = NfcCardUtils.Companion;
    /**
     * Twelve bytes 0x61 to 0x6C, the configuration id the cards here are written for.
     */
    private static final byte[] ID = bytes(12, 0x61);

    /**
     * Only users with this flag go onto a transfer card, as the read-back count of three out of
     * four shows.
     */
    private static UserCard selected(UserCard card) {
        card.setSelectedForTransfer(true);
        return card;
    }

    private static Intent card(byte[] payload) {
        // Wraps a payload in a tag with a fixed id and returns the intent a tap on it gives.
        return new StandInTag(bytes(7, 1), message(payload)).tap();
    }

    @Test
    public void userCardReadsBackItsCardId() {
        StandInTag tag = userTag(bytes(7, 0x22));
        // The card id comes from the tag itself, which getCardIdFromIntent returns as the 16-byte
        // MD5 of the tag id.
        UserCard card = user(CARDS.getCardIdFromIntent(tag.tap()), "Finn", new Relay(1, 3, true));
        // A successful write replaces the tag's message, so the next tap reads the written
        // payload.
        assertTrue(CARDS.writeUserCard(card, ID, tag.tap()));

        Intent again = tag.tap();
        assertTrue(CARDS.isUserCardIntent(again));
        assertArrayEquals(MiscUtils.md5Bytes(bytes(7, 0x22)), CARDS.getCardIdFromIntent(again));
        // Bytes 5 to 20 of the user payload hold the 16-byte card id after a five-byte head.
        assertArrayEquals(card.getCardId(), Arrays.copyOfRange(CARDS.readPayloadFromIntent(again), 5, 21));
    }

    @Test
    public void transferCardReadsBackConfigurationLatchRelaysUsersAndTimes() {
        // User C is not selected, so it must be missing from the card. D's only enabled relay is
        // relay 8, with a time of 54000.
        Configuration configuration = new Configuration(ID, "Depot", new ArrayList<>(Arrays.asList(
                selected(user(bytes(16, 0x01), "A", new Relay(1, 7, true), new Relay(2, 3, false), new Relay(3, 300, true))),
                selected(user(bytes(16, 0x21), "B", new Relay(1, 3, false), new Relay(2, 3, false))),
                user(bytes(16, 0x41), "C", new Relay(1, 9, true)),
                selected(user(bytes(16, 0x51), "D", new Relay(1, 3, false), new Relay(2, 3, false), new Relay(3, 3, false),
                        new Relay(4, 3, false), new Relay(5, 3, false), new Relay(6, 3, false), new Relay(7, 3, false),
                        new Relay(8, 54000, true))))), "1000000110000001");
        StandInTag tag = transferTag(ID);
        assertTrue(CARDS.writeConfigurationToCard(configuration, tag.tap()));

        Intent again = tag.tap();
        assertTrue(CARDS.isConfigurationCardIntent(again, ID));
        Configuration read = CARDS.readConfigurationFromCard(again);
        assertArrayEquals(ID, read.getConfigId());
        // The latch string comes back unchanged, so both latch bytes were written and read in
        // order.
        assertEquals("1000000110000001", read.getLatchRelaysString());
        // The three users are A, B and D, in their original order.
        assertEquals(3, read.getUserCards().size());
        assertArrayEquals(bytes(16, 0x01), read.getUserCards().get(0).getCardId());
        assertArrayEquals(bytes(16, 0x21), read.getUserCards().get(1).getCardId());
        assertArrayEquals(bytes(16, 0x51), read.getUserCards().get(2).getCardId());
        // Only enabled relays appear in relaysText. A's relay 2 is off, so the text is "1, 3".
        assertEquals("1, 3", read.getUserCards().get(0).getRelaysText());
        assertEquals(7, read.getUserCards().get(0).getRelays().get(0).getTime());
        // 300 and 54000 do not fit in one byte, so these checks cover the high time byte as well.
        assertEquals(300, read.getUserCards().get(0).getRelays().get(2).getTime());
        // B has no enabled relay, so its text is empty, yet B is still on the card.
        assertEquals("", read.getUserCards().get(1).getRelaysText());
        assertEquals("8", read.getUserCards().get(2).getRelaysText());
        assertEquals(54000, read.getUserCards().get(2).getRelays().get(7).getTime());
        // The same fields with no users compare unequal, so equality takes the user list into
        // account.
        assertNotEquals(read, new Configuration(read.getConfigId(), read.getDescription(), new ArrayList<>(), read.getLatchRelaysString()));
    }

    @Test
    public void readerRefusesShortEmptyAndForeignIdsAndStopsAtTruncatedUsers() {
        // The prefix alone, with no id, is not a configuration card.
        assertFalse(CARDS.isConfigurationCardIntent(card("PTR".getBytes(StandardCharsets.US_ASCII)), null));
        // An empty id between the quotes is refused as a configuration card, yet reading it still
        // gives a configuration whose id has length zero.
        assertFalse(CARDS.isConfigurationCardIntent(card("PTR\"\"\0\0{}".getBytes(StandardCharsets.US_ASCII)), null));
        assertEquals(0, CARDS.readConfigurationFromCard(card("PTR\"\"\0\0{}".getBytes(StandardCharsets.US_ASCII))).getConfigId().length);
        // An id with no closing quote is refused.
        assertFalse(CARDS.isConfigurationCardIntent(card("PTR\"0123".getBytes(StandardCharsets.US_ASCII)), null));
        byte[] empty = transferPayload(ID, 0, 0, new byte[0]);
        // With null as the expected id any well-formed id passes, and a different expected id
        // fails.
        assertTrue(CARDS.isConfigurationCardIntent(card(empty), null));
        assertFalse(CARDS.isConfigurationCardIntent(card(empty), bytes(12, 0)));
        // Dropping the closing brace makes even the matching id fail.
        assertFalse(CARDS.isConfigurationCardIntent(card(Arrays.copyOf(empty, empty.length - 1)), ID));

        // The first record is 21 bytes: a bracket at 0, a zero card id at 1 to 16 and a bracket at
        // 17. Then comes 1 at 18, and the time bytes 0 and 5 give relay 1 its time of 0*256+5 = 5.
        byte[] users = new byte[21 + 10];
        users[0] = '[';
        users[17] = ']';
        users[18] = 1;
        users[19] = 0;
        users[20] = 5;
        // A comma and a bracket open a second record that has only eight bytes left, so the reader
        // keeps just the first user.
        users[21] = ',';
        users[22] = '[';
        Configuration read = CARDS.readConfigurationFromCard(card(transferPayload(ID, 0, 0, users)));
        assertEquals(1, read.getUserCards().size());
        assertEquals(5, read.getUserCards().get(0).getRelays().get(0).getTime());
    }

    @Test
    public void latchRelaysAndRelayTimesConvertBothWays() {
        Configuration configuration = new Configuration();
        configuration.setLatchRelaysString("0100000101000000");
        ArrayList<Relay> relays = configuration.getLatchRelaysAsList();
        // The first eight digits are the enabled byte and the last eight are the latch byte, each
        // highest bit first, with relay n on bit n-1. For example, 01000001 is 0x41, which sets
        // bits 0 and 6 and enables relays 1 and 7. The latch byte 0x40 latches relay 7 alone.
        assertTrue(relays.get(0).isEnabled());
        assertTrue(relays.get(6).isEnabled());
        assertTrue(relays.get(6).getLatchState());
        assertFalse(relays.get(0).getLatchState());
        relays.get(0).setLatchState(true);
        relays.get(1).setLatchState(true);
        configuration.setLatchRelays(relays);
        // Relay 2 was given a latch but is not enabled, and its bit stays clear. The latch byte
        // becomes 0x41 (relays 1 and 7), not 0x43.
        assertEquals("0100000101000001", configuration.getLatchRelaysString());
        // The two NFC bytes are the enabled byte followed by the latch byte.
        assertEquals(Arrays.asList((byte) 0x41, (byte) 0x41), configuration.getNfcFormattedlatchRelays());

        Relay relay = new Relay(1, 3, true);
        relay.setTimeString("01:02:05");
        // One hour, two minutes and five seconds is 3600 + 120 + 5 = 3725.
        assertEquals(3725, relay.getTime());
        assertEquals("01:02:05", relay.getTimeString());
        // 3725 is 0x0E8D, high byte first.
        assertEquals(Arrays.asList((byte) 0x0E, (byte) 0x8D), relay.getNfcFormattedTime());
    }
}
