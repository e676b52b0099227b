/*
 * Holds the three views of one latch relay row: the number text, the latch check box and the state
 * switch. They are found once by id at construction. RelayLatchAdapter reads them through the
 * getters to bind values and attach listeners.
 */
package eu.norrofen.nfcaccess.usercards;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.ResourceIds.IdConstants;

public final class LatchRelayViewHolder extends RecyclerView.ViewHolder {
    private final TextView numberTextView;
    private final AppCompatCheckBox latchCheckBox;
    private final SwitchCompat stateSwitch;

    public LatchRelayViewHolder(View view) {
        super(view);
        // Each cast assumes the id names a view of that class in latch_relay_item_layout.
        this.numberTextView = (TextView) view.findViewById(IdConstants.latchRelayNumberTextView);
        this.latchCheckBox = (AppCompatCheckBox) view.findViewById(IdConstants.latchRelayIsLatchCheckBox);
        this.stateSwitch = (SwitchCompat) view.findViewById(IdConstants.latchRelayStateSwitch);
    }

    public final TextView getNumberTextView() {
        return this.numberTextView;
    }

    public final AppCompatCheckBox getLatchCheckBox() {
        return this.latchCheckBox;
    }

    public final SwitchCompat getStateSwitch() {
        return this.stateSwitch;
    }
}
