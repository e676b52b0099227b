/*
 * Shows the settings screen, which has a language button and an edit-configuration button. The
 * language button opens a list with the device language and English. The edit button appears only
 * when navigation arguments are present. On a click it loads the configuration for the passed id
 * from CardCrypto and navigates to the editor with it. A chosen language is stored through
 * LanguageManager and the host activity is then recreated. The fragment keeps no state of its own.
 */
package eu.norrofen.nfcaccess

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import eu.norrofen.nfcaccess.utilities.CardCrypto
import eu.norrofen.nfcaccess.utilities.LanguageManager
import eu.norrofen.nfcaccess.utilities.logTag
import java.util.Locale

/**
 * App settings: the app language, and with a configuration id the way to edit that configuration.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.languageButton).setOnClickListener { showLanguageDialog() }

        // With no arguments configId is null, and that hides the edit button below.
        val configId = arguments?.let { SettingsFragmentArgs.fromBundle(it).configurationId }
        val editConfigurationButton = view.findViewById<Button>(R.id.editConfigurationButton)
        if (configId == null) {
            editConfigurationButton.visibility = View.GONE
        } else {
            editConfigurationButton.setOnClickListener {
                val action = SettingsFragmentDirections.actionToEditConfiguration()
                // The configuration is loaded at click time, so anything stored since the screen
                // opened is included. An id with nothing stored gives a new configuration with
                // that id and no users.
                action.setConfiguration(CardCrypto.loadConfiguration(configId.configId))
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Offers the device's language and the languages the app has strings in.
     */
    private fun showLanguageDialog() {
        // The empty entry picks the device language and is labelled from resources. Any other
        // entry is a language code named in its own language, so "en" shows as English.
        val languages = arrayOf("", "en")
        val names = languages.map {
            if (it.isEmpty()) getString(R.string.device_language) else Locale(it).getDisplayLanguage(Locale(it))
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.language)
            .setItems(names.toTypedArray()) { _, which ->
                LanguageManager.setLanguage(requireContext(), languages[which])
                // apply updates the in-memory preferences at once, so the rebuilt activity already
                // reads the new choice.
                requireActivity().recreate()
            }
            .show()
    }

    /**
     * Nothing on this screen waits for a tag.
     */
    fun handleNfcIntent(intent: Intent?) {
        // Only the intent's extras are logged (null for a null intent), so a tag tapped on this
        // screen changes nothing.
        Log.d(logTag, "handleNfcIntent: Fragment received intent but no tag is awaited here. ${intent?.extras}")
    }
}
