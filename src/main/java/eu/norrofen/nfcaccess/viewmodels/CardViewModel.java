/*
 * Keeps the state of a card operation: the card, a configuration id, pending and confirmed flags,
 * and a step counter. Each field is a plain value with a setter and a getter, and nothing here
 * checks the values or the order in which they are set. configId is public, so it can also be
 * assigned directly.
 */
package eu.norrofen.nfcaccess.viewmodels;

import androidx.lifecycle.ViewModel;

import eu.norrofen.nfcaccess.objects.UserCard;

public final class CardViewModel extends ViewModel {
    public byte[] configId;
    private UserCard card;
    private boolean pending;
    private boolean confirmed;
    /**
     * The step counter starts at 1, not 0. Both flags start as false, and the card and configId
     * start as null.
     */
    private int step = 1;

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setCard(UserCard card) {
        this.card = card;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void setConfigId(byte[] configId) {
        this.configId = configId;
    }

    public final UserCard getCard() {
        return card;
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public final byte[] getConfigId() {
        return configId;
    }

    public final boolean isPending() {
        return pending;
    }

    public final boolean isConfirmed() {
        return confirmed;
    }

    public final int getStep() {
        return step;
    }
}
