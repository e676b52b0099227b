/*
 * Builds the navigation action from the configurations screen to the main screen, which can carry
 * a ConfigurationId. The factory method makes an action with no arguments, and setConfigId stores
 * the id in a map under the key "configId". getArguments turns that map into the Bundle the
 * navigation controller hands to the destination. equals, hashCode and toString compare and print
 * the action by its argument and its action id.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.io.Serializable;
import java.util.HashMap;

public class ConfigurationsFragmentDirections {

    public static ActionConfigurationsFragmentToMainFragment actionConfigurationsFragmentToMainFragment() {
        return new ActionConfigurationsFragmentToMainFragment();
    }

    public static class ActionConfigurationsFragmentToMainFragment implements NavDirections {
        /**
         * Holds the navigation arguments by name; a key that is present with a null value counts
         * as set, and both getArguments and equals respect that.
         */
        private final HashMap arguments = new HashMap();

        private ActionConfigurationsFragmentToMainFragment() {
        }

        public ActionConfigurationsFragmentToMainFragment setConfigId(ConfigurationId configId) {
            this.arguments.put("configId", configId);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) this.arguments.get("configId");
                // The branch is chosen by the declared type, not by the value: a null id always
                // takes the first branch and is stored as a null Parcelable, while a non-null id
                // goes to whichever interface ConfigurationId implements.
                if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || configId == null) {
                    __result.putParcelable("configId", (Parcelable) Parcelable.class.cast(configId));
                } else if (Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                    __result.putSerializable("configId", (Serializable) Serializable.class.cast(configId));
                } else {
                    throw new UnsupportedOperationException(ConfigurationId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_configurationsFragment_to_mainFragment;
        }

        @SuppressWarnings("unchecked")
        public ConfigurationId getConfigId() {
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
            ActionConfigurationsFragmentToMainFragment that = (ActionConfigurationsFragmentToMainFragment) object;
            // An action whose configId was set to null is not equal to one where it was never set,
            // even though both return null from getConfigId.
            if (arguments.containsKey("configId") != that.arguments.containsKey("configId")) {
                return false;
            }
            if (getConfigId() != null ? !getConfigId().equals(that.getConfigId()) : that.getConfigId() !=
                    null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With no configId the result is 31 * (31 * 1 + 0) + actionId, which is 961 plus the
            // action id.
            result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionConfigurationsFragmentToMainFragment(actionId=" + getActionId() + "){"
                    + "configId=" + getConfigId()
                    + "}";
        }
    }
}
