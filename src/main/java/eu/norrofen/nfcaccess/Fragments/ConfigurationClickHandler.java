/*
 * A one-argument Kotlin function object that serves as the click callback for the configurations
 * list. Given the clicked Configuration, it builds the action from the configurations screen to
 * the main screen, stores that configuration's id in the action and navigates with the
 * NavController found from the view passed at construction.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.view.View;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.ConfigurationId;

// Opens the main screen for the configuration that was clicked.
final class ConfigurationClickHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    final View view;

    ConfigurationClickHandler(View view) {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
        this.view = view;
    }

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for any argument that is not a Configuration.
        this.navigateToMain((Configuration) value);
        // The click result has no meaning, so the shared Unit.INSTANCE value is returned.
        return Unit.INSTANCE;
    }

    public final void navigateToMain(Configuration config) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        ConfigurationsFragmentDirections.ActionConfigurationsFragmentToMainFragment action = ConfigurationsFragmentDirections.actionConfigurationsFragmentToMainFragment();
        Intrinsics.checkExpressionValueIsNotNull(action, "ConfigurationsFragmentDi\u2026sFragmentToMainFragment()");
        action.setConfigId(new ConfigurationId(config.getConfigId()));
        androidx.navigation.Navigation.findNavController(this.view).navigate((NavDirections) action);
    }
}
