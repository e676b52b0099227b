/*
 * Keeps a single active flag, which is false until setActive is called.
 */
package eu.norrofen.nfcaccess.viewmodels;

import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    private boolean active;

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }
}
