package com.google.firebase.a;

/**
 * Stand-in for an analytics event handler (not served).
 */
public interface b<T> {
    void a(a<T> event);
}
