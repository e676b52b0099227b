/*
 * Builds the navigation request for the action from settings to configuration editing.
 * actionToEditConfiguration returns an empty builder, setConfiguration optionally records a
 * Configuration, and the navigation library reads getActionId and getArguments from the resulting
 * NavDirections. Equality and hashing cover both the stored argument and the action id.
 */
package eu.norrofen.nfcaccess;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import eu.norrofen.nfcaccess.objects.Configuration;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsFragmentDirections {

    public static ActionSettingsToEditConfiguration actionToEditConfiguration() {
        return new ActionSettingsToEditConfiguration();
    }

    public static class ActionSettingsToEditConfiguration implements NavDirections {

        private final HashMap arguments = new HashMap<>();

        private ActionSettingsToEditConfiguration() {
        }

        /**
         * Stores the value even when it is null and returns the same builder so calls can chain. A
         * second call replaces the first value.
         */
        public ActionSettingsToEditConfiguration setConfiguration(Configuration configuration) {
            this.arguments.put("configuration", configuration);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_settingsFragment_to_editConfigurationFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Without a prior setConfiguration the Bundle comes back empty. A null value always
            // takes the Parcelable branch, whatever Configuration implements, so the key is still
            // written. Otherwise Parcelable is preferred over Serializable when the type
            // implements both.
            if (arguments.containsKey("configuration")) {
                Configuration configuration = (Configuration) arguments.get("configuration");
                if (Parcelable.class.isAssignableFrom(Configuration.class) || configuration == null) {
                    bundle.putParcelable("configuration", (Parcelable)Parcelable.class.cast(configuration));
                } else if (Serializable.class.isAssignableFrom(Configuration.class)) {
                    bundle.putSerializable("configuration", (Serializable)Serializable.class.cast(configuration));
                } else {
                    throw new UnsupportedOperationException(Configuration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public Configuration getConfiguration() {
            return (Configuration) arguments.get("configuration");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionSettingsToEditConfiguration that = (ActionSettingsToEditConfiguration) object;
            if (arguments.containsKey("configuration") != that.arguments.containsKey("configuration")) {
                return false;
            }
            if (getConfiguration() != null ? !getConfiguration().equals(that.getConfiguration()) : that.getConfiguration() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With no configuration the hash is 31 * (31 * 1 + 0) + actionId = 961 + actionId.
            // This is the same as for an explicitly stored null, which equals tells apart by key
            // presence.
            result = 31 * result + (getConfiguration() != null ? getConfiguration().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSettingsFragmentToEditConfigurationFragment(actionId=" + getActionId() +")" +
                    "{" +
                    "configuration=" + getConfiguration() +
                    "}";
        }
    }

}
