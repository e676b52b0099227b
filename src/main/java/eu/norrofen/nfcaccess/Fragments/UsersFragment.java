/*
 * Shows the users of one configuration in an editable list. onViewCreated takes the configuration
 * id from the navigation arguments and loads that configuration through CardCrypto. It then hands
 * the user cards and the id to an EditableUserCardAdapter and toggles the empty-state views by
 * whether the adapter has users. Views are looked up through a per-view cache that onDestroyView
 * empties.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.ConfigurationId;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.usercards.EditableUserCardAdapter;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Users fragment to show all the users in a given configuration
 */
public final class UsersFragment extends Fragment {

    /**
     * Set from the navigation arguments in onViewCreated; if they carry no id, the value from an
     * earlier pass is kept, which is null the first time.
     */
    public byte[] configId;
    /**
     * Rebuilt on every onViewCreated that has a context, from a fresh load of the configuration.
     */
    public EditableUserCardAdapter usersAdapter;
    private HashMap viewCache;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            UsersFragmentArgs args = UsersFragmentArgs.fromBundle(arguments);
            ConfigurationId configId = args.getConfigId();
            if (configId != null) {
                this.configId = configId.getConfigId();
            }
        }
        Context context = getContext();
        if (context != null) {
            // Loaded from storage each time the view is created, so the list shows the stored
            // state rather than an earlier copy.
            Configuration configuration = CardCrypto.INSTANCE.loadConfiguration(this.configId);
            ArrayList<UserCard> configurationUsers = configuration.getUserCards();
            // The adapter receives the same config id that was used for loading.
            usersAdapter = new EditableUserCardAdapter(context, configurationUsers, this.configId);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.usersRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView usersRecyclerView = (RecyclerView) findCachedViewById(R.id.usersRecyclerView);
            EditableUserCardAdapter usersAdapter = this.usersAdapter;
            if (usersAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usersAdapter");
            }
            usersRecyclerView.setAdapter(usersAdapter);
        }

        // This runs even without a context; an adapter from this or an earlier pass must exist, or
        // an UninitializedPropertyAccessException is thrown.
        EditableUserCardAdapter adapter = this.usersAdapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usersAdapter");
        }
        Collection users = adapter.getUsers();
        // The empty-state views are shown only when there are no users
        int visibility = View.VISIBLE;
        // For example, zero users or a null list leave both views VISIBLE, while one or more users
        // set them to GONE.
        if (users != null && !users.isEmpty()) {
            visibility = View.GONE;
        }
        ((TextView) findCachedViewById(R.id.noConfigurationsTextView)).setVisibility(visibility);
        ((ImageView) findCachedViewById(R.id.noConfigurationsImageView)).setVisibility(visibility);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views together with the layout, so a re-created view is looked up
        // afresh.
        this.clearViewCache();
    }


    /**
     * Caches each found view by id; returns null while the fragment has no view, and a failed
     * lookup is tried again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }


}
