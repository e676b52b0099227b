/*
 * Holds a Configuration, its latch relay list and the busy, ready and relaysLoaded flags.
 * setConfiguration copies latch relays from the configuration only while the held list is empty.
 * This keeps a list that is already filled when a configuration is set again. setLatchRelays
 * replaces the list directly, and every flag starts as false.
 */
package eu.norrofen.nfcaccess.viewmodels;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

import java.util.ArrayList;

public final class ConfigViewModel extends ViewModel {
    private Configuration configuration;
    private boolean busy;
    private boolean ready;
    private boolean relaysLoaded;
    /**
     * The list starts empty, so the first setConfiguration call takes over the configuration's
     * latch relays.
     */
    private ArrayList<Relay> latchRelays = new ArrayList<>();

    public final void setConfiguration(Configuration configuration) {
        // Latch relays are only taken over while none are held yet
        if (this.latchRelays.isEmpty()) {
            ArrayList<Relay> relays;
            // A null configuration and a null result from getLatchRelaysAsList both produce a new
            // empty list. The field therefore stays non-null, and a later call tries again.
            if (configuration == null || (relays = configuration.getLatchRelaysAsList()) == null) {
                relays = new ArrayList<>();
            }
            this.latchRelays = relays;
            // The debug log shows both the size of the list and its contents.
            Log.d(MiscUtils.logTag(this),
                    "Config set! Latch relays size: " + this.latchRelays.size() + "\n | " + this.latchRelays + " |");
        }
        // The configuration is replaced on every call, including by null, whether or not the
        // relays were taken over.
        this.configuration = configuration;
    }

    public final void setLatchRelays(ArrayList<Relay> latchRelays) {
        this.latchRelays = latchRelays;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final Configuration getConfiguration() {
        return configuration;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setRelaysLoaded(boolean relaysLoaded) {
        this.relaysLoaded = relaysLoaded;
    }

    public final boolean getBusy() {
        return busy;
    }

    public final boolean getReady() {
        return ready;
    }

    public final ArrayList<Relay> getLatchRelays() {
        return latchRelays;
    }

    public final boolean getRelaysLoaded() {
        return relaysLoaded;
    }
}
