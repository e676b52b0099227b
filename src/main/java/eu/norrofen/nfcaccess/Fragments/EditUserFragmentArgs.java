/*
 * Unpacks the edit-user screen's two optional inputs, a UserCard under "userCard" and a
 * ConfigurationId under "configId", from a Bundle into a private map, and serves them through
 * typed getters. Each key is handled on its own, so a bundle may carry either, both or neither,
 * and absent keys read back as null. Instances come only from fromBundle. They compare by both
 * values and by which keys were present.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import eu.norrofen.nfcaccess.objects.ConfigurationId;
import eu.norrofen.nfcaccess.objects.UserCard;

import java.io.Serializable;
import java.util.HashMap;

public class EditUserFragmentArgs {
    private final HashMap arguments = new HashMap();

    private EditUserFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static EditUserFragmentArgs fromBundle(Bundle bundle) {
        EditUserFragmentArgs __result = new EditUserFragmentArgs();
        // Set before any lookup so the bundle can rebuild the app's own UserCard and
        // ConfigurationId classes when it unparcels.
        bundle.setClassLoader(EditUserFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userCard")) {
            // If the bundle holds a value of some other type under this key, the cast below fails
            // with ClassCastException rather than yielding null.
            if (Parcelable.class.isAssignableFrom(UserCard.class) || Serializable.class.isAssignableFrom(UserCard.class)) {
                UserCard userCard = (UserCard) bundle.get("userCard");
                __result.arguments.put("userCard", userCard);
            } else {
                throw new UnsupportedOperationException(UserCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (bundle.containsKey("configId")) {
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
        EditUserFragmentArgs that = (EditUserFragmentArgs) object;
        // Both the presence test and the value test must pass for each key. A bundle that carried
        // "userCard" mapped to null is not equal to one that lacked the key.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getUserCard() != null ? getUserCard().hashCode() : 0);
        // Combines both fields in order, so swapping their hash values changes the result. With a
        // userCard hash of 2 and a configId hash of 5, the value is 31 * (31 + 2) + 5 = 1028.
        result = 31 * result + (getConfigId() != null ? getConfigId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditUserFragmentArgs{"
                + "userCard=" + getUserCard()
                + ", configId=" + getConfigId()
                + "}";
    }
}
