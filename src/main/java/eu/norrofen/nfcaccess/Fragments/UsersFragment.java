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
     * configId remains null when no argument is present, and it is then passed unchanged to
     * loadConfiguration and the adapter.
     */
    public byte[] configId;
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
            Configuration configuration = CardCrypto.INSTANCE.loadConfiguration(this.configId);
            ArrayList<UserCard> configurationUsers = configuration.getUserCards();
            byte[] bArr2 = this.configId;
            usersAdapter = new EditableUserCardAdapter(context, configurationUsers, bArr2);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.usersRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView usersRecyclerView = (RecyclerView) findCachedViewById(R.id.usersRecyclerView);
            EditableUserCardAdapter userCardAdapter2 = this.usersAdapter;
            // usersAdapter is null only when no context was available, and this call then raises
            // the uninitialised-property error.
            if (userCardAdapter2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usersAdapter");
            }
            usersRecyclerView.setAdapter(userCardAdapter2);
        }

        EditableUserCardAdapter adapter = this.usersAdapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usersAdapter");
        }
        Collection users = adapter.getUsers();
        // The empty-state views are shown only when there are no users
        int visibility = 0;
        if (users != null && !users.isEmpty()) {
            visibility = 8;
        }
        ((TextView) findCachedViewById(R.id.noConfigurationsTextView)).setVisibility(visibility);
        ((ImageView) findCachedViewById(R.id.noConfigurationsImageView)).setVisibility(visibility);
    }

    /**
     * The cached views are cleared together with the view so that a recreated layout is looked up
     * again.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }


    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


}
