package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikovac.timepickerwithseconds.TimePicker;
import com.ikovac.timepickerwithseconds.a_2;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.utilities.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lists relays with a delay and an enabled flag, and calls onValueChanged after each edit made by
 * the user.
 */
public final class RelayAdapter extends RecyclerView.Adapter<RelayViewHolder> {
    private final Context context;
    private ArrayList<Relay> relays;
    private final Function0<Unit> onValueChanged;

    /**
     * Swaps the backing list without notifying; the caller must refresh the view.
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
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.relay_item_layout, viewGroup, false);
        return new RelayViewHolder(inflate);
    }

    @Override
    public RelayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRelayHolder(viewGroup, i);
    }

    public void bindRelayHolder(final RelayViewHolder relayViewHolder, int i) {
        final Relay relay = this.relays.get(i);
        final Relay relay2 = relay;
        TextView numberTextView = relayViewHolder.getNumberTextView();
        numberTextView.setText(String.valueOf(relay2.getNumber()));
        TextView delayTextView = relayViewHolder.getDelayTextView();
        delayTextView.setText(relay2.getTimeString());
        CheckBox enabledCheckBox = relayViewHolder.getEnabledCheckBox();
        enabledCheckBox.setChecked(relay2.isEnabled());
        relayViewHolder.getDelayTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The delay is stored as "HH:MM:SS"
                String[] timeParts = relay2.getTimeString().split(":", -1);
                ArrayList<Integer> timeValues = new ArrayList<>(timeParts.length);
                for (String timePart : timeParts) {
                    timeValues.add(Integer.valueOf(Integer.parseInt(timePart)));
                }
                a_2 timePickerDialog = new a_2(view.getContext(), new a_2.a_3() {
                    @Override
                    public final void a(TimePicker timePicker, int hourValue, int minuteValue, int secondValue) {
                        Object[] hourArgs = {Integer.valueOf(hourValue)};
                        // Each field is padded to two digits, e.g. 5, 7, 3 gives "05:07:03".
                        String hours = String.format("%02d", Arrays.copyOf(hourArgs, hourArgs.length));
                        Object[] minuteArgs = {Integer.valueOf(minuteValue)};
                        String minutes = String.format("%02d", Arrays.copyOf(minuteArgs, minuteArgs.length));
                        Object[] secondArgs = {Integer.valueOf(secondValue)};
                        String seconds = String.format("%02d", Arrays.copyOf(secondArgs, secondArgs.length));
                        String timeString = hours + ":" + minutes + ":" + seconds;
                        TextView delayTextView2 = relayViewHolder.getDelayTextView();
                        delayTextView2.setText(timeString);
                        // The picked value is stored first, so getTime reflects it in the range
                        // checks below.
                        relay.setTimeString(timeString);
                        // Delays are limited to the range 00:00:01 .. 15:00:00
                        if (relay.getTime() > 54000) {
                            RelayAdapter.this.showDelayError();
                            String maxTimeString = "15:00:00";
                            TextView delayTextView3 = relayViewHolder.getDelayTextView();
                            delayTextView3.setText(maxTimeString);
                            relay.setTimeString(maxTimeString);
                            // The listener is still notified after clamping, because the stored
                            // value has changed.
                            RelayAdapter.this.getOnValueChanged().invoke();
                            return;
                        }
                        // 00:00:00 is raised to one second without an error dialog.
                        if (relay.getTime() < 1) {
                            String minTimeString = "00:00:01";
                            TextView delayTextView4 = relayViewHolder.getDelayTextView();
                            delayTextView4.setText(minTimeString);
                            relay.setTimeString(minTimeString);
                        }
                        RelayAdapter.this.getOnValueChanged().invoke();
                    }
                }, timeValues.get(0).intValue(), timeValues.get(1).intValue(), timeValues.get(2).intValue(), true);
                timePickerDialog.show();
            }
        });
        relayViewHolder.getEnabledCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Only user taps change the relay; setChecked during binding is ignored.
                if (compoundButton.isPressed()) {
                    relay2.setEnabled(z);
                    RelayAdapter.this.getOnValueChanged().invoke();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RelayViewHolder relayViewHolder, int i) {
        bindRelayHolder(relayViewHolder, i);
    }

    public final void showDelayError() {
        // The final 3 is passed through to showAlert as given.
        DialogUtils.INSTANCE.showAlert(this.context.getString(R.string.delay_error), this.context.getString(R.string.delay_error_explanation), this.context, 3);
    }

    public final ArrayList<Relay> getRelays() {
        return this.relays;
    }

    public final Function0<Unit> getOnValueChanged() {
        return this.onValueChanged;
    }
}
