package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the analytics measurement service (not served, no network): it only keeps whether
 * measurement is on.
 */
public class AppMeasurement {
    private boolean measurementEnabled;

    private AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public static AppMeasurement a(Context context, Bundle bundle) {
        return new AppMeasurement(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public void a(boolean enabled) {
        this.measurementEnabled = enabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}
