/*
 * Wraps a configuration id byte array so it can be passed as a Parcelable, for example as the
 * navigation argument built by EditableUserCardAdapter. The parcel holds only the raw bytes,
 * written by writeToParcel and read back by the nested Creator in the same order.
 */
package eu.norrofen.nfcaccess.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * This class contains a configuration id
 * Usage: Passing around between fragments
 */
@Keep
public final class ConfigurationId implements Parcelable {

    /**
     * Stored as given, with no copy, so later changes to the caller's array show through
     * getConfigId.
     */
    private final byte[] configId;

    public ConfigurationId(byte[] configId) {
        this.configId = configId;
    }

    public final byte[] getConfigId() {
        return configId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(configId);
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            return new ConfigurationId(in.createByteArray());
        }

        public final Object[] newArray(int size) {
            return new ConfigurationId[size];
        }
    }

}
