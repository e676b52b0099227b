/*
 * Holds the views of one configuration card, looked up once by id when the holder is created so
 * that each bind can reuse them. hideSaveControls sets the save button, the save image and the
 * description separator to GONE, which also removes the space they take in the layout.
 */
package eu.norrofen.nfcaccess.usercards;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.ResourceIds.IdConstants;

public final class ConfigViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final TextView configIdView;
    private final TextView descriptionView;

    public ConfigViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        // Each cast assumes the id names a view of that type in the inflated layout; otherwise the
        // cast throws ClassCastException.
        this.configIdView = (TextView) rootView.findViewById(IdConstants.configIdTextView);
        this.descriptionView = (TextView) rootView.findViewById(IdConstants.configDescriptionTextView);
    }

    public final TextView getConfigIdView() {
        return configIdView;
    }

    public final TextView getDescriptionView() {
        return descriptionView;
    }

    public final void hideSaveControls() {
        // These three views are looked up on every call instead of being cached in fields. GONE is
        // used rather than INVISIBLE so the card collapses around them.
        Button saveButton = (Button) rootView.findViewById(IdConstants.saveButton);
        saveButton.setVisibility(View.GONE);
        ImageView saveImageView = (ImageView) rootView.findViewById(IdConstants.saveImageView);
        saveImageView.setVisibility(View.GONE);
        View separator = rootView.findViewById(IdConstants.configDescriptionSeparator);
        separator.setVisibility(View.GONE);
    }

    public final View getRootView() {
        return rootView;
    }
}
