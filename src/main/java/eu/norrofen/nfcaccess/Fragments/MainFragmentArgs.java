/*
 * Reads the main screen's optional ConfigurationId from the "configId" entry of a Bundle and holds
 * it for the getter, equality and hashing. The private constructor leaves fromBundle as the only
 * factory, and nothing modifies the map after it returns.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.io.Serializable;
import java.util.HashMap;

public class MainFragmentArgs {
    private final HashMap arguments = new HashMap();

    private MainFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static MainFragmentArgs fromBundle(Bundle bundle) {
        MainFragmentArgs __result = new MainFragmentArgs();
        bundle.setClassLoader(MainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("configId")) {
            // The type check runs at run time on the class constant. It throws
            // UnsupportedOperationException before any read if ConfigurationId implements neither
            // Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                ConfigurationId configId = (ConfigurationId) bundle.get("configId");
                __result.arguments.put("configId", configId);
            } else {
                throw new UnsupportedOperationException(ConfigurationId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationId getConfigId() {
        // Returns null both when the bundle had no "configId" key and when it mapped the key to
        // null.
        return (ConfigurationId) arguments.get("configId");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MainFragmentArgs that = (MainFragmentArgs) object;
        if (arguments.containsKey("configId") != that.arguments.containsKey("configId")) {
            return false;
        }
        if (getConfigId() != null ? !getConfigId().equals(that.getConfigId()) : that.getConfigId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Worked example: a missing or null configId gives 31 * 1 + 0 = 31. Otherwise the result
        // is 31 plus the id's own hash, wrapping on int overflow.
        result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MainFragmentArgs{"
                + "configId=" + getConfigId()
                + "}";
    }
}
