/*
 * Holds the number text, the delay text and the enabled check box of one relay row. They are
 * looked up once by id so RelayAdapter can bind them without searching again. The delay text view
 * also serves as the tap target that opens the time picker.
 */
package eu.norrofen.nfcaccess.usercards;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.ResourceIds.IdConstants;

public final class RelayViewHolder extends RecyclerView.ViewHolder {
    private final TextView numberTextView;
    private final TextView delayTextView;
    private final CheckBox enabledCheckBox;

    public RelayViewHolder(View view) {
        super(view);
        // Each cast assumes the id names a view of that type in relay_item_layout.
        this.numberTextView = (TextView) view.findViewById(IdConstants.relayNumberTextView);
        this.delayTextView = (TextView) view.findViewById(IdConstants.delayTextView);
        this.enabledCheckBox = (CheckBox) view.findViewById(IdConstants.enabledCheckBox);
    }

    public final TextView getNumberTextView() {
        return this.numberTextView;
    }

    public final TextView getDelayTextView() {
        return this.delayTextView;
    }

    public final CheckBox getEnabledCheckBox() {
        return this.enabledCheckBox;
    }
}
