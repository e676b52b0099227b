/*
 * Holds a configuration id, a list of user cards and a transferring flag. setUserCards must be
 * called before getUserCards, which throws while the list is unset. getConfigId has no such check
 * and returns null until an id is set. Both configId and userCards are public fields, so they can
 * also be assigned directly.
 */
package eu.norrofen.nfcaccess.viewmodels;

import androidx.lifecycle.ViewModel;

import eu.norrofen.nfcaccess.objects.UserCard;

import java.util.ArrayList;

public final class TransferViewModel extends ViewModel {
    public byte[] configId;
    public ArrayList<UserCard> userCards;
    /**
     * False until setTransferring is called.
     */
    private boolean transferring;

    public final void setUserCards(ArrayList<UserCard> userCards) {
        this.userCards = userCards;
    }

    public final void setTransferring(boolean transferring) {
        this.transferring = transferring;
    }

    public final void setConfigId(byte[] configId) {
        this.configId = configId;
    }

    public final byte[] getConfigId() {
        return configId;
    }

    public final ArrayList<UserCard> getUserCards() {
        // Read like a Kotlin lateinit property: unset, it throws UninitializedPropertyAccessException.
        if (userCards == null) {
            // The property name is passed so the exception message names the field that was read
            // before it was set.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userCards");
        }
        return userCards;
    }

    public final boolean isTransferring() {
        return transferring;
    }
}
