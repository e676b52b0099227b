package eu.norrofen.nfcaccess.utilities

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.security.MessageDigest

/**
 * Lets any object log under its class's simple name.
 */
val Any.logTag: String
    get() = MiscUtils.logTag(this)

fun ByteArray.toHexString(): String = MiscUtils.toHexString(this)

object MiscUtils {

    @JvmStatic
    fun isBitOne(bit: Char): Boolean = bit == '1'

    @JvmStatic
    fun boolToInt(value: Boolean): Int = if (value) 1 else 0

    /**
     * The low 16 bits of the value, big-endian.
     */
    @JvmStatic
    fun intToShortBytes(value: Int): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())

    /**
     * The unsigned byte as eight binary digits, highest bit first.
     */
    @JvmStatic
    fun byteToBinary(value: Byte): String = Integer.toBinaryString(value.toInt() and 0xFF).padStart(8, '0')

    @JvmStatic
    fun md5Bytes(bytes: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(bytes)

    // Two uppercase hex digits per byte, no separators, e.g. bytes 1 to 12 give
    // "0102030405060708090A0B0C".
    @JvmStatic
    fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it) }

    // simpleName is empty for anonymous classes, so such objects log with an empty tag.
    @JvmStatic
    fun logTag(any: Any): String = any.javaClass.simpleName

    /**
     * The switch that shows raw card ids in the lists. Nothing turns it on.
     */
    @JvmStatic
    fun isDisabled(): Boolean = false

    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) {
        // mutate first, so the tint does not reach other drawables loaded from the same resource.
        drawable.mutate().setTint(color)
    }

    /**
     * Puts a clear icon at the end of the field; a tap on it empties the field.
     */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun addClearButton(editText: EditText) {
        val icon = ContextCompat.getDrawable(editText.context, android.R.drawable.ic_menu_close_clear_cancel)
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        // Only the lift of a touch that ends over the icon clears the field.
        editText.setOnTouchListener { view, event ->
            val onIcon = icon != null && event.action == MotionEvent.ACTION_UP &&
                    event.x >= view.width - view.paddingRight - icon.intrinsicWidth
            if (onIcon) editText.setText("")
            // Touches off the icon return false, so the field still handles them as usual.
            onIcon
        }
    }

    // Uses the system display density, e.g. 8 dp at density 2.0 gives 16 px.
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
