package eu.norrofen.nfcaccess;

/**
 * Holds the fallback function passed in from the activity's app bar setup.
 */
public final class UpNavigationListener implements androidx.navigation.b.d.b_2 {
    private final b.d.a.a_2 onUpAction;

    public UpNavigationListener(b.d.a.a_2 onUpAction) {
        this.onUpAction = onUpAction;
    }
}
