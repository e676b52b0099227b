/*
 * Shows the stored configurations as a list and switches to an empty-state message and image when
 * there are none. On view creation it loads the configurations through CardCrypto and wraps them
 * in a ConfigAdapter. The adapter's item clicks go to a ConfigurationClickHandler bound to the
 * root view, and the adapter is attached to the RecyclerView. A floating button leads to the edit
 * screen, and the options menu's global settings item leads to the settings screen. Views are
 * fetched through findCachedViewById, which needs a root view, so lookups only return views
 * between onCreateView and onDestroyView.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.ResourceIds.IdConstants;
import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.usercards.ConfigAdapter;
import eu.norrofen.nfcaccess.utilities.CardCrypto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class ConfigurationsFragment extends Fragment {
    /**
     * Maps view id to the view found under the root view. It is filled on demand and emptied in
     * onDestroyView(), so lookups never reach a view from an earlier layout.
     */
    private HashMap viewCache;
    /**
     * Stays null until onViewCreated runs with a context attached; the check after the context
     * block throws if it is still null.
     */
    public ConfigAdapter configurationsAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_configurations, viewGroup, false);
    }

    /**
     * Keeps the map and only empties it, so the next lookup reads from the current root view; a
     * null map, before any lookup, is skipped.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, so the
        // settings menu item would not appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.configurations_menu, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The handler keeps this root view and finds the NavController from it when an item is
        // clicked.
        ConfigurationClickHandler clickHandler = new ConfigurationClickHandler(view);
        Context context = this.getContext();
        // With no context, no new adapter is built, and the check after this block throws unless
        // an adapter remains from an earlier onViewCreated call.
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            ArrayList<Configuration> configList = CardCrypto.INSTANCE.loadConfigurations();

            this.configurationsAdapter = new ConfigAdapter(context, configList, clickHandler);

            RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(IdConstants.configurationsRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "configurationsRecyclerView");
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView adapterRecyclerView = (RecyclerView) this.findCachedViewById(IdConstants.configurationsRecyclerView);
            Intrinsics.checkExpressionValueIsNotNull(adapterRecyclerView, "configurationsRecyclerView");
            ConfigAdapter adapter = this.configurationsAdapter;
            // throwUninitializedPropertyAccessException is reached only when the adapter is still null, which is the
            // case when there was no context.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("configurationsAdapter");
            }

            adapterRecyclerView.setAdapter(adapter);
        }

        ConfigAdapter currentAdapter = this.configurationsAdapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configurationsAdapter");
        }

        Collection<Configuration> configurations = currentAdapter.getConfigurations();
        boolean isEmpty = true;
        // A null collection counts as empty, the same as a list with no items.
        if (configurations != null && !configurations.isEmpty()) {
            isEmpty = false;
        }

        // Example: zero configurations shows the message and the image and hides the explanation;
        // one or more hides the message and the image and leaves the explanation as the layout
        // sets it.
        if (isEmpty) {
            TextView noConfigurationsText = (TextView) this.findCachedViewById(IdConstants.noConfigurationsTextView);
            Intrinsics.checkExpressionValueIsNotNull(noConfigurationsText, "noConfigurationsTextView");
            noConfigurationsText.setVisibility(View.VISIBLE);
            ImageView noConfigurationsImage = (ImageView) this.findCachedViewById(IdConstants.noConfigurationsImageView);
            Intrinsics.checkExpressionValueIsNotNull(noConfigurationsImage, "noConfigurationsImageView");
            noConfigurationsImage.setVisibility(View.VISIBLE);
            TextView explanationText = (TextView) this.findCachedViewById(IdConstants.explanationTextView);
            Intrinsics.checkExpressionValueIsNotNull(explanationText, "explanationTextView");
            explanationText.setVisibility(View.GONE);
        } else {
            TextView noConfigurationsText = (TextView) this.findCachedViewById(IdConstants.noConfigurationsTextView);
            Intrinsics.checkExpressionValueIsNotNull(noConfigurationsText, "noConfigurationsTextView");
            noConfigurationsText.setVisibility(View.GONE);
            ImageView noConfigurationsImage = (ImageView) this.findCachedViewById(IdConstants.noConfigurationsImageView);
            Intrinsics.checkExpressionValueIsNotNull(noConfigurationsImage, "noConfigurationsImageView");
            noConfigurationsImage.setVisibility(View.GONE);
        }

        // createNavigateOnClickListener finds the NavController from the clicked button, so the
        // listener holds no reference to this fragment.
        FloatingActionButton addButton = (FloatingActionButton) this.findCachedViewById(IdConstants.addConfigurationFloatingButton);
        addButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_configurationsFragment_to_editConfigurationFragment));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean handled;
        switch(item.getItemId()) {
            case R.id.globalSettings:
                NavHostFragment.findNavController(this).navigate(R.id.action_configurationsFragment_to_settingsFragment);
                handled = true;
                break;
            default:
                // Other items go to the superclass, which returns false by default so the host can
                // still handle them.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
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
                // No root view means no lookup; nothing is cached in that case.
                return null;
            }

            // A missing id stores null, and because get then returns null, the next call repeats
            // the search instead of using the cache.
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
}
