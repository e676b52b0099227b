/*
 * Stores the chosen language code in private shared preferences. LocaleContextWrapper.wrap turns a
 * base context into one whose configuration uses that language. A missing or empty value returns
 * the context unchanged, so the device language applies.
 */
package eu.norrofen.nfcaccess.utilities

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

/**
 * Keeps the app language chosen in the settings; none chosen means the device's.
 */
object LanguageManager {
    private const val PREFERENCES = "language"
    private const val LANGUAGE = "language"

    fun getLanguage(context: Context): String? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null)

    /**
     * An empty language goes back to the device's.
     */
    fun setLanguage(context: Context, language: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply()
    }

    class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
        companion object {
            @JvmStatic
            fun wrap(context: Context): Context {
                val language = getLanguage(context)
                if (language.isNullOrEmpty()) return context
                // A copy of the current configuration is changed, which leaves the base context's
                // own configuration as it was.
                val configuration = android.content.res.Configuration(context.resources.configuration)
                configuration.setLocale(Locale.forLanguageTag(language))
                return LocaleContextWrapper(context.createConfigurationContext(configuration))
            }
        }
    }
}
