/*
 * Reads and writes access cards as single-record NDEF messages. The payload is either a user card
 * ("PUR{[" + card id + "]}") or a transfer configuration ("PTR\"" + configuration id + '"' + latch
 * bytes + '{' + users + '}'). Readers take the first record of the first message in the
 * tag-dispatch intent, which enableNfcForeground routes to the activity. The is...Intent checks
 * classify the card, and readConfigurationFromCard parses it into Configuration, UserCard and
 * Relay objects. Writers assemble byte payloads and pass them through writeRecordToTag and
 * writeMessageToTag to the tag carried in the intent.
 */
package eu.norrofen.nfcaccess.utilities

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.util.Log
import eu.norrofen.nfcaccess.objects.Configuration
import eu.norrofen.nfcaccess.objects.Relay
import eu.norrofen.nfcaccess.objects.UserCard
import java.io.IOException
import java.nio.ByteBuffer

class NfcCardUtils {
    companion object{
        val TAG = NfcCardUtils::class.java.simpleName

        /**
         * Callers receive the output of MiscUtils.md5Bytes over the tag id, not the raw id.
         */
        private fun encodeBytes(bytes: ByteArray): ByteArray {
            return MiscUtils.md5Bytes(bytes)
        }

        /**
         * Returns true only when the message reached the tag. Each failure is logged and returned
         * as false, and the outer catch turns exceptions from connect, write or format into false.
         */
        private fun writeMessageToTag(nfcMessage: NdefMessage, tag: Tag?): Boolean {
            try {
                var nDefTag = Ndef.get(tag)

                if (nDefTag != null) { //Tag is NDEF formatted

                    nDefTag.connect()

                    // The size check runs before the writability check, so an oversized message is
                    // reported as too large even on a read-only tag. Every way out closes the
                    // connection.
                    try {
                        if (nDefTag.getMaxSize() < nfcMessage.toByteArray().size) {
                            Log.e(TAG, "writeMessageToTag: Message was too large for the NDEF TAG." +
                                    " Tag size = ${nDefTag.getMaxSize()} | Msg size = ${nfcMessage.toByteArray().size}")
                            return false
                        }

                        if (nDefTag.isWritable()) {
                            nDefTag.writeNdefMessage(nfcMessage)
                            Log.d(TAG, "writeMessageToTag: Message written successfully!")
                            return true
                        } else { // read-only tag
                            Log.e(TAG, "writeMessageToTag: NFC Tag is read only.")
                            return false
                        }
                    } finally {
                        nDefTag.close()
                    }

                } else { // format and write the message
                    // A tag without NDEF data is formatted with the message as its initial
                    // content, so formatting and writing happen in one step.
                    var nDefFormatableTag = NdefFormatable.get(tag)

                    if (nDefFormatableTag != null) {
                        try {
                            nDefFormatableTag.connect()
                            nDefFormatableTag.format(nfcMessage)
                            Log.d(TAG, "writeMessageToTag: NDEF Tag formatted successfully!")
                            return true
                        } catch (e: IOException) {
                            // Only IOException is caught here; any other exception from format
                            // still closes the tag in finally and then reaches the outer catch.
                            Log.e(TAG, "writeMessageToTag: Failed to format NDEF Tag", e)
                            return false
                        } finally {
                            nDefFormatableTag.close()
                        }
                    } else {
                        Log.e(TAG, "writeMessageToTag: NDEF is NOT supported.")
                        return false
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "writeMessageToTag: Write operation failed.", e)
                return false
            }
        }

        private fun getIdFromIntent(intent: Intent): ByteArray {
            return intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)
        }

        /**
         * Returns an empty array for a short payload or an empty id. Example: a payload starting
         * "PTR\"\"" has quotes at index 3 and 4 and yields empty; otherwise bytes 4 to 15 form the
         * 12-byte id, which needs at least 16 bytes.
         */
        private fun getConfigurationIdFromIntent(intent: Intent): ByteArray {
            //Read the record payload
            var payloadAsByte = readPayloadFromIntent(intent)
            if (payloadAsByte.size < 5) {
                Log.d(TAG, "getConfigurationIdFrom: Payload too short to contain a TC id.")
                return byteArrayOf()
            }
            var char3 = payloadAsByte[3].toChar()
            var char4 = payloadAsByte[4].toChar()

            if (char3 == '"' && char4 == '"') {
                Log.d(TAG, "getConfigurationIdFrom: Found empty TC id.")
                return byteArrayOf()
            } else {
                if (payloadAsByte.size < 16) {
                    Log.d(TAG, "getConfigurationIdFrom: Payload too short to contain a TC id.")
                    return byteArrayOf()
                }
                //Parse the Transfer Configuration ID
                return payloadAsByte.drop(4).subList(0, 12).toByteArray()
            }
        }


        /**
         * Counterpart of enableNfcForeground; it must receive the same activity.
         */
        fun disableNfcForeground(nfcAdapter: NfcAdapter, activity: Activity) {
            nfcAdapter.disableForegroundDispatch(activity)
        }

        /**
         * classType must be the activity that handles tags, since the PendingIntent relaunches it
         * with the tag extras. FLAG_ACTIVITY_SINGLE_TOP lets an instance already on top receive
         * them instead of a new one being stacked.
         */
        fun <T> enableNfcForeground(nfcAdapter: NfcAdapter, activity: Activity, classType: Class<T>) {

            var pendingIntent = PendingIntent.getActivity(activity, 0, Intent(activity, classType).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) /* must use singleTop */, 0 /* flags */)
            // Create a PendingIntent object so the Android system can
            // populate it with the details of the tag when it is scanned.

            var filters = arrayOf(IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED) /* handles NDEF tags */)
            // Declare intent filters to handle the intents that the
            // foreground system needs to intercept.

            var techlist = arrayOf(arrayOf(Ndef::class.java.name), arrayOf(NdefFormatable::class.java.name) /* handles blank/unformatted tags */)
            // Declare the tag technologies the foreground dispatch should match.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techlist)
        }

        //ONLY READS PLAIN TEXT!
        fun readMessageText(intent: Intent): String {
            // Decodes only the first record of the first message as UTF-8. With no NDEF messages
            // in the intent, an empty placeholder record is used, so the result is an empty string
            // rather than an error.
            var rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)

            var tag_content = ""
            var msgs: Array<NdefMessage?>

            if (rawMessages != null) {
                msgs = arrayOfNulls(rawMessages.size)
                for (i in msgs.indices) {
                    msgs[i] = rawMessages[i] as NdefMessage
                }
            }else{
                val dummyNfcRecord = NdefRecord(
                    NdefRecord.TNF_UNKNOWN, byteArrayOf(), byteArrayOf(), byteArrayOf()
                )
                msgs = arrayOf<NdefMessage?>(NdefMessage(arrayOf(dummyNfcRecord)))
            }
            var record : NdefRecord = msgs[0]!!.records[0]
            var payload : ByteArray = record.payload
            //Read byte array as string
            tag_content= payload.toString(Charsets.UTF_8)

            return tag_content
        }

        /**
         * Uses the same selection rule as readMessageText but returns raw bytes. With no NDEF
         * messages the result is an empty array, which the length checks in
         * getConfigurationIdFromIntent treat as too short.
         */
        fun readPayloadFromIntent(intent: Intent): ByteArray {
            var rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)

            if(rawMessages != null){
                var messages = Array<NdefMessage>(rawMessages.size, init={rawMessages[it] as NdefMessage})
                var firstMessageRecord = messages[0].records[0]
                return firstMessageRecord.payload
            } else {
                var noPayloadRecord = NdefRecord(NdefRecord.TNF_UNKNOWN, byteArrayOf(), byteArrayOf(), byteArrayOf())
                var firstMessageRecord = NdefMessage(arrayOf(noPayloadRecord)).records[0]
                return firstMessageRecord.payload
            }
        }

        fun getCardIdFromIntent(intent: Intent): ByteArray {
            return encodeBytes(getIdFromIntent(intent))
        }

        /**
         * Checks only the frame that writeUserCard produces, not the card id inside it.
         */
        fun isUserCardIntent(intent: Intent): Boolean {
            var textContent = readMessageText(intent)
            return (textContent.startsWith("PUR{[") && textContent.endsWith("}"))
        }

        fun isConfigurationCardIntent(intent: Intent, configurationId: ByteArray?): Boolean {
            var textContent = readMessageText(intent)
            // Both tests must pass: the payload frame and the id test. A given expected id must
            // match byte for byte.
            var isConfigurationCard = textContent.startsWith("PTR\"") && textContent.endsWith("}")
            var cardConfigurationId = getConfigurationIdFromIntent(intent)
            //Without an expected id, any non-empty configuration id matches
            var idMatches = if (configurationId != null) cardConfigurationId.contentEquals(configurationId) else cardConfigurationId.isNotEmpty()
            return isConfigurationCard && idMatches
        }

        /**
         * Reads the id from bytes 4 to 15 and parses the rest after skipping 17 bytes. Users are
         * marked for transfer and named "User 1", "User 2" and so on in card order. When the data
         * is malformed or cut short, parsing stops and the users read so far are kept.
         */
        fun readConfigurationFromCard(intent: Intent): Configuration {
            var configId : ByteArray = getConfigurationIdFromIntent(intent)
            var tcUsers = arrayListOf<UserCard>()

            //Skip the prefix, the configuration id and its closing quote
            var rawbytesList = readPayloadFromIntent(intent).toMutableList().drop(17).toMutableList()
            // These defaults stay when three or fewer bytes follow the header; nextChar '}' then
            // makes the card count as empty.
            var tcChildBytes : String = "00000000"
            var tcUserBytes: String = "00000000"
            var nextChar : Char = '}';

            if(rawbytesList.size > 2) {
                // Two latch bytes are read and the next byte, where the writer puts '{', is
                // skipped, so nextChar becomes '[' for a user list or '}' for none.
                tcChildBytes = MiscUtils.byteToBinary(rawbytesList[0])
                tcUserBytes = MiscUtils.byteToBinary(rawbytesList[1])
                rawbytesList = rawbytesList.drop(3).toMutableList()
                nextChar = rawbytesList.firstOrNull()?.toChar() ?: '\u0000'
            }

            if(nextChar == '['){ //User(s) found
                var tcUserCount = 0
                // Each pass consumes one user entry from the front of rawbytesList. Index 0 is
                // '[', 1 to 16 hold the card id, 17 is ']', 18 is the relay flag byte, and 19
                // holds either the separator after a user with no enabled relays or the first time
                // byte.
                while(nextChar != '}'){
                    Log.w(TAG, "loadConfigurationFromCard: Reading bytes... NextChar is: $nextChar")
                    if (rawbytesList.size < 20) {
                        Log.e(TAG, "loadConfigurationFromCard: Card data ended inside a user entry. The configuration is invalid.")
                        break
                    }
                    //Parse them here. Continue while nextByte != '}'
                    val tcuId = rawbytesList.subList(1, 17).toByteArray()
                    // Each character of the binary flag string stands for one relay. The last
                    // character maps to relay 1, as the writer emits index 7 down to 0.
                    val tcuEnabledRelays = MiscUtils.byteToBinary(rawbytesList[18])

                    val tcuRelays = arrayListOf<Relay>()
                    nextChar = rawbytesList[19].toChar()
                    var dropCount = 19

                    // A ',' at index 19 means no relay data follows; otherwise dropCount advances
                    // three bytes for each relay whose flag is not '0'.
                    if(nextChar != ',') {

                        var relayCount = 1
                        var dataComplete = true

                        // Example: the flag string "00000101" reversed is "10100000". Relay 1
                        // reads time bytes 19 and 20 with its separator at 21, relay 2 is
                        // disabled, relay 3 reads bytes 22 to 24, and relays 4 to 8 are disabled,
                        // which leaves dropCount at 25.
                        for (relayFlag in tcuEnabledRelays.trim().reversed()) {
                            if (relayFlag == '0') { //Explicitly disabled relay
                                //Create relay setting
                                tcuRelays.add(Relay(relayCount++))
                            } else {
                                if (rawbytesList.size < dropCount + 3) {
                                    dataComplete = false
                                    break
                                }
                                //Two time bytes, read as an unsigned big-endian value
                                val timeBytes = ByteBuffer.wrap(byteArrayOf(0x00, 0x00, rawbytesList[dropCount], rawbytesList[dropCount + 1]))
                                // Example: time bytes 0x01 and 0x2C give 300. The two zero high
                                // bytes keep the value between 0 and 65535, never negative.
                                val timeValue = timeBytes.int

                                tcuRelays.add(Relay(relayCount++, timeValue, relayFlag == '1'))

                                // The byte after each time is ':' before another relay, ',' before
                                // another user, or '}' at the end of the list.
                                nextChar = rawbytesList[dropCount + 2].toChar()

                                dropCount += 3
                            }
                        }

                        if (!dataComplete) {
                            Log.e(TAG, "loadConfigurationFromCard: Card data ended inside a relay entry. The configuration is invalid.")
                            break
                        }
                    } else {
                        // dropCount 20 removes the whole entry, including the ','.
                        dropCount += 1 //Skip the separator of a user without enabled relays
                    }

                    tcUserCount += 1
                    var newTcUser = UserCard(tcuId, "User ${tcUserCount}", tcuRelays)
                    newTcUser.isSelectedForTransfer = true
                    tcUsers.add(newTcUser)
                    Log.d(TAG, "loadConfigurationFromCard: Loaded new user! ${newTcUser.cardId} | Count: ${tcUsers.size}")

                    // Only logs. The outer loop continues as long as nextChar is not '}', so an
                    // unexpected character leads to another parsing pass.
                    when(nextChar){ //Next entity
                        ':' -> {
                            Log.e(TAG, "loadConfigurationFromCard: More relays exist. We shouldn't be here... Index: $dropCount")
                        }
                        ',' -> {
                            Log.d(TAG, "loadConfigurationFromCard: Finished parsing user, and another user exists. Index: $dropCount")
                        }
                        '}' -> {
                            Log.d(TAG, "loadConfigurationFromCard: No more users! Finished parsing TC users. Index: $dropCount")
                        }
                        else -> {
                            Log.e(TAG, "loadConfigurationFromCard: Invalid character read $nextChar. This is an error. Index: $dropCount")
                        }
                    }

                    // Dropping dropCount bytes brings the next entry's '[' to index 0; after the
                    // last user, the loop ends on nextChar alone.
                    rawbytesList = rawbytesList.drop(dropCount).toMutableList()
                }

            }else if(nextChar == '}'){ //No tc users are stored.
                Log.d(TAG, "loadConfigurationFromCard: The configuration on the card is empty.")
            }else {
                Log.e(TAG, "loadConfigurationFromCard: Invalid character  { $nextChar } found on card. The configuration is invalid.")
            }

            var conf = Configuration(configId,"", tcUsers)
            // Stores the two latch bytes as their concatenated binary strings, child byte first.
            conf.latchRelaysString = tcChildBytes+tcUserBytes
            return conf
        }




        /**
         * Builds the layout that readConfigurationFromCard expects. Each selected user gets '[' id
         * ']', a flag byte and ':'-separated time bytes, with ',' between users and '}' at the
         * end. Example with no selected users: header, latch bytes, '{', '}'.
         */
        fun writeConfigurationToCard(configuration: Configuration, intent: Intent): Boolean {
            val updatedConfigBytes = "PTR\"".toByteArray().toMutableList()
            updatedConfigBytes.addAll(configuration.configId.toMutableList())
            updatedConfigBytes.add('"'.toByte())
            updatedConfigBytes.addAll(configuration.nfcFormattedlatchRelays)
            updatedConfigBytes.add('{'.toByte())

            for(userIndex in 0 until configuration.selectedForTransferUserCards.count()){
                updatedConfigBytes.add('['.toByte())
                updatedConfigBytes.addAll(configuration.selectedForTransferUserCards[userIndex].cardId.toMutableList())
                updatedConfigBytes.add(']'.toByte())

                val userRelays = configuration.selectedForTransferUserCards[userIndex].relays
                var userEnabledRelaysByte = ""
                var userRelaysBytes = arrayListOf<Byte>()
                // Walking from index 7 down to 0 puts relay index 7 in the highest bit and index 0
                // in the lowest, so the reader's reversed string lists relay 1 first. Indexes past
                // the end of the list are written as 0.
                for(enabledRelayIndex in 7 downTo 0){ //Enabled relays
                    if(userRelays.size > enabledRelayIndex){ //Explicitly found
                        val relay = userRelays[enabledRelayIndex]
                        userEnabledRelaysByte += MiscUtils.boolToInt(relay.isEnabled).toString()

                        if(relay.isEnabled) { //Actually enabled for user
                            // Each enabled relay is prepended as its time followed by ':', so the
                            // final order runs from index 0 upward. Example with indexes 0 and 2
                            // enabled: index 2 gives t2 ':', index 0 gives t0 ':' t2 ':', and
                            // removing the last ':' leaves t0 ':' t2.
                            userRelaysBytes.add(0, ':'.toByte())
                            userRelaysBytes.addAll(0, relay.nfcFormattedTime)
                        }
                    }else{ //Else, simply store a zero and move to the next value.
                        userEnabledRelaysByte += "0"
                    }
                }

                if(!userRelaysBytes.isEmpty())
                    userRelaysBytes.removeAt(userRelaysBytes.size-1) //Remove final separator

                // Example: the flag string "00000101" becomes byte 5.
                updatedConfigBytes.add(userEnabledRelaysByte.toInt(2).toByte())
                updatedConfigBytes.addAll(userRelaysBytes)
                updatedConfigBytes.add(','.toByte())
            }

            // Removes the trailing ',' after the last user; with no users there is nothing to
            // remove.
            if(!configuration.selectedForTransferUserCards.isEmpty())
                updatedConfigBytes.removeAt(updatedConfigBytes.size -1)

            updatedConfigBytes.add('}'.toByte())


            val result = writeRecordToTag(updatedConfigBytes.toByteArray(), intent)

            if(result){
                Log.d(TAG, "writeDataToUserNfcCard: Transfer NFC Card with id '${configuration.configId}' containing ${configuration.selectedForTransferUserCards.count()} IDs written successfully!")
            }else{
                Log.w(TAG, "writeDataToUserNfcCard: Failed to write NFC Card! UserCard count: ${configuration.selectedForTransferUserCards.count()}")
            }
            return result
        }

        /**
         * The card holds only the framed card id. CardCrypto.saveCredentials runs with configId
         * only after the write reports success, so a failed write skips that call.
         */
        fun writeUserCard(userCard: UserCard, configId: ByteArray, intent: Intent): Boolean {
            var userCardBytes = "PUR{[".toByteArray().toMutableList()
            userCardBytes.addAll(userCard.cardId.toMutableList())
            userCardBytes.addAll("]}".toByteArray().toMutableList())

            val result = writeRecordToTag(userCardBytes.toByteArray(), intent)

            if(result) {
                CardCrypto.saveCredentials(userCard, configId)
                Log.d(TAG,"writeDataToUserNfcCard: NFC Card {${userCard.cardId}} written successfully!")
            }
            else
                Log.w(TAG, "writeDataToUserNfcCard: Failed to write NFC Card! {${userCard.cardId}}")
            return result
        }

        /**
         * Wraps the payload in one external-type record with an empty id and writes it to the tag
         * from EXTRA_TAG. A null intent returns false without touching any tag.
         */
        fun writeRecordToTag(bytePayload: ByteArray, intent: Intent?): Boolean {
            var intentTag: Tag?

            val nfcRecord = NdefRecord(NdefRecord.TNF_EXTERNAL_TYPE, "vendor.example:nfcaccess".toByteArray(), byteArrayOf(), bytePayload)
            val nfcMessage = NdefMessage(arrayOf(nfcRecord))

            if(intent != null){
                intentTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
                return writeMessageToTag(nfcMessage, intentTag)
            }
            else{
                return false
            }
        }
    }
}
