/*
 * Lists Relay objects as editable rows, each showing the relay number, its delay as text and an
 * enabled check box. Tapping the delay text parses the stored time string into three ints and
 * opens an a_2 dialog with them. That dialog's callback writes the chosen time back to both the
 * row and the Relay, clamping it to the allowed range. Every edit changes the Relay objects of the
 * held list in place and then invokes onValueChanged, which tells the owner that something changed
 * but not what. setRelays only replaces the list and issues no change notification itself.
 */
package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ikovac.timepickerwithseconds.TimePicker;
import com.ikovac.timepickerwithseconds.a_2;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.utilities.DialogUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RelayAdapter extends RecyclerView.Adapter<RelayViewHolder> {
    private final Context context;
    private ArrayList<Relay> relays;
    private final Function0<Unit> onValueChanged;

    /**
     * getItemCount reads the new list at once. No notify call is made here.
     */
    public final void setRelays(ArrayList<Relay> arrayList) {
        this.relays = arrayList;
    }

    public RelayAdapter(Context context, ArrayList<Relay> relays, Function0<Unit> relayValueChanged) {
        this.context = context;
        this.relays = relays;
        this.onValueChanged = relayValueChanged;
    }

    @Override
    public int getItemCount() {
        return this.relays.size();
    }

    public RelayViewHolder createRelayHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.relay_item_layout, viewGroup, false);
        return new RelayViewHolder(inflate);
    }

    @Override
    public RelayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRelayHolder(viewGroup, i);
    }

    /**
     * Listeners are reattached on every bind and capture this position's relay and holder.
     */
    public void bindRelayHolder(final RelayViewHolder relayViewHolder, int i) {
        final Relay relay = this.relays.get(i);
        TextView numberTextView = relayViewHolder.getNumberTextView();
        numberTextView.setText(String.valueOf(relay.getNumber()));
        TextView delayTextView = relayViewHolder.getDelayTextView();
        delayTextView.setText(relay.getTimeString());
        CheckBox enabledCheckBox = relayViewHolder.getEnabledCheckBox();
        enabledCheckBox.setChecked(relay.isEnabled());
        relayViewHolder.getDelayTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The delay is stored as "HH:MM:SS"
                String[] timeParts = relay.getTimeString().split(":", -1);
                ArrayList<Integer> timeValues = new ArrayList<>(timeParts.length);
                for (String timePart : timeParts) {
                    timeValues.add(Integer.parseInt(timePart));
                }
                // The dialog receives the listener below and the three parsed parts as its hour,
                // minute and second arguments.
                a_2 timePickerDialog = new a_2(view.getContext(), new a_2.a_3() {
                    @Override
                    public final void a(TimePicker timePicker, int hourValue, int minuteValue, int secondValue) {
                        // Each part is zero-padded to two digits, so 1, 5 and 9 give "01:05:09".
                        String hours = String.format("%02d", hourValue);
                        String minutes = String.format("%02d", minuteValue);
                        String seconds = String.format("%02d", secondValue);
                        String timeString = hours + ":" + minutes + ":" + seconds;
                        relayViewHolder.getDelayTextView().setText(timeString);
                        // The string is stored before the range checks below, which read
                        // relay.getTime().
                        relay.setTimeString(timeString);
                        // Delays are limited to the range 00:00:01 .. 15:00:00
                        if (relay.getTime() > Relay.maxTimeInSeconds) {
                            RelayAdapter.this.showDelayError();
                            String maxTimeString = "15:00:00";
                            relayViewHolder.getDelayTextView().setText(maxTimeString);
                            relay.setTimeString(maxTimeString);
                            RelayAdapter.this.getOnValueChanged().invoke();
                            return;
                        }
                        // Below the minimum, the delay is raised to "00:00:01" with no dialog. The
                        // single notification after this block still runs.
                        if (relay.getTime() < Relay.minTimeInSeconds) {
                            String minTimeString = "00:00:01";
                            relayViewHolder.getDelayTextView().setText(minTimeString);
                            relay.setTimeString(minTimeString);
                        }
                        RelayAdapter.this.getOnValueChanged().invoke();
                    }
                }, timeValues.get(0).intValue(), timeValues.get(1).intValue(), timeValues.get(2).intValue(), true);
                timePickerDialog.show();
            }
        });
        // This listener is also reattached on each bind.
        relayViewHolder.getEnabledCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When a recycled holder is rebound, its setChecked call runs while the previous
                // listener, which holds the old relay, is still attached. Checking isPressed keeps
                // that call from writing to the old relay.
                if (compoundButton.isPressed()) {
                    relay.setEnabled(isChecked);
                    RelayAdapter.this.getOnValueChanged().invoke();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RelayViewHolder relayViewHolder, int i) {
        bindRelayHolder(relayViewHolder, i);
    }

    /**
     * Shows a warning-type alert, using the adapter's context, with the delay error title and
     * explanation from string resources.
     */
    public final void showDelayError() {
        DialogUtils.INSTANCE.showAlert(this.context.getString(R.string.delay_error), this.context.getString(R.string.delay_error_explanation), this.context, SweetAlertDialog.WARNING_TYPE);
    }

    public final ArrayList<Relay> getRelays() {
        return this.relays;
    }

    public final Function0<Unit> getOnValueChanged() {
        return this.onValueChanged;
    }
}
