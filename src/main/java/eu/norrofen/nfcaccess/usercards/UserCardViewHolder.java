/*
 * Holds the views of one user-card row with an edit button, the counterpart of TransferCardHolder
 * for lists where cards are edited rather than moved to a transfer card. The constructor caches
 * the debug id, name, relays and edit button views through IdConstants for the adapter to fill,
 * and hideTransferControls strips the row down to its edit button.
 */
package eu.norrofen.nfcaccess.usercards;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.ResourceIds.IdConstants;

/**
 * Holds the views of a user card item with an edit button
 */
public final class UserCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept so hideTransferControls can find views that are not cached as fields.
     */
    private final View itemView;

    private final TextView cardIdDebugTextView;
    private final TextView nameTextView;
    private final TextView relaysTextView;
    private final Button editButton;

    public UserCardViewHolder(View view) {
        super(view);
        itemView = view;

        this.cardIdDebugTextView = itemView.findViewById(IdConstants.cardIdDebugTextView);
        this.nameTextView = itemView.findViewById(IdConstants.nameTextView);
        this.relaysTextView = itemView.findViewById(IdConstants.relaysTextView);
        this.editButton = itemView.findViewById(IdConstants.editButton);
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

    public final Button getEditButton() {
        return editButton;
    }

    /**
     * Hides the transfer, save and delete controls
     */
    public final void hideTransferControls() {
        // Only this separator is INVISIBLE, keeping its space beside the edit button, while every
        // other control below is GONE and takes no space.
        View editImageSeparator = itemView.findViewById(IdConstants.editSeparator);
        editImageSeparator.setVisibility(View.INVISIBLE);

        // Views are found anew on each call; EditableUserCardAdapter calls this on every bind, so
        // each lookup runs once per bound row.
        ImageView transferImageView = itemView.findViewById(IdConstants.transferImageView);
        transferImageView.setVisibility(View.GONE);

        Button transferToCardButton = itemView.findViewById(IdConstants.transferToCardButton);
        transferToCardButton.setVisibility(View.GONE);

        View transferSeparator = itemView.findViewById(IdConstants.transferSeparator);
        transferSeparator.setVisibility(View.GONE);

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
    }
}
