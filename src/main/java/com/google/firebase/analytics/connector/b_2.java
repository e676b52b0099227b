/*
 * Lazily builds one process-wide instance that wraps an AppMeasurement created from the
 * application context, using double-checked locking on the class with a volatile field. When
 * fireBaseApp.d() is true, it first registers a handler that passes each event's boolean into the
 * shared instance's AppMeasurement. In that case it also puts the app's data-collection default
 * into the creation bundle.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;
import com.google.firebase.a.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 implements a_2 {
    /**
     * Volatile, so the unlocked first read sees a fully constructed instance.
     */
    private static volatile a_2 instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> a;

    private b_2(AppMeasurement appmeasurement) {
        o.a(appmeasurement);
        this.appMeasurement = appmeasurement;
        a = new ConcurrentHashMap();
    }

    public static a_2 a(FirebaseApp fireBaseApp, Context context, d subscriber) {
        o.a(fireBaseApp);
        o.a(context);
        o.a(subscriber);
        o.a(context.getApplicationContext());
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads from both building it.
        if (instance == null) {
            synchronized (b_2.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (fireBaseApp.d()) {
                        // Runnable::run runs the handler on the delivering thread.
                        subscriber.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                            // Locking on the class makes an event that arrives during construction
                            // wait until instance has been assigned.
                            synchronized (b_2.class) {
                                ((b_2) instance).appMeasurement.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", fireBaseApp.isDataCollectionDefaultEnabled());
                    }
                    // Later calls return this instance whatever arguments they pass.
                    instance = new b_2(AppMeasurement.a(context, bundle));
                }
            }
        }
        return instance;
    }
}
