/*
 * Shows a list of Configuration objects as cards in a RecyclerView and passes the tapped card's
 * configuration to the onConfigSelected callback. onCreateViewHolder inflates
 * configuration_card_layout into a ConfigViewHolder. onBindViewHolder fills in the hex config id
 * and the description, attaches the click listener and hides the card's save controls, so each
 * card here is read-only. The list given to the constructor is kept as the same object, so the
 * item count follows later changes to it.
 */
package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigAdapter extends RecyclerView.Adapter<ConfigViewHolder> {
    private ArrayList<Configuration> configurations;
    private final Context context;
    private final Function1<Configuration, Unit> onConfigSelected;

    @Override
    public ConfigViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createConfigHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ConfigViewHolder configViewHolder, int i) {
        bindConfigHolder(configViewHolder, i);
    }

    /**
     * The wildcard callback is cast to the exact type without a runtime check. It is only ever
     * invoked with Configuration values taken from this list.
     */
    @SuppressWarnings("unchecked")
    public ConfigAdapter(Context context, ArrayList<Configuration> configurations, Function1<? super Configuration, Unit> configSelected) {
        this.context = context;
        this.configurations = configurations;
        this.onConfigSelected = (Function1<Configuration, Unit>) configSelected;
    }

    @Override
    public int getItemCount() {
        return this.configurations.size();
    }

    public ConfigViewHolder createConfigHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout's parameters are resolved against it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.configuration_card_layout, viewGroup, false);
        return new ConfigViewHolder(inflate);
    }

    public void bindConfigHolder(ConfigViewHolder configViewHolder, int i) {
        final Configuration configuration = this.configurations.get(i);
        TextView configIdView = configViewHolder.getConfigIdView();
        // The config id bytes are shown as a hex string rather than as raw values.
        configIdView.setText(MiscUtils.toHexString(configuration.getConfigId()));
        TextView descriptionView = configViewHolder.getDescriptionView();
        descriptionView.setText(configuration.getDescription());
        // A new listener is set on every bind. It replaces the listener left from the holder's
        // previous position and captures this position's configuration.
        configViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConfigAdapter.this.getOnConfigSelected().invoke(configuration);
            }
        });
        // This runs on every bind because the shared card layout also carries save controls.
        configViewHolder.hideSaveControls();
    }

    public final ArrayList<Configuration> getConfigurations() {
        return this.configurations;
    }

    public final Function1<Configuration, Unit> getOnConfigSelected() {
        return this.onConfigSelected;
    }
}
