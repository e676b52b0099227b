/*
 * Adapts a Kotlin no-argument function into an app-bar up listener whose result reports whether up
 * was handled.
 */
package eu.norrofen.nfcaccess;

public final class UpNavigationListener implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    private final kotlin.jvm.functions.Function0 onUpAction;

    public UpNavigationListener(kotlin.jvm.functions.Function0 onUpAction) {
        this.onUpAction = onUpAction;
    }

    @Override
    public boolean onNavigateUp() {
        // The cast and unboxing throw if invoke returns a non-Boolean or null.
        return (Boolean) onUpAction.invoke();
    }
}
