/*
 * Builds the navigation request for leaving the edit-configuration screen for the main screen. The
 * static factory returns an empty ToMainFragmentAction, and callers may chain setConfigId. The
 * navigation library then reads getActionId and getArguments to perform the move. Arguments live
 * in a private map until getArguments copies them into a fresh Bundle on each call.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.io.Serializable;
import java.util.HashMap;

public class EditConfigurationFragmentDirections {
    public static ToMainFragmentAction actionEditConfigurationFragmentToMainFragment() {
        return new ToMainFragmentAction();
    }

    public static class ToMainFragmentAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToMainFragmentAction() {
        }

        /**
         * Returns this so calls can be chained. Passing null still records the key, which later
         * becomes a null "configId" entry in the Bundle.
         */
        public ToMainFragmentAction setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) arguments.get("configId");
                // Parcelable is tried first, so a type that implements both interfaces goes in as
                // a Parcelable. A null value also takes this branch, since
                // Parcelable.class.cast(null) yields null and needs no support from the type.
                if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || configId == null) {
                    __result.putParcelable("configId", (Parcelable) Parcelable.class.cast(configId));
                } else if (Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                    __result.putSerializable("configId", (Serializable) Serializable.class.cast(configId));
                } else {
                    // Reached only when the key holds a non-null value whose type implements
                    // neither interface.
                    throw new UnsupportedOperationException(ConfigurationId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_editConfigurationFragment_to_mainFragment;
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
            ToMainFragmentAction that = (ToMainFragmentAction) object;
            // An action whose configId was never set differs from one whose configId was set to
            // null, even though both getters return null.
            if (arguments.containsKey("configId") != that.arguments.containsKey("configId")) {
                return false;
            }
            if (getConfigId() != null ? !getConfigId().equals(that.getConfigId()) : that.getConfigId() != null) {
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
            result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
            // Worked example: with no configId the first step gives 31 * 1 + 0 = 31, then 31 * 31
            // + actionId = 961 + actionId. Int arithmetic wraps silently on overflow.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionEditConfigurationFragmentToMainFragment(actionId=" + getActionId() + "){"
                    + "configId=" + getConfigId()
                    + "}";
        }
    }
}
