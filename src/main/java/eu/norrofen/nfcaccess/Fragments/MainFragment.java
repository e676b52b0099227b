/*
 * Shows the main screen for one configuration and passes that configuration's id on to each of
 * four destinations. onViewCreated reads the id from the navigation arguments into configId, then
 * setupButtons wires the register-user, users, transfer-card and settings buttons. On each click
 * the handler builds the matching action, sets a new ConfigurationId wrapping configId and
 * navigates with the fragment's NavController. The listeners read configId at click time, not at
 * wiring time. Views come from an id-keyed cache that is emptied in onDestroyView.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.ResourceIds.IdConstants;
import eu.norrofen.nfcaccess.objects.ConfigurationId;

import java.util.HashMap;

public final class MainFragment extends Fragment {
    /**
     * Maps view id to the view found under the root view; filled on first lookup and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Starts as an empty array from the constructor and is replaced only when the arguments carry
     * a non-null ConfigurationId.
     */
    private byte[] configId;

    /**
     * Must run once the view exists: without a root view findCachedViewById returns null, and the
     * setOnClickListener call on that result throws.
     */
    private final void setupButtons() {
        Button registerUserButton = (Button) this.findCachedViewById(IdConstants.registerUserButton);
        registerUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainFragmentDirections.ToRegisterUserAction action = MainFragmentDirections.actionMainFragmentToRegisterUser();
                Intrinsics.checkExpressionValueIsNotNull(action, "MainFragmentDirections.a\u2026nFragmentToRegisterUser()");
                // A fresh ConfigurationId is made on every click from the configId value at that
                // moment.
                action.setConfigId(new ConfigurationId(MainFragment.this.getConfigId()));
                NavHostFragment.findNavController(MainFragment.this).navigate(action);
            }
        });
        Button usersButton = (Button) this.findCachedViewById(IdConstants.usersButton);
        usersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainFragmentDirections.ToUsersAction action = MainFragmentDirections.actionMainFragmentToUsersFragment();
                Intrinsics.checkExpressionValueIsNotNull(action, "MainFragmentDirections.a\u2026FragmentToUsersFragment()");
                action.setConfigId(new ConfigurationId(MainFragment.this.getConfigId()));
                NavHostFragment.findNavController(MainFragment.this).navigate(action);
            }
        });
        Button transferCardButton = (Button) this.findCachedViewById(IdConstants.transferCardButton);
        transferCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainFragmentDirections.ToTransferAction action = MainFragmentDirections.actionMainFragmentToTransferFragment();
                Intrinsics.checkExpressionValueIsNotNull(action, "MainFragmentDirections.a\u2026gmentToTransferFragment()");
                action.setConfigId(new ConfigurationId(MainFragment.this.getConfigId()));
                NavHostFragment.findNavController(MainFragment.this).navigate(action);
            }
        });
        Button settingsButton = (Button) this.findCachedViewById(IdConstants.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainFragmentDirections.ToSettingsAction action = MainFragmentDirections.actionMainFragmentToSettingsFragment();
                Intrinsics.checkExpressionValueIsNotNull(action, "MainFragmentDirections.a\u2026gmentToSettingsFragment()");
                action.setConfigId(new ConfigurationId(MainFragment.this.getConfigId()));
                NavHostFragment.findNavController(MainFragment.this).navigate(action);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            MainFragmentArgs args = MainFragmentArgs.fromBundle(arguments);
            Intrinsics.checkExpressionValueIsNotNull(args, "MainFragmentArgs.fromBundle(arguments)");
            ConfigurationId configId = args.getConfigId();
            // A missing id leaves the constructor's empty array in place, and the buttons then
            // pass that empty array onward.
            if (configId != null) {
                this.configId = configId.getConfigId();
            }
        }

        // Runs after the argument read, while the root view is available for the button lookups.
        this.setupButtons();
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the array changes what
     * later clicks send.
     */
    public final byte[] getConfigId() {
        return this.configId;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks up a view in the fragment's root view, caching the result by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            // A null result is stored as well, and because get then returns null the next call
            // searches again.
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the id
     * arrives later through the arguments.
     */
    public MainFragment() {
        super();
        this.configId = new byte[0];
    }
}
