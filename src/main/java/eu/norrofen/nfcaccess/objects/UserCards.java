/*
 * Parcelable wrapper around a list of UserCard objects, using the same layout as Configurations:
 * an int count followed by each card written by UserCard's writeToParcel. The nested Creator reads
 * the count and then decodes that many cards with UserCard.CREATOR, in order.
 */
package eu.norrofen.nfcaccess.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Holds a list of {@link UserCard}
 */
@Keep
public final class UserCards implements Parcelable {

    private final ArrayList<UserCard> userCards;

    public UserCards(ArrayList<UserCard> userCards) {
        this.userCards = userCards;
    }

    public final ArrayList<UserCard> getUserCards() {
        return userCards;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(userCards.size());

        for (UserCard userCard : userCards) {
            userCard.writeToParcel(parcel, 0);
        }
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel in) {
            int size = in.readInt();
            ArrayList<UserCard> list = new ArrayList<>(size);

            // Counts down from the stored size; with a size of 0 the loop is skipped and an empty
            // list is returned.
            while (size != 0) {
                list.add((UserCard) UserCard.CREATOR.createFromParcel(in));
                size--;
            }
            return new UserCards(list);
        }

        public final Object[] newArray(int size) {
            return new UserCards[size];
        }
    }
}
