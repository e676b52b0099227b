package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Stand-in for the time picker view of com.ikovac.timepickerwithseconds: hours (0-23), minutes
 * and seconds (0-59) in three number fields.
 */
public class TimePicker extends LinearLayout {
    private final NumberPicker hour;
    private final NumberPicker minute;
    private final NumberPicker second;

    public TimePicker(Context context, int hour, int minute, int second) {
        super(context);
        this.hour = addField(context, 23, hour);
        this.minute = addField(context, 59, minute);
        this.second = addField(context, 59, second);
    }

    private NumberPicker addField(Context context, int max, int value) {
        NumberPicker field = new NumberPicker(context);
        field.setMinValue(0);
        field.setMaxValue(max);
        field.setValue(value);
        addView(field);
        return field;
    }

    public int getHour() {
        return hour.getValue();
    }

    public int getMinute() {
        return minute.getValue();
    }

    public int getSecond() {
        return second.getValue();
    }
}
