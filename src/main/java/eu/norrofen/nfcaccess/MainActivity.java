/*
 * Hosts the navigation graph and routes back navigation, up navigation and incoming intents to
 * whichever fragment is current. On creation it initialises CardCrypto and links the action bar to
 * the nav controller. Once per view-model lifetime, it warns when the device has no NFC adapter or
 * NFC is switched off. NFC foreground handling through NfcCardUtils is turned on in onResume and
 * off in onPause. onBackPressed and onSupportNavigateUp both ask interceptBackNavigation first, so
 * edit screens with unsaved changes can block leaving.
 */
package eu.norrofen.nfcaccess;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import cn.pedant.SweetAlert.SweetAlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;

import eu.norrofen.nfcaccess.Fragments.EditConfigurationFragment;
import eu.norrofen.nfcaccess.Fragments.EditUserFragment;
import eu.norrofen.nfcaccess.Fragments.TransferFragment;
import eu.norrofen.nfcaccess.utilities.CardCrypto;
import eu.norrofen.nfcaccess.utilities.DialogUtils;
import eu.norrofen.nfcaccess.utilities.LanguageManager;
import eu.norrofen.nfcaccess.utilities.NfcCardUtils;
import eu.norrofen.nfcaccess.viewmodels.StateViewModel;

public final class MainActivity extends androidx.appcompat.app.AppCompatActivity implements StringCallback {
    /**
     * Kotlin reflection metadata for the lazily delegated viewModel property.
     */
    static final kotlin.reflect.KProperty[] viewModelDelegates;
    public static final MainActivity.MainActivityCompanion Companion = new MainActivity.MainActivityCompanion(null);
    private static final String TAG;

    static {
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "viewModel", "getViewModel()Leu/norrofen/nfcaccess/ViewModels/MainActivityViewModel;");
        viewModelDelegates = new kotlin.reflect.KProperty[]{Reflection.property1(viewModelProperty)};
        TAG = MainActivity.class.getSimpleName();
    }

    private NfcAdapter nfcAdapter;
    /**
     * Resolved on the first getViewModel call, which defers the ViewModelProviders lookup until
     * the activity is attached.
     */
    private final Lazy viewModelLazy;

    private final StateViewModel getViewModel() {
        return (StateViewModel) this.viewModelLazy.getValue();
    }

    public void accept(String title) {
        // Kotlin's null check throws on a null title.
        Intrinsics.checkParameterIsNotNull(title, "title");
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

    }

    protected void attachBaseContext(Context base) {
        Intrinsics.checkParameterIsNotNull(base, "base");
        // The wrapped context becomes the activity's base, so resource lookups go through it.
        base = LanguageManager.LocaleContextWrapper.wrap(base);
        super.attachBaseContext(base);
    }

    public boolean onSupportNavigateUp() {
        boolean handled;
        // Returning false tells the framework that up was not handled, for example while the
        // unsaved-changes dialog is showing.
        if (this.interceptBackNavigation()) {
            handled = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp();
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
        androidx.fragment.app.Fragment navHostFragment = this.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            androidx.fragment.app.FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "navHostFragment.childFragmentManager");
            // The first child fragment is treated as the current screen; an empty list makes
            // get(0) throw IndexOutOfBoundsException.
            androidx.fragment.app.Fragment currentFragment = childFragmentManager.getFragments().get(0);
            if (currentFragment instanceof EditUserFragment) {
                EditUserFragment fragment = (EditUserFragment) currentFragment;
                if (fragment.hasUnsavedChanges()) {
                    fragment.showUnsavedChangesDialog();
                    return false;
                }
                return true;
            }

            // A clean EditConfigurationFragment falls through to the final true, which matches the
            // early return for EditUserFragment.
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
        // When navigation is refused, the fragment's dialog is already up and the back press is
        // dropped.
        if (this.interceptBackNavigation()) {
            super.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which may restore fragments, so card crypto is ready before
        // any fragment code runs.
        CardCrypto.INSTANCE.init(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Must come after setContentView, because the nav host fragment lives in that layout.
        NavController navController = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment);
        NavGraph graph = navController.getGraph();
        Intrinsics.checkExpressionValueIsNotNull(graph, "navController.graph");
        // No drawer layout is attached to the app bar configuration, and the fallback for up
        // navigation always reports false.
        androidx.navigation.ui.AppBarConfiguration appBarConfiguration = new androidx.navigation.ui.AppBarConfiguration.Builder(graph).setDrawerLayout(null)
                .setFallbackOnNavigateUpListener(new UpNavigationListener(NoUpNavigationFunction.instance)).build();
        Intrinsics.checkExpressionValueIsNotNull(appBarConfiguration, "AppBarConfiguration.Buil…eUpListener)\n    .build()");
        // Builder(graph) makes the graph's start destination top-level, so the action bar shows no
        // up arrow there.
        androidx.navigation.ui.NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        Context context = this;
        // Returns null on devices without NFC hardware; every later use checks for null.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // The flag lives in the retained view model, so a configuration change does not repeat the
        // warning.
        if (!this.getViewModel().isActive()) {
            this.getViewModel().setActive(true);
            NfcAdapter adapter = this.nfcAdapter;
            String title;
            if (adapter == null) {
                title = this.getString(R.string.nfc_error_title);
                String description = this.getString(R.string.nfc_error_description);
                DialogUtils.INSTANCE.showAlert(title, description, context, SweetAlertDialog.WARNING_TYPE);
            } else if (!adapter.isEnabled()) {
                title = this.getString(R.string.nfc_disabled);
                String description = this.getString(R.string.nfc_disabled_description);
                DialogUtils.INSTANCE.showAlert(title, description, context, SweetAlertDialog.WARNING_TYPE);
            }
        }

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, new StringBuilder().append("Activity received intent! ")
                .append(intent != null ? intent.getExtras() : null).toString());
        androidx.fragment.app.Fragment navHostFragment = this.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            androidx.fragment.app.FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "navHostFragment.childFragmentManager");
            // Uses the same first-fragment rule as interceptBackNavigation; fragments of any other
            // type ignore the intent.
            androidx.fragment.app.Fragment currentFragment = childFragmentManager.getFragments().get(0);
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
        if (adapter != null) {
            // Mirrors onResume, so NFC foreground handling is active only while the activity is
            // resumed.
            NfcCardUtils.Companion.disableNfcForeground(adapter, this);
        }

    }

    protected void onResume() {
        super.onResume();
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            // Passes this activity's class as the target for NFC foreground handling.
            NfcCardUtils.Companion.enableNfcForeground(adapter, this, this.getClass());
        }

    }

    public MainActivity() {
        // Adapts the ViewModelProviders lookup into the Function0 that LazyKt.lazy expects; invoke
        // runs only on the first getValue.
        final class MainViewModelProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            MainViewModelProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return provideViewModel();
            }

            public final StateViewModel provideViewModel() {
                return ViewModelProviders.of(MainActivity.this).get(StateViewModel.class);
            }
        }
        // Kotlin's default lazy is synchronized, so the lookup runs once even under concurrent
        // access.
        this.viewModelLazy = LazyKt.lazy(new MainViewModelProvider());
    }

    /**
     * A companion with no members; the marker constructor lets the static field create it with
     * null.
     */
    public static final class MainActivityCompanion {
        private MainActivityCompanion() {
        }

        public MainActivityCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
