/*
 * Supplies the four navigation requests that leave the main screen: toward register-user, users,
 * transfer and settings. Each static factory returns a fresh, empty action object, and callers may
 * chain setConfigId. The navigation library reads getActionId for the destination resource and
 * getArguments for the Bundle to deliver. Every action keeps its arguments in its own private map,
 * converts them to a new Bundle on each getArguments call, and compares and hashes by those
 * arguments plus its action id.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.ConfigurationId;
import eu.norrofen.nfcaccess.objects.UserCard;

import java.io.Serializable;
import java.util.HashMap;

public class MainFragmentDirections {
    /**
     * Each call returns a new instance, so arguments set on one action never carry over into a
     * later navigation.
     */
    public static ToRegisterUserAction actionMainFragmentToRegisterUser() {
        return new ToRegisterUserAction();
    }

    public static ToUsersAction actionMainFragmentToUsersFragment() {
        return new ToUsersAction();
    }

    public static ToTransferAction actionMainFragmentToTransferFragment() {
        return new ToTransferAction();
    }

    public static ToSettingsAction actionMainFragmentToSettingsFragment() {
        return new ToSettingsAction();
    }

    public static class ToSettingsAction implements NavDirections {
        /**
         * Keyed by argument name. A key is present only after its setter was called, and that
         * presence, not just the value, drives both getArguments and equals.
         */
        private final HashMap arguments = new HashMap();

        private ToSettingsAction() {
        }

        /**
         * Overwrites any earlier value and returns this for chaining. Null is accepted and stored
         * under the key.
         */
        public ToSettingsAction setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) arguments.get("configId");
                // Parcelable wins over Serializable when a type implements both. A null value also
                // goes through putParcelable, since casting null succeeds for any class, so the
                // destination sees the key with a null value instead of no key.
                if (Parcelable.class.isAssignableFrom(ConfigurationId.class) || configId == null) {
                    __result.putParcelable("configId", (Parcelable) Parcelable.class.cast(configId));
                } else if (Serializable.class.isAssignableFrom(ConfigurationId.class)) {
                    __result.putSerializable("configId", (Serializable) Serializable.class.cast(configId));
                } else {
                    // Only a non-null value of a type that is neither Parcelable nor Serializable
                    // gets here, and it aborts building the whole Bundle.
                    throw new UnsupportedOperationException(ConfigurationId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Identifies the navigation-graph action to follow. It also takes part in equals and
            // hashCode, so two actions with the same configId but different ids are unequal.
            return R.id.action_mainFragment_to_settingsFragment;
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
            ToSettingsAction that = (ToSettingsAction) object;
            // Compares key presence first: an action whose configId was set to null is not equal
            // to one where setConfigId was never called.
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
            // Worked example: with configId unset the result is 31 * (31 * 1 + 0) + actionId = 961
            // + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToSettingsFragment(actionId=" + getActionId() + "){"
                    + "configId=" + getConfigId()
                    + "}";
        }
    }

    public static class ToTransferAction implements NavDirections {
        /**
         * Holds only what setConfigId put there. The map starts empty, so an action built and used
         * directly yields an empty Bundle.
         */
        private final HashMap arguments = new HashMap();

        private ToTransferAction() {
        }

        public ToTransferAction setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) arguments.get("configId");
                // Same branch order as the other actions: Parcelable first, then Serializable. A
                // null is routed to putParcelable so the key still appears in the Bundle.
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
            // The destination is chosen by this resource id alone; the arguments Bundle only
            // supplies the inputs.
            return R.id.action_mainFragment_to_transferFragment;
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
            ToTransferAction that = (ToTransferAction) object;
            // Both the presence and the value of configId must match before the action id is
            // compared.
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
            // Worked example: a configId hashing to 7 gives 31 * (31 + 7) + actionId = 1178 +
            // actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToTransferFragment(actionId=" + getActionId() + "){"
                    + "configId=" + getConfigId()
                    + "}";
        }
    }

    public static class ToUsersAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToUsersAction() {
        }

        /**
         * Chainable: actionMainFragmentToUsersFragment().setConfigId(id) yields the action ready
         * to hand to navigation.
         */
        public ToUsersAction setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) arguments.get("configId");
                // The conversion happens on every call and produces a new Bundle each time, so
                // later edits to a returned Bundle do not affect this action.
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
            return R.id.action_mainFragment_to_usersFragment;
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
            ToUsersAction that = (ToUsersAction) object;
            if (arguments.containsKey("configId") != that.arguments.containsKey("configId")) {
                return false;
            }
            // Null-safe value check: two nulls match, a null and a non-null do not, and two
            // non-null ids are compared with ConfigurationId.equals.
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
            // Folds the action id in last, so actions of different classes that hold the same
            // configId usually hash differently.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The debug form shows the numeric resource id and the current configId, for example
            // configId=null when it was never set.
            return "ActionMainFragmentToUsersFragment(actionId=" + getActionId() + "){"
                    + "configId=" + getConfigId()
                    + "}";
        }
    }

    /**
     * The Bundle and equality of this register-user request cover a "userCard" entry as well as
     * "configId", and each is handled only when its key is in the map.
     */
    public static class ToRegisterUserAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToRegisterUserAction() {
        }

        /**
         * Stores the id under "configId" and returns this. The value may be null.
         */
        public ToRegisterUserAction setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Entries are written in a fixed order, userCard then configId. A failure on the first
            // throws before the second is considered.
            if (arguments.containsKey("userCard")) {
                UserCard userCard = (UserCard) arguments.get("userCard");
                // Same precedence as for configId below: Parcelable first, with null going through
                // putParcelable, then Serializable, and otherwise an exception.
                if (Parcelable.class.isAssignableFrom(UserCard.class) || userCard == null) {
                    __result.putParcelable("userCard", (Parcelable) Parcelable.class.cast(userCard));
                } else if (Serializable.class.isAssignableFrom(UserCard.class)) {
                    __result.putSerializable("userCard", (Serializable) Serializable.class.cast(userCard));
                } else {
                    throw new UnsupportedOperationException(UserCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("configId")) {
                ConfigurationId configId = (ConfigurationId) arguments.get("configId");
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
            return R.id.action_mainFragment_to_registerUser;
        }

        @SuppressWarnings("unchecked")
        public UserCard getUserCard() {
            // Reads the map directly, so it returns null unless a "userCard" entry was stored
            // there.
            return (UserCard) arguments.get("userCard");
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
            ToRegisterUserAction that = (ToRegisterUserAction) object;
            // Each argument is checked for presence and then for value, in the same order as
            // getArguments, before the action id.
            if (arguments.containsKey("userCard") != that.arguments.containsKey("userCard")) {
                return false;
            }
            if (getUserCard() != null ? !getUserCard().equals(that.getUserCard()) : that.getUserCard() != null) {
                return false;
            }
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
            result = 31 * result + (getUserCard() != null ? getUserCard().hashCode() : 0);
            result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
            // Worked example: with both arguments absent the result is 31 * (31 * (31 * 1 + 0) +
            // 0) + actionId = 29791 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToRegisterUser(actionId=" + getActionId() + "){"
                    + "userCard=" + getUserCard()
                    + ", configId=" + getConfigId()
                    + "}";
        }
    }
}
