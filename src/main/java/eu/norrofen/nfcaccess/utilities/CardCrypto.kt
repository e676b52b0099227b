package eu.norrofen.nfcaccess.utilities

import android.content.Context
import android.os.Parcel
import eu.norrofen.nfcaccess.objects.Configuration
import eu.norrofen.nfcaccess.objects.Configurations
import eu.norrofen.nfcaccess.objects.UserCard
import java.io.File

/**
 * Keeps every configuration, with its user cards, in the app's private storage.
 */
object CardCrypto {
    /**
     * init must run before any load or save; reading the lateinit property earlier throws.
     */
    private lateinit var storage: File

    fun init(context: Context) {
        // All configurations live in this one file, and every save rewrites it whole.
        storage = File(context.filesDir, "configurations")
    }

    fun loadConfigurations(): ArrayList<Configuration> {
        // A missing file means nothing was stored yet, so an empty list is returned rather than an
        // error.
        if (!storage.exists()) return arrayListOf()
        val bytes = storage.readBytes()
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end of the data, so it is rewound before
            // reading.
            parcel.setDataPosition(0)
            return (Configurations.CREATOR.createFromParcel(parcel) as Configurations).configurations
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle()
        }
    }

    private fun storeConfigurations(configurations: ArrayList<Configuration>) {
        val parcel = Parcel.obtain()
        try {
            Configurations(configurations).writeToParcel(parcel, 0)
            storage.writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    /**
     * The stored configuration, or a new one with that id and no users.
     */
    fun loadConfiguration(configId: ByteArray?): Configuration =
        loadConfigurations().firstOrNull { it.configId.contentEquals(configId) } ?: Configuration(configId ?: ByteArray(0))

    /**
     * Ids are compared by content, because array equality is identity.
     */
    fun configExists(configId: ByteArray?): Boolean = loadConfigurations().any { it.configId.contentEquals(configId) }

    /**
     * Adds the configuration, or replaces the one with the same id.
     */
    fun saveConfiguration(configuration: Configuration) {
        val configurations = loadConfigurations()
        // A configuration with the same id content is replaced in place, so the list order stays
        // as it was.
        val index = configurations.indexOfFirst { it.configId.contentEquals(configuration.configId) }
        if (index < 0) configurations.add(configuration) else configurations[index] = configuration
        storeConfigurations(configurations)
    }

    /**
     * Puts the card into its configuration, replacing the card with the same card id.
     */
    fun saveCard(card: UserCard, configId: ByteArray?) {
        // A card for an id that is not stored creates that configuration when it is saved.
        val configuration = loadConfiguration(configId)
        val index = configuration.userCards.indexOfFirst { it.cardId.contentEquals(card.cardId) }
        // A card with the same card id keeps its position in the list.
        if (index < 0) configuration.userCards.add(card) else configuration.userCards[index] = card
        saveConfiguration(configuration)
    }

    /**
     * Runs once the card was written to its tag.
     */
    fun saveCredentials(card: UserCard, configId: ByteArray?) = saveCard(card, configId)

    fun deleteCard(card: UserCard, configId: ByteArray?) {
        val configuration = loadConfiguration(configId)
        // Every card with that card id is removed; none present still rewrites the file.
        configuration.userCards.removeAll { it.cardId.contentEquals(card.cardId) }
        saveConfiguration(configuration)
    }
}
