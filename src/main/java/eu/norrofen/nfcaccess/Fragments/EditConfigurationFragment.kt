/*
 * Edits one access configuration: its description and its relay latch states, all held in
 * ConfigViewModel so they outlive a recreated view. onViewCreated loads the configuration passed
 * in, or starts a new one and waits for a card. NFC intents reach handleIntent, which acts only
 * while the busy flag is set. On the first read it adopts the card's configuration; once relay
 * edits have set the ready flag, it writes the merged configuration back to the card. The save
 * button picks between that card write and a plain local save, and hasUnsavedChanges and
 * showUnsavedChangesDialog let the hosting activity guard navigation.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import eu.norrofen.nfcaccess.R
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.configDescriptionEditIconImageView
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.configDescriptionEditText
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.configDescriptionTextView
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.configIdTextView
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.latchRelaysRecyclerView
import eu.norrofen.nfcaccess.ResourceIds.IdConstants.saveButton
import eu.norrofen.nfcaccess.StringCallback
import eu.norrofen.nfcaccess.objects.Configuration
import eu.norrofen.nfcaccess.objects.ConfigurationId
import eu.norrofen.nfcaccess.usercards.RelayLatchAdapter
import eu.norrofen.nfcaccess.utilities.CardCrypto
import eu.norrofen.nfcaccess.utilities.DialogUtils
import eu.norrofen.nfcaccess.utilities.NfcCardUtils
import eu.norrofen.nfcaccess.viewmodels.ConfigViewModel
import eu.norrofen.nfcaccess.utilities.logTag
import eu.norrofen.nfcaccess.utilities.toHexString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditConfigurationFragment : Fragment() {
    /**
     * One dialog carries the current state (waiting, saving, result, error); code that replaces it
     * dismisses the previous instance first, and other paths restyle the same instance in place.
     */
    var progressDialog: SweetAlertDialog? = null
    /**
     * Kept so onDestroyView can cancel the delayed save animation.
     */
    private var saveJob: Job? = null
    /**
     * Scoped to this fragment, so configuration, latchRelays and the busy, ready and relaysLoaded
     * flags survive view recreation.
     */
    private val viewModel: ConfigViewModel by lazy { ViewModelProviders.of(this).get(ConfigViewModel::class.java) }


    /**
     * Shows the status of the write to the card
     */
    private fun showWriteResult(success: Boolean, configuration: Configuration) {
        // Only restyles the dialog that is already open; it never creates or shows one.
        if (success) {
            // Configuration saved
            progressDialog?.run {
                setTitleText(getString(R.string.success))
                setContentText(getString(R.string.nfc_card_written))
                changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                setConfirmText(getString(R.string.ok))
                // Clears any listener an earlier state installed on this same dialog, such as the
                // retry handler from a wrong-card error.
                setConfirmClickListener(null)
                setCancelText(null)
                showCancelButton(false)
                setCancelable(true)

                // The local save sits inside this block, so it follows a successful write only
                // while progressDialog is non-null.
                CardCrypto.saveConfiguration(configuration)
                Log.d(this@EditConfigurationFragment.logTag, "handleCardWriteResult: Configuration ${configuration.configId} written to card and saved successfully!")
            }
        } else { // There was an issue saving the configuration
            progressDialog?.run {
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

    /**
     * Make sure the fields are not empty and return true if they're ok and false if they're not
     */
    private fun validateFields(): Boolean {
        // A new configuration only gets a non-empty configId from a card read, so saving before a
        // card was read fails here.
        var isValid = (viewModel.configuration != null && viewModel.configuration!!.configId.isNotEmpty() && !viewModel.configuration!!.description.isNullOrBlank())

        if (!isValid)
            // The alert is shown here, so callers only have to check the result.
            DialogUtils.showAlert(title = getString(R.string.empty_fields), message = getString(R.string.empty_fields_description), context = context)

        return isValid
    }

    private fun showSaveDialog() {
        // This runs on the main dispatcher, so delay(800) suspends without blocking the UI. The
        // progress state stays visible for 800 ms before it turns into a success message. The job
        // is cancelled when the view is destroyed.
        saveJob = GlobalScope.launch(Dispatchers.Main) {
            // Closes any open dialog before it is replaced, so no dialog from an earlier state is
            // left on screen.
            progressDialog?.dismissWithAnimation()
            progressDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            progressDialog?.run {
                progressHelper.barColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                setTitleText(getString(R.string.saving_configuration))
                setCancelable(false)
                show()
                delay(800)
                changeAlertType(SweetAlertDialog.SUCCESS_TYPE)
                setTitleText(getString(R.string.configuration_saved))
                setConfirmText(getString(R.string.ok))
                // Confirming returns to the main screen and hands it the saved id wrapped in
                // ConfigurationId; with no configuration the dialog just closes.
                setConfirmClickListener { dialog ->
                    dialog.dismissWithAnimation()

                    if (viewModel.configuration != null) {
                        val action = EditConfigurationFragmentDirections.actionEditConfigurationFragmentToMainFragment()
                        action.setConfigId(ConfigurationId(viewModel.configuration!!.configId))
                        findNavController().navigate(action)
                    }
                }
            }
        }
    }


    /**
     * Populates the views with the info of the current configuration
     */
    private fun populateViews() {
        // The id is shown as hex; with no configuration the text is set to null.
        view!!.findViewById<TextView>(configIdTextView).text = viewModel.configuration?.configId?.toHexString()
        // Switches the description into edit mode: the EditText is shown, the read-only TextView
        // is hidden and the edit icon appears.
        view!!.findViewById<EditText>(configDescriptionEditText).run {
            setText(viewModel.configuration?.description)
            visibility = View.VISIBLE
        }
        view!!.findViewById<TextView>(configDescriptionTextView).visibility = View.GONE
        view!!.findViewById<ImageView>(configDescriptionEditIconImageView).visibility = View.VISIBLE

        // Set up the recyclerview
        val updateRelay = { relayIndex: Int, relayEnabled: Boolean, relayLatch: Boolean ->
            viewModel.latchRelays[relayIndex].isEnabled = relayEnabled
            viewModel.latchRelays[relayIndex].latchState = relayLatch
            viewModel.configuration?.hasChanges = true
            viewModel.ready = true
        }

        // When the fragment is detached there is no context, so the list is left unset.
        context?.let {
            // The adapter works on the view model's own latchRelays list, and each toggle runs
            // updateRelay, which sets hasChanges and ready, so the next save has to go through the
            // card.
            val adapter = RelayLatchAdapter(it, viewModel.latchRelays, updateRelay)
            view!!.findViewById<RecyclerView>(latchRelaysRecyclerView).run {
                layoutManager = LinearLayoutManager(it)
                setAdapter(adapter)
            }
        }
    }

    private fun startNfcWaiting() {
        // Opens the gate in handleIntent, so NFC intents are ignored until this runs.
        viewModel.busy = true

        progressDialog?.dismissWithAnimation()
        progressDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog?.run {
            progressHelper.barColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            setTitleText(getString(R.string.waiting_for_nfc))
            setContentText(getString(R.string.waiting_nfc_description))
            setCancelText(getString(R.string.cancel))
            setCancelable(false)
            // Cancelling closes the gate again; if no relay write is pending, for example a new
            // configuration still waiting for its first card, the screen is left.
            setCancelClickListener { dialog ->
                viewModel.busy = false
                dialog.dismissWithAnimation()
                if (!viewModel.ready)
                    findNavController().navigateUp()
            }

            show()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_configuration, container, false)
    }

    /**
     * Handles an NFC intent received by the fragment.
     */
    fun handleIntent(intent: Intent?) {
        // Three guards in turn: no intent, not waiting for a card, and a card that does not match.
        if (intent == null) {
            Log.w(logTag, "The received intent was null.")
            return
        } else if (!viewModel.busy) {
            Log.d(logTag, "handleIntent: Fragment received intent but we should not read the NFC Tag yet.")
            return
        } else if (!NfcCardUtils.isConfigurationCardIntent(intent, configurationId = viewModel.configuration?.configId?.takeIf { it.isNotEmpty() })) {
            progressDialog?.run {
                setTitleText(getString(R.string.error))
                setContentText(getString(R.string.nfc_read_error_invalid_transfer_card))
                changeAlertType(SweetAlertDialog.ERROR_TYPE)
                setConfirmText(getString(R.string.ok))
                // Confirming the error re-arms the wait through startNfcWaiting, which sets busy
                // again.
                setConfirmClickListener { dialog ->
                    dialog.dismissWithAnimation()
                    startNfcWaiting()
                }
                showCancelButton(false)
                setCancelable(false)
            }
            viewModel.busy = false
            return
        }

        // The description is edited only on this screen, so the view model's text replaces the
        // card's, or an empty string if there is none.
        var configuration = NfcCardUtils.readConfigurationFromCard(intent)
        if (configuration != null)
            configuration.description = viewModel.configuration?.description ?: ""

        // Order matters: ready is checked first, so a pending write goes ahead even though the
        // card's id is already stored locally; configExists only blocks a first read.
        when {
            viewModel.ready -> {
                // Only write configurtion to card
                if (configuration != null) {
                    // Merge card info with our current info
                    configuration.latchRelaysString = viewModel.configuration?.latchRelaysString ?: "0000000000000000"
                    // User cards are kept from the view model when it has any, otherwise the
                    // card's own list is kept.
                    configuration.userCards = viewModel.configuration?.userCards ?: configuration.userCards

                    // The write uses the same intent that was just read, so the card must still be
                    // in range.
                    val cardWriteSuccessful = NfcCardUtils.writeConfigurationToCard(configuration, intent)
                    showWriteResult(cardWriteSuccessful, configuration)

                    // Reset our viewmodel to unready
                    // Replace our variables with changes that were saved. After a failed write the
                    // changes stay pending, so the next save waits for the card again.
                    if (cardWriteSuccessful) {
                        // Only after a successful write does the view model adopt the written
                        // configuration, rebuild latchRelays from it and clear ready and
                        // hasChanges.
                        viewModel.ready = false
                        viewModel.configuration = configuration
                        viewModel.latchRelays = configuration.getLatchRelaysAsList()
                        viewModel.configuration?.hasChanges = false
                    }
                    Log.d(logTag, "Received new intent! | Loaded Configuration: ${viewModel.configuration}")
                    // Rebuilds the views and the relay adapter from the current view model state.
                    populateViews()

                    // In this branch, when the card read returned null, busy is not reset.
                    viewModel.busy = false
                }
            }
            CardCrypto.configExists(configuration?.configId) -> { // Configuration already exists when we first try to write it to the card
                // Display a dialog telling the user that the given configuration id already exists
                Log.d(logTag, "handleIntent: A configuration with this id already exists!")

                // Reuses the waiting dialog when one exists and turns it into a warning, so no
                // second dialog appears.
                if (progressDialog == null)
                    progressDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                else
                    progressDialog?.changeAlertType(SweetAlertDialog.WARNING_TYPE)

                progressDialog?.run {
                    setTitleText(getString(R.string.error))
                    setContentText(getString(R.string.configuration_already_exists))
                    setConfirmText(getString(R.string.ok))
                    setConfirmClickListener { dialog ->
                        dialog.dismissWithAnimation()
                    }
                    setCancelClickListener { dialog ->
                        dialog.dismissWithAnimation()
                    }
                    setCancelable(true)
                    show()
                }

                // Nothing is adopted from the card; busy is cleared and the user stays on the
                // screen.
                viewModel.busy = false
                return
            }
            else -> { // Very first load of a new card
                // Example: with a new configuration and a card whose id is unknown locally,
                // neither ready nor configExists holds, so the card's configuration is taken over
                // here.
                viewModel.configuration = configuration
                // A failed read leaves configuration null, and the relay list then falls back to
                // empty.
                viewModel.latchRelays = viewModel.configuration?.getLatchRelaysAsList() ?: arrayListOf()
                // Marked as changed so that leaving before saving raises the unsaved-changes
                // prompt.
                viewModel.configuration?.hasChanges = true
                Log.d(logTag, "Received new intent! | Loaded Configuration: ${viewModel.configuration}")
                populateViews()

                viewModel.busy = false
                // The waiting dialog closes only after the views are filled.
                progressDialog?.dismissWithAnimation()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A passed configuration starts with hasChanges false, so merely opening it never triggers
        // the unsaved-changes prompt. A recreated view keeps the configuration that the view model
        // already holds, with its edits.
        arguments?.takeIf { viewModel.configuration == null }?.let {
            // The navigation arguments are read only while the view model holds no configuration.
            val args = EditConfigurationFragmentArgs.fromBundle(it)
            viewModel.configuration = args.configuration
            Log.d(logTag, "onViewCreated: config loaded: ${viewModel.configuration}")
            viewModel.configuration?.hasChanges = false
        }

        (activity as StringCallback).accept(getString(R.string.edit_configuration))
        if (viewModel.configuration == null) { // no configuration was passed, so it's a new configuration
            (activity as StringCallback).accept(getString(R.string.add_configuration))
            // relaysLoaded, together with an empty configId, makes onViewCreated open the card
            // wait below.
            viewModel.relaysLoaded = true
            viewModel.configuration = Configuration()
        }

        // Handle pressing the save button
        view.findViewById<Button>(saveButton).setOnClickListener {
            // validateFields shows its own alert, so an invalid form just leaves the click with no
            // further effect.
            if (viewModel.configuration != null && validateFields()) {
                // The edited relay list is copied into the configuration before either save path.
                viewModel.configuration?.setLatchRelays(viewModel.latchRelays)
                // With ready set, the save finishes in handleIntent once a card is presented;
                // otherwise the configuration is stored locally without a card.
                if (viewModel.ready) //We'll have to write the configuration to the card
                    startNfcWaiting()
                else {
                    // Cleared before saving, so leaving right afterwards raises no prompt.
                    viewModel.configuration?.hasChanges = false
                    showSaveDialog()
                    CardCrypto.saveConfiguration(viewModel.configuration!!)
                }
            }
        }

        view.findViewById<EditText>(configDescriptionEditText).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {  }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {  }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // run is inline, so return leaves onTextChanged itself; clearing the field keeps
                // the previous description.
                val newDescription = s.run {
                    if (!isBlank())
                        toString()
                    else
                        return
                }
                // setText in populateViews fires this listener too; because equal text is skipped,
                // filling the field does not mark a change.
                if (viewModel.configuration?.description != newDescription) {
                    Log.e(logTag, "onTextChanged: UPDATING DESCRIPTION! | Old: ${viewModel.configuration?.description} | New: $newDescription")
                    viewModel.configuration?.description = newDescription
                    viewModel.configuration?.hasChanges = true
                }
            }
        })

        populateViews()

        // Each time the view is created while a relay-loaded configuration still has an empty id,
        // the fragment waits for a card again.
        if (viewModel.relaysLoaded && viewModel.configuration?.configId?.isEmpty() == true)
            startNfcWaiting()
    }


    override fun onDestroyView() {
        // Cancelled before the dialog is dismissed, so the coroutine stops touching the dialog
        // once the view is gone.
        saveJob?.cancel()
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    fun hasUnsavedChanges(): Boolean {
        Log.e(logTag, "Has changes: ${viewModel.configuration?.hasChanges ?: false}")
        // No configuration counts as no changes.
        return viewModel.configuration?.hasChanges ?: false
    }

    fun showUnsavedChangesDialog() {
        // The buttons are relabelled: the confirm button reads cancel and just closes the dialog,
        // while the cancel button reads yes and discards.
        val unsavedChangesDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
        unsavedChangesDialog.run {
            setTitleText(getString(R.string.unsaved_changes))
            setContentText(getString(R.string.unsaved_description))
            setConfirmText(getString(R.string.cancel))
            setCancelClickListener { dialog ->
                dialog.dismissWithAnimation()
                // Clearing hasChanges makes hasUnsavedChanges return false after the user chooses
                // to discard.
                viewModel.configuration?.hasChanges = false
                findNavController().navigateUp()
            }
            setCancelText(getString(R.string.yes))
            setConfirmClickListener(CancelDialogListener)
            setCancelable(false)
        }
        unsavedChangesDialog.show()
    }

    // Static data
    private object CancelDialogListener : SweetAlertDialog.OnSweetClickListener {
        /**
         * A stateless object, so the same instance can serve every unsaved-changes dialog; cancel
         * closes the dialog and leaves the edits in place.
         */
        override fun onClick(sweetAlertDialog: SweetAlertDialog) {
            sweetAlertDialog.cancel()
        }
    }
}
