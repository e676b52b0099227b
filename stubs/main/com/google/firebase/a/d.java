package com.google.firebase.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the analytics event subscriber (not served): handlers registered for a payload
 * type receive each event of that type published here, on their executor.
 */
public class d {
    private final List<Object[]> subscriptions = new ArrayList<>();

    public synchronized <T> void a(Class<T> type, Executor executor, b<? super T> handler) {
        subscriptions.add(new Object[]{type, executor, handler});
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void a(a<T> event) {
        for (Object[] subscription : subscriptions) {
            if (subscription[0] == event.a()) {
                b<T> handler = (b<T>) subscription[2];
                ((Executor) subscription[1]).execute(() -> handler.a(event));
            }
        }
    }
}
