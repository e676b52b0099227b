/*
 * Parcelable wrapper around a list of Configuration objects. writeToParcel writes the element
 * count and then each element through Configuration's own writeToParcel. The nested Creator reads
 * the count first and then calls Configuration.CREATOR that many times, so both sides must keep
 * this layout in step.
 */
package eu.norrofen.nfcaccess.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Holds a list of {@link Configuration}
 */
@Keep
public final class Configurations implements Parcelable {

    private final ArrayList<Configuration> configurations;

    public Configurations(ArrayList<Configuration> configurations) {
        this.configurations = configurations;
    }

    public final ArrayList<Configuration> getConfigurations() {
        return configurations;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.configurations.size());

        for (Configuration configuration : configurations) {
            configuration.writeToParcel(parcel, 0);
        }
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            // The count comes first; for example a size of 3 makes the loop below read exactly
            // three Configuration records and then stop at zero.
            int size = in.readInt();
            ArrayList<Configuration> list = new ArrayList<>(size);

            while (size != 0) {
                list.add((Configuration) Configuration.CREATOR.createFromParcel(in));
                size--;
            }
            return new Configurations(list);
        }

        public final Object[] newArray(int size) {
            return new Configurations[size];
        }
    }
}
