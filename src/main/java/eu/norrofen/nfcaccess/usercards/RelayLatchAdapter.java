/*
 * Lists latch relays as rows, each with a number, a latch check box bound to isEnabled and a state
 * switch bound to getLatchState. The switch can only be used while the check box is checked. A
 * user toggle of either control is reported through onRelayValueChanged as (adapter position,
 * check box state, switch state). The check box also writes the enabled flag into the Relay, but a
 * switch change is only reported, not stored in the Relay here.
 */
package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.Relay;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RelayLatchAdapter extends RecyclerView.Adapter<LatchRelayViewHolder> {
    private final Context context;
    private ArrayList<Relay> relays;
    private final Function3<Integer, Boolean, Boolean, Unit> onRelayValueChanged;

    /**
     * The wildcard callback is cast to the exact type without a runtime check. It is only invoked
     * with an Integer position and two Boolean states.
     */
    @SuppressWarnings("unchecked")
    public RelayLatchAdapter(Context context, ArrayList<Relay> relays, Function3<? super Integer, ? super Boolean, ? super Boolean, Unit> onRelayValueChanged) {
        this.context = context;
        this.relays = relays;
        this.onRelayValueChanged = (Function3<Integer, Boolean, Boolean, Unit>) onRelayValueChanged;
    }

    @Override
    public int getItemCount() {
        return this.relays.size();
    }

    public LatchRelayViewHolder createLatchHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.latch_relay_item_layout, viewGroup, false);
        return new LatchRelayViewHolder(inflate);
    }

    @Override
    public LatchRelayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createLatchHolder(viewGroup, i);
    }

    public void bindLatchHolder(final LatchRelayViewHolder latchRelayViewHolder, int i) {
        // Listeners are set anew on each bind and capture this row's relay and holder.
        final Relay relay = this.relays.get(i);
        TextView numberTextView = latchRelayViewHolder.getNumberTextView();
        numberTextView.setText(String.valueOf(relay.getNumber()));
        AppCompatCheckBox latchCheckBox = latchRelayViewHolder.getLatchCheckBox();
        // On a recycled holder, this setChecked call runs while the listener from the previous row
        // is still attached. That listener only updates the switch's enabled state, because its
        // isPressed check fails.
        latchCheckBox.setChecked(relay.isEnabled());
        SwitchCompat stateSwitch = latchRelayViewHolder.getStateSwitch();
        stateSwitch.setChecked(relay.getLatchState());
        latchRelayViewHolder.getLatchCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This runs on every check change, whether pressed or not, so the switch's enabled
                // state always follows the box.
                latchRelayViewHolder.getStateSwitch().setEnabled(isChecked);
                // Only react to user input, not to rebinding
                if (compoundButton.isPressed()) {
                    relay.setEnabled(isChecked);
                    Function3<Integer, Boolean, Boolean, Unit> onRelayValueChanged = RelayLatchAdapter.this.getOnRelayValueChanged();
                    // The position is read at click time rather than taken from the bound index,
                    // so it follows moved rows. It is RecyclerView.NO_POSITION (-1) if the holder
                    // is no longer bound to a position.
                    int position = latchRelayViewHolder.getAdapterPosition();
                    // The switch's current state is sent with the new box state. For example,
                    // unchecking the row at position 2 while its switch is on reports (2, false,
                    // true).
                    onRelayValueChanged.invoke(position, isChecked, latchRelayViewHolder.getStateSwitch().isChecked());
                }
            }
        });
        // This sets the switch's enabled state for the bound relay directly, whatever the check
        // listener did during binding.
        stateSwitch.setEnabled(relay.isEnabled());
        latchRelayViewHolder.getStateSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A switch change does not touch the Relay. It only reports the switch state
                // together with the box's current checked state.
                if (compoundButton.isPressed()) {
                    Function3<Integer, Boolean, Boolean, Unit> onRelayValueChanged = RelayLatchAdapter.this.getOnRelayValueChanged();
                    int position = latchRelayViewHolder.getAdapterPosition();
                    onRelayValueChanged.invoke(position, latchRelayViewHolder.getLatchCheckBox().isChecked(), isChecked);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(LatchRelayViewHolder latchRelayViewHolder, int i) {
        bindLatchHolder(latchRelayViewHolder, i);
    }

    public final Function3<Integer, Boolean, Boolean, Unit> getOnRelayValueChanged() {
        return this.onRelayValueChanged;
    }
}
