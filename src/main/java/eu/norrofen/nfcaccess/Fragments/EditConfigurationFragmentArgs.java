/*
 * Reads the optional "configuration" entry out of a Bundle into a holder, and exposes it through a
 * getter along with value-based equals, hashCode and toString. The constructor is private, so
 * fromBundle is the only way to get an instance, and the map filled there is not changed
 * afterwards.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import eu.norrofen.nfcaccess.objects.Configuration;

import java.io.Serializable;
import java.util.HashMap;

public class EditConfigurationFragmentArgs {
    private final HashMap arguments = new HashMap();

    private EditConfigurationFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static EditConfigurationFragmentArgs fromBundle(Bundle bundle) {
        EditConfigurationFragmentArgs __result = new EditConfigurationFragmentArgs();
        // Points the bundle at this class's loader before any read, so the bundle can resolve a
        // Parcelable or Serializable Configuration stored in it when it unpacks.
        bundle.setClassLoader(EditConfigurationFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("configuration")) {
            // This check runs before the value is read; if Configuration were neither Parcelable
            // nor Serializable, the method throws instead of casting. A key that is present with a
            // null value is stored as null, and the key still counts as present.
            if (Parcelable.class.isAssignableFrom(Configuration.class) || Serializable.class.isAssignableFrom(Configuration.class)) {
                Configuration configuration = (Configuration) bundle.get("configuration");
                __result.arguments.put("configuration", configuration);
            } else {
                throw new UnsupportedOperationException(Configuration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Configuration getConfiguration() {
        return (Configuration) arguments.get("configuration");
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
        EditConfigurationFragmentArgs that = (EditConfigurationFragmentArgs) object;
        // Key presence is compared on its own because getConfiguration returns null both for an
        // absent key and for a stored null, and this check keeps those two cases apart.
        if (arguments.containsKey("configuration") != that.arguments.containsKey("configuration")) {
            return false;
        }
        if (getConfiguration() != null ? !getConfiguration().equals(that.getConfiguration()) : that.getConfiguration() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getConfiguration() != null ? getConfiguration().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditConfigurationFragmentArgs{"
                + "configuration=" + getConfiguration()
                + "}";
    }
}
