/*
 * Describes one relay: its number, enabled flag, time in seconds and latch state, with conversions
 * of the time to NFC bytes and to and from an HH:MM:SS string.
 */
package eu.norrofen.nfcaccess.objects

import android.os.Parcelable
import androidx.annotation.Keep
import eu.norrofen.nfcaccess.utilities.MiscUtils
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Relay(
    var number:Int=0,
    var time:Int=3,
    var isEnabled:Boolean=false
): Parcelable {
    /**
     * Body property, so it is not parcelled, copied by copy() or compared in equals.
     */
    var latchState = false

    companion object {
        const val minTimeInSeconds = 1
        /**
         * 54000 seconds shows as 15:00:00; neither bound is checked in this class.
         */
        const val maxTimeInSeconds = 54000
    }

    val nfcFormattedTime:List<Byte> get(){
        return MiscUtils.intToShortBytes(time).asList()
    }

    fun getTimeString(): String {
        // For time 3725: hours 1, minutes 2, seconds 5, giving "01:02:05".
        val hours = time / 3600
        val minutes = (time / 60) % 60
        val seconds = time  % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun setTimeString(value:String){
        val colonsplit = value.split(":")

        // Needs at least three numeric parts: fewer throw IndexOutOfBoundsException and
        // non-numbers throw NumberFormatException; the sum is not checked against the bounds.
        val sum = colonsplit[0].toInt()*3600+colonsplit[1].toInt()*60+colonsplit[2].toInt()
        time = sum
    }

}
