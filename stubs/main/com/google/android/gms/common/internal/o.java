package com.google.android.gms.common.internal;

/**
 * Stand-in for the analytics service's precondition helper (not served): a null check.
 */
public final class o {
    private o() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
