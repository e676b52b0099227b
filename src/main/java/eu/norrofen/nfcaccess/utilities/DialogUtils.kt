/*
 * Builds two kinds of dialog: a one-button SweetAlert message and a single-line text-input
 * AlertDialog. showInputDialog puts an EditText in a padded container and hands it to three
 * listeners. The OK listener copies the typed text to an optional TextView and an optional
 * callback, Cancel does nothing, and the focus listener raises the soft keyboard once the field
 * takes focus.
 */
package eu.norrofen.nfcaccess.utilities

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.pedant.SweetAlert.SweetAlertDialog
import eu.norrofen.nfcaccess.R

object DialogUtils {

    /**
     * Does nothing when context is null. iconType defaults to the plain type, and the single
     * confirm button closes the dialog through DismissListener.
     */
    fun showAlert(title: String?, message: String?, context: Context?, iconType: Int = SweetAlertDialog.NORMAL_TYPE){
        if(context != null) {
            val pDialog = SweetAlertDialog(context, iconType)
            pDialog.setTitleText(title)
            pDialog.setContentText(message)
            pDialog.setConfirmText(context.getString(R.string.ok))
            pDialog.setConfirmClickListener(DismissListener)
            pDialog.setCancelable(true)
            pDialog.show()
        }
    }


    /**
     * One stateless instance serves every alert, because it only acts on the dialog passed to
     * onClick.
     */
    private object DismissListener : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(dialog: SweetAlertDialog) {
            dialog.dismissWithAnimation()
        }
    }

    fun showInputDialog(context: Context,
                        view: TextView?,
                        title: String?,
                        hint: String?,
                        onConfirm: ((String) -> Unit)?) {

        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)

        val text = EditText(context)
        text.hint = hint
        text.setSingleLine()
        // Prefills the field with the target view's current text, so editing starts from the value
        // already shown.
        view?.text?.let { text.setText(it) }
        MiscUtils.addClearButton(text)

        // The EditText sits inside a FrameLayout so that FrameLayout.LayoutParams, with 16 dp
        // margins on all four sides, can apply to it.
        val container = FrameLayout(context)
        val params =
            FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
        val margin = MiscUtils.dpToPx(16)
        params.setMargins(margin, margin, margin, margin)
        text.layoutParams = params
        container.addView(text)

        builder.setTitle(title)
        builder.setView(container)
        builder.setPositiveButton(context.getString(R.string.ok), OkClickListener(text, view, onConfirm))
        builder.setNegativeButton(context.getString(R.string.cancel), CancelClickListener)

        // The listener is attached before requestFocus so that this first focus change already
        // triggers it.
        text.onFocusChangeListener = FocusShowKeyboardListener(text, context)
        text.requestFocus()

        builder.show()
    }

    private class OkClickListener(
        private val text: EditText,
        private val view: TextView?,
        private val onConfirm: ((String) -> Unit)?
    ) : DialogInterface.OnClickListener {

        /**
         * Reads the text at click time, writes it to the view first and then passes the same
         * string to onConfirm; both targets may be null.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            val s = text.text.toString()
            view?.text = s
            onConfirm?.invoke(s)
        }
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
        /**
         * The body is empty because AlertDialog dismisses itself after a button click.
         */
        override fun onClick(dialog: DialogInterface, which: Int) = Unit
    }

    private class FocusShowKeyboardListener(private val text: EditText, private val context: Context) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Posting defers the keyboard request to a later pass of the UI thread, after
            // builder.show() has run; it fires on any focus change, gained or lost.
            text.post(object : Runnable {
                override fun run() {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
                }
            })
        }
    }
}
