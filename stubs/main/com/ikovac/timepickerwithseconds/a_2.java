package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the time picker dialog with seconds of com.ikovac.timepickerwithseconds, which no
 * registry serves: a dialog with three number fields whose OK button hands the chosen time to the
 * listener. Always shows 24 hours.
 */
public class a_2 extends AlertDialog {

    /**
     * Receives the time chosen in the dialog.
     */
    public interface a_3 {
        void a(TimePicker view, int hour, int minute, int second);
    }

    public a_2(Context context, a_3 listener, int hour, int minute, int second, boolean is24HourView) {
        super(context);
        TimePicker picker = new TimePicker(context, hour, minute, second);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.a(picker, picker.getHour(), picker.getMinute(), picker.getSecond()));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> { });
    }
}
