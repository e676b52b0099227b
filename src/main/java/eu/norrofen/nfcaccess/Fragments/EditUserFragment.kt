/*
 * Lets the user register a new user card or edit an existing one, and write it to an NFC tag.
 * onViewCreated loads the card and config id from the navigation arguments into CardViewModel,
 * then lays out the views, binds the card and attaches listeners, in that order. Saving an
 * unconfirmed card stores it through CardCrypto at once. Saving a confirmed card opens a waiting
 * dialog and sets isPending, so the next intent passed to handleIntent writes the card to the tag.
 * The shared progressDialog is shown by saveCard and then turned into the success or error result
 * by handleIntent. With the batch box checked, a successful write schedules a timer that renames
 * the card with the next number and waits for the next tag.
 */
package eu.norrofen.nfcaccess.Fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import eu.norrofen.nfcaccess.R
import eu.norrofen.nfcaccess.StringCallback
import eu.norrofen.nfcaccess.viewmodels.CardViewModel
import eu.norrofen.nfcaccess.objects.Relay
import eu.norrofen.nfcaccess.objects.UserCard
import eu.norrofen.nfcaccess.usercards.RelayAdapter
import eu.norrofen.nfcaccess.utilities.CardCrypto
import eu.norrofen.nfcaccess.utilities.DialogUtils
import eu.norrofen.nfcaccess.utilities.MiscUtils
import eu.norrofen.nfcaccess.utilities.NfcCardUtils

import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

/**
 * The card, the config id and the isConfirmed, isPending and step flags live in CardViewModel; the
 * fragment itself keeps only the open dialog and the batch timer.
 */
class EditUserFragment : Fragment() {

    companion object {
        private val TAG = EditUserFragment::class.java.simpleName
    }

    /**
     * Scoped to this fragment by ViewModelProviders.of(this) and created on first access.
     */
    private val viewModel: CardViewModel by lazy {
        ViewModelProviders.of(this).get(CardViewModel::class.java)
    }

    /**
     * The dialog currently tracking a save or write; saveCard replaces it, and handleIntent
     * reconfigures whichever instance is still held.
     */
    private var progressDialog : SweetAlertDialog? = null
    /**
     * Timer for the delayed next batch step; it is cancelled before rescheduling, on the success
     * dialog's buttons and in onDestroyView, so at most one BatchWriteTask is pending from it.
     */
    private var batchTimer : Timer? = null



    /**
     * Switches the shared layout to edit mode: the read-only name, edit button, relay summary and
     * transfer controls are hidden and the name EditText is shown.
     */
    private fun configureViewsForEdit() {
        requireView().findViewById<Button>(R.id.editButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.editImageView).visibility = View.GONE
        requireView().findViewById<View>(R.id.editSeparator).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.relaysImageView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.relaysTitleTextView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.relaysTextView).visibility = View.GONE
        requireView().findViewById<View>(R.id.relaysSeparator).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.transferImageView).visibility = View.GONE
        requireView().findViewById<Button>(R.id.transferToCardButton).visibility = View.GONE
        requireView().findViewById<View>(R.id.transferSeparator).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.nameEditIconImageView).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.nameEditText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.nameTextView).visibility = View.GONE

        // Batch writing is only offered while the card is confirmed
        if (!viewModel.isConfirmed) {
            requireView().findViewById<AppCompatCheckBox>(R.id.batchCheckBox).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.batchExplanationTextView).visibility = View.GONE
        }

        // When MiscUtils.isDisabled() returns true the card id is shown as hex; a null card or id
        // leaves the text null.
        if (MiscUtils.isDisabled()) {
            requireView().findViewById<TextView>(R.id.cardIdDebugTextView).text =
                viewModel.getCard()?.cardId?.let { MiscUtils.toHexString(it) }
            requireView().findViewById<TextView>(R.id.cardIdDebugTextView).visibility =
                View.VISIBLE
        }
    }

    /**
     * Fills the views from the view model's card and is rerun after batch renames and after
     * createRelaysFromSpinner swaps the card. In onViewCreated it runs before setupListeners, so
     * the initial setText does not reach the TextWatcher; later calls set text equal to the stored
     * name, so the watcher flags nothing.
     */
    private fun bindCardData() {
        viewModel.getCard()?.let {
            val cardView = requireView().findViewById<CardView>(R.id.userCardView)
            // Find EditText components
            cardView.findViewById<EditText>(R.id.nameEditText).setText(it.userName)

            // The relay list is only set up when the card has relays.
            if (it.relays.isNotEmpty()) {
                val spinner = requireView().findViewById<AppCompatSpinner>(R.id.relaysCountSpinner)
                context?.let {context ->
                    val callback = { it.hasChanges = true}
                    val relayAdapter = RelayAdapter(context, it.relays, callback)
                    requireView().findViewById<RecyclerView>(R.id.relaysRecyclerView).let { recyclerView ->
                        recyclerView.layoutManager =
                            LinearLayoutManager(context)
                        recyclerView.adapter = relayAdapter
                    }
                    // Bind it to a spinner.
                    val firstFourEvenSortedSet = arrayOf(2, 4, 8)
                    val spinnerAdapter = ArrayAdapter<Int>(
                        context,
                        android.R.layout.simple_spinner_item,
                        firstFourEvenSortedSet
                    )
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = spinnerAdapter
                    // Set the position using the size of the card
                    val position = if (it.relays.size <= 2) 0 else {
                        if (it.relays.size > 4) 2 else 1
                    }
                    spinner.setSelection(position)
                    // The listener resizes the card's relay list whenever a count is chosen.
                    spinner.onItemSelectedListener =
                        RelaySpinnerListener(
                            spinnerAdapter,
                            relayAdapter,
                            it,
                            spinner,
                            this
                        )
                }
            }
        }
    }

    /**
     * Attaches the name watcher and the save and delete buttons; it relies on bindCardData having
     * already set the name.
     */
    private fun setupListeners() {
        if (viewModel.isConfirmed) {
            // A confirmed card has nothing to delete yet
            requireView().findViewById<Button>(R.id.deleteButton).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.deleteImageView).visibility = View.GONE
            requireView().findViewById<View>(R.id.saveSeparator).visibility = View.INVISIBLE
        }
        // Set a TextWatcher to the name EditText to make sure the name was changed
        requireView().findViewById<EditText>(R.id.nameEditText).addTextChangedListener(object :
            TextWatcher {

            private var lastText: String? = null

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            // Keeps the card's userName in step with every keystroke and flags hasChanges only
            // when the new text differs from the stored name, so a setText with the same value
            // flags nothing.
            override fun onTextChanged(ss: CharSequence, start: Int, before: Int, count: Int) {
                lastText = ss.toString()
                if (viewModel.getCard()?.userName != lastText) {
                    viewModel.getCard()?.hasChanges = true
                }
                viewModel.getCard()?.userName = lastText ?: ""

            }

            override fun afterTextChanged(ss: Editable) {

            }

        })
        requireView().findViewById<Button>(R.id.saveButton).setOnClickListener {
            saveCard()
        }
        requireView().findViewById<Button>(R.id.deleteButton).setOnClickListener {
            showDeleteDialog()
        }
    }



    /**
     * Asks for confirmation, then deletes the card and turns the same dialog into a success
     * message whose OK pops back to the previous screen; cancelling leaves the card untouched.
     */
    private fun showDeleteDialog() {
        val dialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
        val progressHelper = dialog.progressHelper
        progressHelper.setBarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        dialog.setTitleText(getString(R.string.delete_card_title))
        dialog.setContentText(getString(R.string.delete_card_description))
        dialog.setCancelText(getString(R.string.no))
        dialog.setConfirmText(getString(R.string.yes))
        dialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sDialog: SweetAlertDialog) {
                deleteCard()

                // The confirm dialog is reused as the success dialog, with its cancel button
                // hidden and back dismissal disabled, so OK is the only way out.
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                dialog.setTitleText(getString(R.string.card_deleted))
                dialog.showContentText(false)
                dialog.setCancelable(false)
                dialog.showCancelButton(false)
                dialog.setConfirmText(getString(R.string.ok))
                dialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation()
                        this@EditUserFragment.findNavController().popBackStack()
                    }
                })
            }
        })

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Has three outcomes: an unchanged card gets an informational dialog, a confirmed card waits
     * for an NFC tag, and an unconfirmed card is persisted with CardCrypto right away. A null card
     * skips the no-changes check and goes on to validation.
     */
    private fun saveCard() {
        // Check if we are trying to save anything
        val card = viewModel.getCard()
        if (card != null && !card.hasChanges) {
            // Any earlier dialog is dismissed before the reference is replaced, so it does not
            // stay on screen.
            progressDialog?.dismissWithAnimation()
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
            progressDialog?.apply {
                setTitleText(getString(R.string.no_changes))
                setContentText(getString(R.string.no_changes_description))
                setConfirmText(getString(R.string.ok))
                setConfirmClickListener(NoChangesDialogListener)
                setCancelable(true)
                show()
            }
            return
        }

        // validateInput shows its own alert, so nothing else is done here.
        if (!validateInput()) { // Showing error
            return
        }
        progressDialog?.dismissWithAnimation()

        // A confirmed card is not written here; isPending lets the next handleIntent call perform
        // the write and update this progress dialog.
        if (viewModel.isConfirmed) {

            // Display the progress dialog
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog?.apply {
                val progressHelper = progressHelper
                progressHelper.setBarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                setTitleText(getString(R.string.waiting_for_nfc))
                setContentText(getString(R.string.waiting_nfc_description))
                setCancelText(getString(R.string.cancel))
                // Cancelling clears isPending, so a later tag is ignored.
                setCancelClickListener(BatchCancelListener(this, this@EditUserFragment))
                setCancelable(false)
                show()
            }

            // Wait for a tag to write the card to
            viewModel.isPending = true

        } else {
            // Persist the changes first
            viewModel.getCard()?.let {
                CardCrypto.saveCard(it, viewModel.getConfigId())
            }


            // Show success dialog
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
            progressDialog?.apply {
                setTitleText(getString(R.string.success))
                setContentText(getString(R.string.user_card_saved_description))
                setConfirmText(getString(R.string.ok))
                setCancelClickListener(CloseDialogListener(this))
                setConfirmClickListener(DismissDialogListener)
                setCancelable(true)
                show()
            }

            // The card is saved, no write is pending.
            viewModel.isPending = false
            // Clearing hasChanges stops hasUnsavedChanges from reporting this save as still
            // pending.
            viewModel.getCard()?.hasChanges = false
        }
    }

    /**
     * Listeners without state are singletons that act on whichever dialog was clicked.
     */
    private object NoChangesDialogListener : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(sweetAlertDialog: SweetAlertDialog) {
            sweetAlertDialog.cancel()
        }
    }

    private object UnsavedDialogCancelListener : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(sweetAlertDialog: SweetAlertDialog) {
            sweetAlertDialog.cancel()
        }
    }

    private object DismissDialogListener : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(sweetAlertDialog: SweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation()
        }
    }

    /**
     * Cancels the dialog given at construction rather than the one passed to onClick.
     */
    private class CloseDialogListener(private val progressDialog: SweetAlertDialog) : SweetAlertDialog.OnSweetClickListener {
        override fun onClick(sweetAlertDialog: SweetAlertDialog) {
            progressDialog.cancel()
        }
    }

    /**
     * Runs once a successful write is acknowledged. With the batch box checked, the next numbered
     * card is prepared; otherwise a confirmed registration starts over with a blank card sized by
     * the spinner. An unconfirmed edit without batch does nothing more.
     */
    private fun onSaveClicked() {
        if (requireView().findViewById<AppCompatCheckBox>(R.id.batchCheckBox).isChecked) {
            prepareForNextBatchWrite()
        } else {
            if (viewModel.isConfirmed) {
                createRelaysFromSpinner()
            }
        }
    }

    /**
     * Renames the card for the next tag in a batch and flags it as changed, so saveCard does not
     * stop at the no-changes dialog. It then rebinds the views and starts another wait for a tag.
     */
    private fun prepareForNextBatchWrite() {
        val card = viewModel.getCard()
        val oldName = card?.userName ?: "User"
        try {
            // The number after the last space is the batch step, so "User 7" gives 7 and the next
            // name is "User 8". A name with no space, such as "User", or whose last word is no
            // number fails to parse, so the step becomes 1 and the whole name gets " 2".
            viewModel.step = Integer.parseInt(oldName.substringAfterLast(' '))
        } catch (e: NumberFormatException) {
            Log.e(MiscUtils.logTag(this), "prepareForNextBatchWrite: Could not parse user number.", e)
            viewModel.step = 1
        }
        viewModel.step++

        val newName = if (oldName.indexOf(' ') > 0 && oldName.substringAfterLast(' ').toIntOrNull() != null) oldName.substringBeforeLast(' ') else oldName

        // Give the card the next number in the batch.
        viewModel.getCard()?.userName = "$newName ${viewModel.step}"
        viewModel.getCard()?.hasChanges = true

        // For an unconfirmed card, saveCard persists it and clears this flag again.
        viewModel.isPending = true
        bindCardData()
        saveCard()
    }

    /**
     * Keeps the relay list as long as the chosen count. With 6 relays and 4 chosen, delta is 2, so
     * the last two are dropped into a new list. With 2 relays and 8 chosen, delta is -6, so
     * Relay(3) to Relay(8) are appended in place. The card and adapter are then pointed at the
     * result.
     */
    private class RelaySpinnerListener internal constructor(
        private val adapter: ArrayAdapter<Int>,
        private val relayAdapter: RelayAdapter,
        private val card: UserCard,
        private val spinner: AppCompatSpinner,
        private val fragment: EditUserFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // A null item counts as 0, which gives delta equal to the size and drops every relay.
            val count = adapter.getItem(position) ?: 0
            val now = relayAdapter.relays

            val delta = now.size - count
            // If delta is positive, that means we have too many relays, so we drop some from the end of the list
            val relays = if (delta > 0) {
                ArrayList(now.dropLast(delta))
            } // If delta is negative, we have too few, so we add some up.
            else {
                // Numbering continues from the current size, so a list numbered 1 to n keeps
                // consecutive 1-based numbers; a delta of 0 adds nothing and keeps the list.
                for (i in now.size until now.size + abs(delta)) {
                    now.add(Relay(i + 1))
                }
                now
            }
            card.relays = relays
            relayAdapter.relays = card.relays
            relayAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Cancel button of the waiting dialog: it stops the pending write and, during a batch, clears
     * hasChanges so the renamed card is not reported as unsaved.
     */
    private class BatchCancelListener(private val progressDialog : SweetAlertDialog, private val fragment:EditUserFragment) :
        SweetAlertDialog.OnSweetClickListener {
        override fun onClick(sDialog: SweetAlertDialog) {
            progressDialog.cancel()

            fragment.viewModel.isPending = false

            if (fragment.requireView().findViewById<AppCompatCheckBox>(R.id.batchCheckBox).isChecked) {
                fragment.viewModel.getCard()?.hasChanges = false
            }
        }

    }

    /**
     * Removes the card for the current config through CardCrypto; without a card nothing happens.
     */
    private fun deleteCard() {
        viewModel.getCard()?.let {
            CardCrypto.deleteCard(it, viewModel.getConfigId())
        }
    }

    /**
     * Fails when the name or the relays text view is blank; text of only whitespace counts as
     * blank.
     */
    private fun validateInput(): Boolean {
        requireView().run {
            if (// Check the Strings to prevent whitespace
                findViewById<EditText>(R.id.nameEditText).text.isNullOrBlank()
                || findViewById<TextView>(R.id.relaysTextView).text.isBlank()) {
                // Shows error
                DialogUtils.showAlert(
                    getString(R.string.empty_fields),
                    getString(R.string.empty_fields_description),
                    this@EditUserFragment.context
                )
                // Returns false since something is not filled out
                return false
            }
        }
        return true
    }

    /**
     * Inflates without attaching; the setup happens in onViewCreated once the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_user, container, false)
    }

    /**
     * Receives incoming NFC intents and acts only while isPending is set. It rejects intents that
     * are not user cards and, for an unconfirmed card, any tag whose id differs from the card's.
     * Each reject is reported on the progress dialog. Whatever the outcome, isPending is cleared
     * at the end, so one tag is written per wait; a batch step sets it again.
     */
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            Log.w(MiscUtils.logTag(this), "The received intent was null.")
            return
        }
        // Check if currently writing to NFC Tag
        if (!viewModel.isPending) {
            Log.d(
                MiscUtils.logTag(this),
                "handleIntent: Fragment received intent but we should nto write to the NFC Tag yet."
            )
            return
        }

        // Check if the intent is a User Card
        if (!NfcCardUtils.isUserCardIntent(intent)) {
            // The dialog is changed in place, so the waiting dialog from saveCard becomes the
            // error message.
            progressDialog?.apply {
                setTitleText(getString(R.string.error))
                setContentText(getString(R.string.nfc_write_error_invalid_user_card))
                changeAlertType(SweetAlertDialog.ERROR_TYPE)
                setConfirmText(getString(R.string.ok))
                setConfirmClickListener(null)
                showCancelButton(false)
                setCancelable(true)
            }
            viewModel.isPending = false
            return
        } // When the card is not confirmed, the tag must be the one this card belongs to.
        val cardId = NfcCardUtils.getCardIdFromIntent(intent)

        // Without a card the let yields null, the comparison is false and the check passes.
        if (!viewModel.isConfirmed && viewModel.getCard()?.let { !Arrays.equals(cardId, it.cardId) } == true) {
            // Tag error.
            progressDialog?.apply {
                setTitleText(getString(R.string.error))
                setContentText(getString(R.string.nfc_write_error_different_user_card))
                changeAlertType(SweetAlertDialog.ERROR_TYPE)
                setConfirmText(getString(R.string.ok))
                setConfirmClickListener(null)
                showCancelButton(false)
                setCancelable(true)
            }
            viewModel.isPending = false
            return
        }

        // Write the User Card on the tag!
        viewModel.getCard()?.let { card ->
            card.cardId = cardId
            // The tag's id is stored in the card before writing, so a confirmed card takes the id
            // of whichever user-card tag was presented.
            NfcCardUtils.writeUserCard(card, viewModel.getConfigId(), intent).also {
                if (it) {
                    // Write was successful, no changes have been made.
                    card.hasChanges = false

                    progressDialog?.apply {
                        setTitleText(getString(R.string.success))
                        setContentText(getString(R.string.nfc_card_written))
                        changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                        setConfirmText(getString(R.string.ok))
                        // Both buttons cancel a scheduled batch step and run onSaveClicked
                        // themselves, so an early tap takes the timer's place.
                        setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                batchTimer?.cancel()
                                onSaveClicked()
                                sweetAlertDialog.dismissWithAnimation()
                            }
                        })
                        setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                batchTimer?.cancel()
                                onSaveClicked()
                                sweetAlertDialog.dismissWithAnimation()
                            }
                        })
                        setCancelText(null)
                        showCancelButton(false)
                        setCancelable(true)

                        // In batch mode the next step starts by itself after 1000 ms unless a
                        // button is tapped first.
                        if (requireView().findViewById<AppCompatCheckBox>(R.id.batchCheckBox).isChecked) {
                            batchTimer?.cancel()
                            batchTimer = Timer()
                            batchTimer?.schedule(BatchWriteTask(this, this@EditUserFragment, cardId, intent), 1000)
                        }
                    }
                } else {
                    // Write failed.
                    progressDialog?.apply {
                        setTitleText(getString(R.string.error))
                        setContentText(getString(R.string.nfc_write_error))
                        changeAlertType(SweetAlertDialog.ERROR_TYPE)
                        setConfirmText(getString(R.string.ok))
                        setConfirmClickListener(null)
                        showCancelButton(false)
                        setCancelable(true)
                    }
                }

            }
        }

        // The write attempt is over.
        viewModel.isPending = false
    }

    /**
     * TimerTask runs on the timer's thread, so dialog and view work is posted to the UI thread. If
     * the fragment has no activity by then, or its view is gone when the post runs, the step is
     * skipped.
     */
    private class BatchWriteTask(private val progressDialog: SweetAlertDialog, private val fragment: EditUserFragment, private val cardId: ByteArray, private val intent: Intent) : TimerTask() {
        override fun run() {
            fragment.activity?.runOnUiThread {
                progressDialog.dismissWithAnimation()
                // The view check matters because prepareForNextBatchWrite calls requireView.
                if (fragment.view != null)
                    fragment.prepareForNextBatchWrite()
            }
        }

    }

    /**
     * Clears hasChanges on the loaded card, so merely opening it never counts as unsaved. With no
     * card in the arguments, the fragment registers a new confirmed card under the register title;
     * an unconfirmed existing card gets the edit title with the user's name. The card is in place
     * before configureViewsForEdit, bindCardData and setupListeners run, since they all read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get card from arguments
        arguments?.let {
            with(EditUserFragmentArgs.fromBundle(it)) {
                viewModel.setConfigId(configId!!.configId)
                viewModel.setCard(userCard)
                // Make sure the inflated card does not have any changes,
                // so the card is inflated correctly
                viewModel.getCard()?.hasChanges = false
            }
        }

        // Set toolbar title
        (activity as StringCallback)
            .accept(getString(R.string.register_user))

        // Check if we're registering a card, or editing a card.
        if (viewModel.getCard() == null) {
            // This is a register process, so the config is confirmed already.
            // Note that an existing card should be unconfirmed.
            viewModel.isConfirmed = true
            viewModel.setCard(UserCard())
        } else if (!viewModel.isConfirmed) {
            (activity as StringCallback)
                .accept("${getString(R.string.edit_user)} ${viewModel.getCard()?.userName ?: ""}")
        }

        // Configure the layout
        configureViewsForEdit()

        // Bind card data to UI views
        bindCardData()

        // Setup listeners to handle input and button clicks
        setupListeners()
    }

    /**
     * Cancelling here keeps a scheduled batch step from firing after the view is gone.
     */
    override fun onDestroyView() {
        batchTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Returns false when there is no card.
     */
    fun hasUnsavedChanges(): Boolean {
        return viewModel.getCard()?.hasChanges ?: false
    }

    /**
     * The buttons are swapped from their usual roles: the confirm button, labelled cancel, only
     * closes the dialog. The cancel button, labelled yes, clears hasChanges and pops back,
     * dropping the edits. Outside taps cannot dismiss it.
     */
    fun showUnsavedChangesDialog() {
        val dialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
        dialog.setTitleText(getString(R.string.unsaved_changes))
        dialog.setContentText(getString(R.string.unsaved_description))
        dialog.setConfirmText(getString(R.string.cancel))
        dialog.setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation()

                viewModel.getCard()?.hasChanges = false

                this@EditUserFragment.findNavController().popBackStack()
            }
        })
        dialog.setCancelText(getString(R.string.yes))
        dialog.setConfirmClickListener(UnsavedDialogCancelListener)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Starts a fresh confirmed registration by building relays numbered 1 to the spinner's
     * selected count; for example, 4 gives Relay(1) to Relay(4). A new UserCard holding them
     * replaces the card, no write is left pending and the views are rebound. If the selected item
     * cannot be cast to Int, the two default relays are kept.
     */
    fun createRelaysFromSpinner() {
        // In case it fails, move on with 2 relays
        var relays = arrayListOf(Relay(1), Relay(2))
        try {
            val count = requireView().findViewById<AppCompatSpinner>(R.id.relaysCountSpinner).selectedItem as Int
            relays = ArrayList()
            (1..count).forEach { relays.add(Relay(it)) }
        }
        catch (e: ClassCastException) {
            Log.e(MiscUtils.logTag(this), "cleanupUI: Failed to convert selected spinner item ${requireView().findViewById<AppCompatSpinner>(R.id.relaysCountSpinner).selectedItem} to int.", e)
        }

        viewModel.isConfirmed = true
        viewModel.setCard(UserCard(relays = relays))
        viewModel.isPending = false
        bindCardData()
    }
}
