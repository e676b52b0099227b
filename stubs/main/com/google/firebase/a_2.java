package com.google.firebase;

/**
 * Stand-in for the analytics data-collection event payload (not served): the new setting.
 */
public class a_2 {
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
