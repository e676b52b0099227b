/*
 * Rebuilds the optional configId argument from a Bundle into a typed holder that compares by value
 * over that one entry. fromBundle is the only way to obtain one, because the constructor is
 * private.
 */
package eu.norrofen.nfcaccess;

import android.os.Bundle;
import android.os.Parcelable;

import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentArgs {

    private final HashMap arguments = new HashMap<>();

    private SettingsFragmentArgs() {
    }

    public static SettingsFragmentArgs fromBundle(Bundle bundle) {
        SettingsFragmentArgs settingsFragmentArgs = new SettingsFragmentArgs();
        // Sets this class's loader on the Bundle before any read, so that the loader that loaded
        // this class is used when a stored ConfigurationId is unpacked.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("configId")) {
            // The type check depends only on ConfigurationId, so it takes the same branch on every
            // call. An absent key skips it and leaves the map empty, and getConfigurationId then
            // returns null.
            if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                ConfigurationId configurationId = (ConfigurationId) bundle.get("configId");
                settingsFragmentArgs.arguments.put("configId", configurationId);
            } else {
                throw new UnsupportedOperationException(ConfigurationId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return settingsFragmentArgs;
    }

    public ConfigurationId getConfigurationId() {
        return (ConfigurationId) arguments.get("configId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        SettingsFragmentArgs that = (SettingsFragmentArgs) object;
        // containsKey tells an absent argument apart from one stored as null, so those two compare
        // unequal. hashCode gives 31 for both, which is allowed because only equal objects must
        // share a hash.
        if (arguments.containsKey("configId") != that.arguments.containsKey("configId")) {
            return false;
        }
        return getConfigurationId() == null ? that.getConfigurationId() == null : getConfigurationId().equals(that.getConfigurationId());
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getConfigurationId() != null ? getConfigurationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsFragmentArgs{" +
                "configId=" + getConfigurationId() +
                "}";
    }
}
