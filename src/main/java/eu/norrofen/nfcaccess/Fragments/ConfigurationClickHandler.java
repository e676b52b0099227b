package eu.norrofen.nfcaccess.Fragments;

import android.view.View;

import androidx.navigation.NavDirections;

import b.d.b.i;
import b.d.b.j;
import b.t;

import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.ConfigurationId;

// Opens the main screen for the configuration that was clicked.
final class ConfigurationClickHandler extends j implements b.d.a.b_2 {
    final View view;

    ConfigurationClickHandler(View view) {
        // 1 is the arity: the handler takes one argument, the clicked Configuration.
        super(1);
        this.view = view;
    }

    @Override
    public Object a(Object value) {
        this.navigateToMain((Configuration) value);
        // The click result has no meaning, so the shared t.a value is returned.
        return t.a;
    }

    public final void navigateToMain(Configuration config) {
        i.b(config, "config");
        ConfigurationsFragmentDirections.ConfigurationsToMainAction action = ConfigurationsFragmentDirections.toMainFragment();
        i.a(action, "ConfigurationsFragmentDi\u2026sFragmentToMainFragment()");
        // The configuration id goes into the navigation arguments so the main screen knows which
        // configuration to work with.
        action.setConfigId(new ConfigurationId(config.getConfigId()));
        // The controller is found from the view kept at construction, so this only works while
        // that view is still attached to a navigation host.
        androidx.navigation.t.a(this.view).a((NavDirections) action);
    }
}
