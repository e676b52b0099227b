/*
 * Supplies a shared no-argument function that always yields false; MainActivity uses it as its
 * up-navigation fallback, so that fallback always reports up as unhandled.
 */
package eu.norrofen.nfcaccess;

import kotlin.jvm.internal.Lambda;

public final class NoUpNavigationFunction extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoUpNavigationFunction instance;

    public final boolean isUpEnabled() {
        return false;
    }

    public Object invoke() {
        return this.isUpEnabled();
    }

    static {
        NoUpNavigationFunction function = new NoUpNavigationFunction();
        instance = function;
    }

    public NoUpNavigationFunction() {
        super(0);
    }
}
