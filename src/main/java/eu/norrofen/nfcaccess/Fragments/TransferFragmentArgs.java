/*
 * Extracts the transfer screen's optional ConfigurationId from the "configId" entry of an incoming
 * Bundle and exposes it read-only. fromBundle is the sole factory. Equals and hashCode depend on
 * whether the key was present and on the id's own equals and hashCode.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.io.Serializable;
import java.util.HashMap;

public class TransferFragmentArgs {
    private final HashMap arguments = new HashMap();

    private TransferFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static TransferFragmentArgs fromBundle(Bundle bundle) {
        TransferFragmentArgs __result = new TransferFragmentArgs();
        // Without this, the Bundle may not find the app's classes when it unparcels a custom
        // configId value.
        bundle.setClassLoader(TransferFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("configId")) {
            if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                // A stored null passes through the cast and is kept, so the key counts as present
                // with a null value.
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
        TransferFragmentArgs that = (TransferFragmentArgs) object;
        // A presence mismatch alone decides inequality, before the possibly-null values are
        // compared.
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
        // Worked example: an id hashing to 10 gives 31 * 1 + 10 = 41.
        result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransferFragmentArgs{"
                + "configId=" + getConfigId()
                + "}";
    }
}
