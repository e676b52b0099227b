package eu.norrofen.nfcaccess;

import b.d.b.j;

/**
 * Stateless function that always returns false, shared through the single instance.
 */
public final class NoUpNavigationFunction extends j implements b.d.a.a_2 {
    public static final NoUpNavigationFunction instance;

    public final boolean isUpEnabled() {
        return false;
    }

    public Object a() {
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
