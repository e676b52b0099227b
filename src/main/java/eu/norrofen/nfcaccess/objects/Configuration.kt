/*
 * Holds one Parcelable access configuration: an id, a description, user cards and a 16-character
 * bit string for eight relays. getLatchRelaysAsList turns that string into Relay objects,
 * setLatchRelays writes it back from them, and nfcFormattedlatchRelays packs it into bytes. equals
 * and hashCode compare configId by content and include hasChanges, but leave out
 * latchRelaysString.
 */
package eu.norrofen.nfcaccess.objects

import android.os.Parcelable
import androidx.annotation.Keep
import eu.norrofen.nfcaccess.utilities.MiscUtils
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Configuration(
    var configId: ByteArray = ByteArray(0),
    var description: String = "",
    var userCards: ArrayList<UserCard> = arrayListOf(),
    var latchRelaysString: String = "0000000000000000" //8 enabled flags followed by 8 latch states
) : Parcelable {
    /**
     * Declared in the body, so Parcelize does not write it to the parcel and copy() resets it to
     * false.
     */
    var hasChanges: Boolean = false

    fun getLatchRelaysAsList():ArrayList<Relay>{
        val relayList = arrayListOf<Relay>()
        // A string shorter than 16 characters makes substring throw.
        val statesStr = latchRelaysString.substring(0,8)
        val latchesStr = latchRelaysString.substring(8,16)
        for(i in 0..7){
            val state = MiscUtils.isBitOne(statesStr[i])
            val latch = MiscUtils.isBitOne(latchesStr[i])
            // Character i maps to relay 8-i: index 0 is relay 8, index 7 is relay 1.
            val relay = Relay(8-i,isEnabled =  state)
            relay.latchState = latch
            relayList.add(0,relay) //each new relay goes to the start of the list so the relays will be sorted at the end.
        }
        return relayList
    }

    val nfcFormattedlatchRelays:List<Byte> get(){
        // Parses the whole string as base 2, e.g. "1000000000000001" gives 32769; any character
        // other than 0 or 1 throws NumberFormatException.
        return MiscUtils.intToShortBytes(latchRelaysString.toInt(2)).asList()
    }

    fun setLatchRelays(relays:ArrayList<Relay>){
        var relayString = ""
        // Walks the list backwards so a list ordered relay 1 to 8 writes relay 8 first, matching
        // the order getLatchRelaysAsList reads.
        relays.reversed().forEach {
            relayString += MiscUtils.boolToInt(it.isEnabled)
        }
        relays.reversed().forEach {
            // A disabled relay always stores latch 0, whatever its latchState.
            if(it.isEnabled) relayString += MiscUtils.boolToInt(it.latchState) else relayString += "0"
        }
        latchRelaysString = relayString
    }

    val selectedForTransferUserCards:ArrayList<UserCard> get(){
        // Returns a new list, so adding to or removing from it leaves userCards unchanged; the
        // cards themselves are shared.
        return ArrayList(userCards.filter { it.isSelectedForTransfer })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Configuration

        // ByteArray equals is identity, so the id is compared by content.
        if (!configId.contentEquals(other.configId)) return false
        if (description != other.description) return false
        if (userCards != other.userCards) return false

        return hasChanges == other.hasChanges
    }

    override fun hashCode(): Int {
        var result = configId.contentHashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + userCards.hashCode()
        result = 31 * result + hasChanges.hashCode()
        return result
    }

}
