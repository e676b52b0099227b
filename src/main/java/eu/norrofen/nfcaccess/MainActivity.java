package eu.norrofen.nfcaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.w;
import androidx.navigation.f;
import androidx.navigation.k;

import b.d.b.g;
import b.d.b.i;
import b.d.b.j;
import b.d.b.m;
import b.d.b.n;
import b.e_2;
import b.f_2;

import eu.norrofen.nfcaccess.Fragments.EditConfigurationFragment;
import eu.norrofen.nfcaccess.Fragments.EditUserFragment;
import eu.norrofen.nfcaccess.Fragments.TransferFragment;
import eu.norrofen.nfcaccess.utilities.DialogUtils;
import eu.norrofen.nfcaccess.utilities.LanguageManager;
import eu.norrofen.nfcaccess.utilities.NfcCardUtils;
import eu.norrofen.nfcaccess.viewmodels.StateViewModel;

public final class MainActivity extends androidx.appcompat.app.d implements StringCallback {
    static final b.f.e[] viewModelDelegates;
    public static final MainActivity.MainActivityCompanion Companion = new MainActivity.MainActivityCompanion(null);
    private static final String TAG;

    static {
        // Property metadata for the lazily created view model, stored at index 0 of
        // viewModelDelegates.
        m viewModelProperty = new m(n.a(MainActivity.class), "viewModel", "getViewModel()Leu/norrofen/nfcaccess/ViewModels/MainActivityViewModel;");
        viewModelDelegates = new b.f.e[]{(b.f.e) n.a(viewModelProperty)};
        TAG = MainActivity.class.getSimpleName();
    }

    private NfcAdapter nfcAdapter;
    private final e_2 viewModelLazy;

    /**
     * The first call creates the view model through viewModelLazy. Later calls return the same
     * instance.
     */
    private final StateViewModel getViewModel() {
        e_2 lazy = this.viewModelLazy;
        b.f.e property = viewModelDelegates[0];
        return (StateViewModel) lazy.a();
    }

    public void accept(String title) {
        i.b(title, "title");
        e();
        androidx.appcompat.app.a_2 actionBar = e();
        // The action bar is null when the theme provides none, and the title is then dropped.
        if (actionBar != null) {
            actionBar.a((CharSequence) title);
        }

    }

    protected void attachBaseContext(Context base) {
        i.b(base, "base");
        // Wrapped before super so that every resource lookup uses the chosen locale.
        base = LanguageManager.LocaleContextWrapper.wrap(base);
        super.attachBaseContext(base);
    }

    public boolean g() {
        boolean handled;
        // When the current screen has unsaved changes, its dialog is shown and no navigation
        // happens.
        if (this.interceptBackNavigation()) {
            handled = androidx.navigation.a_2.a((Activity) this, R.id.nav_host_fragment).d();
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Returns true when back navigation may proceed; when the current fragment has unsaved
     * changes, its unsaved-changes dialog is shown and false is returned.
     */
    public final boolean interceptBackNavigation() {
        androidx.fragment.app.d navHostFragment = this.m().a(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            androidx.fragment.app.j childFragmentManager = navHostFragment.u();
            i.a(childFragmentManager, "navHostFragment.childFragmentManager");
            // Assumes the child fragment manager holds at least one fragment and treats the first
            // as the current screen. An empty list throws here.
            androidx.fragment.app.d currentFragment = (androidx.fragment.app.d) childFragmentManager.d().get(0);
            if (currentFragment instanceof EditUserFragment) {
                EditUserFragment fragment = (EditUserFragment) currentFragment;
                if (fragment.hasUnsavedChanges()) {
                    fragment.showUnsavedChangesDialog();
                    return false;
                }
                return true;
            }

            // Falls through to true when there are no unsaved changes, like the branch above.
            if (currentFragment instanceof EditConfigurationFragment) {
                EditConfigurationFragment fragment = (EditConfigurationFragment) currentFragment;
                if (fragment.hasUnsavedChanges()) {
                    fragment.showUnsavedChangesDialog();
                    return false;
                }
            }
        }

        return true;
    }

    public void onBackPressed() {
        if (this.interceptBackNavigation()) {
            super.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        f navController = androidx.navigation.a_2.a((Activity) this, R.id.nav_host_fragment);
        k graph = navController.g();
        i.a(graph, "navController.graph");
        // No drawer layout is attached to the app bar configuration.
        androidx.e.a.a_2 drawerLayout = (androidx.e.a.a_2) null;
        // Fallback for up navigation that always reports false.
        NoUpNavigationFunction fallback = NoUpNavigationFunction.instance;
        b.d.a.a_2 upFallback = (b.d.a.a_2) fallback;
        androidx.navigation.b.d appBarConfiguration = (new androidx.navigation.b.d.a_2(graph)).a(drawerLayout)
                .a((androidx.navigation.b.d.b_2) (new UpNavigationListener(upFallback))).a();
        i.a(appBarConfiguration, "AppBarConfiguration.Buil…eUpListener)\n    .build()");
        androidx.navigation.b.c.a((Activity) this, navController, appBarConfiguration);
        Context context = (Context) this;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // The flag lives in the view model, so the NFC alert shows once and not again when a
        // configuration change recreates the activity.
        if (!this.getViewModel().isNfcStateChecked()) {
            this.getViewModel().setNfcStateChecked(true);
            NfcAdapter adapter = this.nfcAdapter;
            String title;
            // A null adapter means the device has no NFC hardware.
            if (adapter == null) {
                title = this.getString(R.string.nfc_error_title);
                String description = this.getString(R.string.nfc_error_description);
                DialogUtils.instance.showAlert(title, description, context, 3);
            } else if (adapter != null && !adapter.isEnabled()) {
                title = this.getString(R.string.nfc_disabled);
                String description = this.getString(R.string.nfc_disabled_description);
                DialogUtils.instance.showAlert(title, description, context, 3);
            }
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, new StringBuilder().append("Activity received intent! ")
                .append(intent != null ? intent.getExtras() : null).toString());
        // Routes the intent to the current fragment if it is one of the four handled types. Any
        // other fragment ignores it.
        androidx.fragment.app.d navHostFragment = this.m().a(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            androidx.fragment.app.j childFragmentManager = navHostFragment.u();
            i.a(childFragmentManager, "navHostFragment.childFragmentManager");
            androidx.fragment.app.d currentFragment = (androidx.fragment.app.d) childFragmentManager.d().get(0);
            if (currentFragment instanceof EditUserFragment) {
                ((EditUserFragment) currentFragment).handleIntent(intent);
            } else if (currentFragment instanceof SettingsFragment) {
                ((SettingsFragment) currentFragment).handleNfcIntent(intent);
            } else if (currentFragment instanceof TransferFragment) {
                ((TransferFragment) currentFragment).handleIntent(intent);
            } else if (currentFragment instanceof EditConfigurationFragment) {
                ((EditConfigurationFragment) currentFragment).handleIntent(intent);
            }
        }

    }

    protected void onPause() {
        super.onPause();
        NfcAdapter adapter = this.nfcAdapter;
        // Foreground dispatch must be turned off before the activity leaves the foreground. It is
        // turned back on in onResume.
        if (adapter != null) {
            NfcCardUtils.companion.disableForegroundDispatch(adapter, (Activity) this);
        }

    }

    protected void onResume() {
        super.onResume();
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            // Paired with the disable in onPause. A null adapter skips both calls.
            NfcCardUtils.companion.enableForegroundDispatch(adapter, (Activity) this, this.getClass());
        }

    }

    public MainActivity() {
        final class MainViewModelProvider extends j implements b.d.a.a_2 {
            MainViewModelProvider() {
                super(0);
            }

            @Override
            public Object a() {
                return provideViewModel();
            }

            public final StateViewModel provideViewModel() {
                return w.a((androidx.fragment.app.e) MainActivity.this).a(StateViewModel.class);
            }
        }
        // The provider runs on first access, after the activity is attached, and scopes the view
        // model to this activity.
        this.viewModelLazy = f_2.a((b.d.a.a_2) new MainViewModelProvider());
    }

    public static final class MainActivityCompanion {
        private MainActivityCompanion() {
        }

        public MainActivityCompanion(g marker) {
            this();
        }
    }
}
