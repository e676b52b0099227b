/*
 * Holds one user card: its id, a name and its relay list, which defaults to relays 1 and 2.
 * enabledRelays and relaysText are worked out from that list on every read. The two flags are
 * declared outside the constructor, so Parcelize and the data-class equals, hashCode and copy
 * leave them out.
 */
package eu.norrofen.nfcaccess.objects

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class UserCard(
    var cardId: ByteArray = ByteArray(0),
    var userName: String = "",
    var relays: ArrayList<Relay> = arrayListOf(Relay(1), Relay(2))
) : Parcelable {
    var hasChanges: Boolean = false
    var isSelectedForTransfer: Boolean = false

    val enabledRelays: List<Relay>
        get() = relays.filter { it.isEnabled }

    /**
     * The numbers of the enabled relays, as the lists show them.
     */
    val relaysText: String
        get() = enabledRelays.joinToString(", ") { it.number.toString() }
}
