/*
 * Holds the views of one user-card row for the transfer screen and switches them between the two
 * transfer states. The constructor looks up the debug id, name, relays and transfer button once
 * through IdConstants. hideEditControls removes the edit, save and delete elements from the row,
 * and updateTransferState restyles the single transfer button for whether the card is in the
 * transfer or not, with an optional fade.
 */
package eu.norrofen.nfcaccess.usercards;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.ResourceIds.IdConstants;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

/**
 * Holds the views of a user card item that can be added to or removed from the transfer card
 */
public final class TransferCardHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so the controls hidden in hideEditControls can be looked up later, since only four
     * views are cached as fields.
     */
    private final View itemView;

    private final TextView cardIdDebugTextView;
    private final TextView nameTextView;
    private final TextView relaysTextView;
    private final Button transferButton;

    public TransferCardHolder(View view) {
        super(view);
        itemView = view;

        this.cardIdDebugTextView = itemView.findViewById(IdConstants.cardIdDebugTextView);
        this.nameTextView = itemView.findViewById(IdConstants.nameTextView);
        this.relaysTextView = itemView.findViewById(IdConstants.relaysTextView);
        this.transferButton = itemView.findViewById(IdConstants.transferToCardButton);
    }

    public final TextView getCardIdDebugTextView() {
        return cardIdDebugTextView;
    }

    public final TextView getNameTextView() {
        return nameTextView;
    }

    public final TextView getRelaysTextView() {
        return relaysTextView;
    }

    public final Button getTransferButton() {
        return transferButton;
    }

    /**
     * Hides the edit, save and delete controls
     */
    public final void hideEditControls() {
        // These views are looked up on each call instead of being stored in fields.
        Button editButton = itemView.findViewById(IdConstants.editButton);
        editButton.setVisibility(View.GONE);

        ImageView editImageView = itemView.findViewById(IdConstants.editImageView);
        editImageView.setVisibility(View.GONE);

        View editSeparator = itemView.findViewById(IdConstants.editSeparator);
        editSeparator.setVisibility(View.GONE);

        View saveSeparator = itemView.findViewById(IdConstants.saveSeparator);
        saveSeparator.setVisibility(View.GONE);

        Button saveButton = itemView.findViewById(IdConstants.saveButton);
        saveButton.setVisibility(View.GONE);

        ImageView saveImageView = itemView.findViewById(IdConstants.saveImageView);
        saveImageView.setVisibility(View.GONE);

        Button deleteButton = itemView.findViewById(IdConstants.deleteButton);
        deleteButton.setVisibility(View.GONE);

        ImageView deleteImageView = itemView.findViewById(IdConstants.deleteImageView);
        deleteImageView.setVisibility(View.GONE);

        View transferSeparator = itemView.findViewById(IdConstants.transferSeparator);
        // INVISIBLE rather than GONE keeps the separator's space in the layout while the edit
        // elements above collapse to no space.
        transferSeparator.setVisibility(View.INVISIBLE);
    }

    /**
     * Styles the transfer button for the given state, optionally with a fade animation
     */
    public final void updateTransferState(boolean isInTransfer, boolean shouldAnimate) {
        // With shouldAnimate false the button changes style instantly, with no fade out or in.
        if (shouldAnimate) {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_out);
            transferButton.startAnimation(fadeOutAnimation);
        }

        Button selectedButton;
        String text;

        // Both branches restyle the same transferButton; isInTransfer true gives the filled
        // rounded_button with white text and a white minus icon labelled as removal, false gives
        // the unselected background with dark grey text and an add icon tinted in colorPrimary.
        if (isInTransfer) {
            selectedButton = transferButton;
            selectedButton.setBackground(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.rounded_button, null));
            // Change text color to white
            int whiteColor = ResourcesCompat.getColor(itemView.getResources(), R.color.white, null);
            selectedButton.setTextColor(whiteColor);
            // Initialize remove icon
            Drawable icon = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_minus, null);
            // getDrawable can return null; the tint is then skipped and the null icon below leaves
            // the button with no right-hand drawable.
            if (icon != null) {
                MiscUtils.tintDrawable(icon, whiteColor);
            }
            // The icon goes in the right slot, sized to its intrinsic bounds.
            selectedButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            text = itemView.getResources().getString(R.string.remove_from_transfer_card);
        } else {
            selectedButton = transferButton;
            selectedButton.setBackground(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.rounded_button_unselected, null));
            // Change text color to gray
            int grayColor = ResourcesCompat.getColor(itemView.getResources(), R.color.darkGrey, null);
            selectedButton.setTextColor(grayColor);
            // Initialize add icon
            Drawable icon = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_add, null);
            if (icon != null) {
                MiscUtils.tintDrawable(icon, ResourcesCompat.getColor(itemView.getResources(), R.color.colorPrimary, null));
            }
            selectedButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            text = itemView.getResources().getString(R.string.add_to_transfer_card);
        }

        // Text is set once after the branch so both states share this step.
        selectedButton.setText(text);
        // The fade-in is started on the same button after all styling, so the new look is what
        // fades back in.
        if (shouldAnimate) {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in);
            transferButton.startAnimation(fadeInAnimation);
        }
    }
}
