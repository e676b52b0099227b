/*
 * Builds the navigation request that goes from the users screen to the edit-user screen. The
 * static factory returns an empty action, and callers chain setUserCard and setConfigId in any
 * order. The navigation library reads getActionId and getArguments to navigate. getArguments
 * copies whichever of the two keys were set into a new Bundle, using the same key names,
 * "userCard" and "configId", that EditUserFragmentArgs.fromBundle reads.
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

public class UsersFragmentDirections {
    public static ActionUsersFragmentToEditUser actionUsersFragmentToEditUser() {
        return new ActionUsersFragmentToEditUser();
    }

    public static class ActionUsersFragmentToEditUser implements NavDirections {
        /**
         * Only keys whose setter was called are present, and each setter overwrites the previous
         * value.
         */
        private final HashMap arguments = new HashMap();

        private ActionUsersFragmentToEditUser() {
        }

        public ActionUsersFragmentToEditUser setConfigId(ConfigurationId configId) {
            arguments.put("configId", configId);
            return this;
        }

        /**
         * A null card is stored, not ignored, so the Bundle will carry "userCard" with a null
         * value.
         */
        public ActionUsersFragmentToEditUser setUserCard(UserCard userCard) {
            arguments.put("userCard", userCard);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // userCard is written before configId. If the card's type cannot be stored, the
            // exception is thrown before configId is looked at.
            if (arguments.containsKey("userCard")) {
                UserCard userCard = (UserCard) arguments.get("userCard");
                // Parcelable takes precedence over Serializable for a type that implements both. A
                // null card goes through putParcelable because casting null never fails.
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
            // The resource id selects the graph action to follow and also takes part in equals and
            // hashCode.
            return R.id.action_usersFragment_to_editUser;
        }

        @SuppressWarnings("unchecked")
        public UserCard getUserCard() {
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
            ActionUsersFragmentToEditUser that = (ActionUsersFragmentToEditUser) object;
            // Checks run in a fixed order: userCard presence and value, then configId, then the
            // action id. The first mismatch returns false.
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
            // Worked example: a card hashing to 3 and no configId give 31 * (31 * (31 + 3) + 0) +
            // actionId = 32674 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The debug form lists both arguments as null when they were never set.
            return "ActionUsersFragmentToEditUser(actionId=" + getActionId() + "){"
                    + "userCard=" + getUserCard()
                    + ", configId=" + getConfigId()
                    + "}";
        }
    }
}
