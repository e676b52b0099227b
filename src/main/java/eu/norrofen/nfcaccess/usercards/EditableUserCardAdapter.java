/*
 * Binds a list of UserCard items into UserCardViewHolder rows that show the name and relays, keep
 * the edit button and hide the transfer, save and delete controls. onCreateViewHolder inflates the
 * row through createUserCardHolder, and onBindViewHolder fills it through bindUserCard. Tapping
 * edit navigates to the edit-user screen with the card and the adapter's configuration id.
 */
package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.Fragments.UsersFragmentDirections;
import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.ConfigurationId;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

import java.util.ArrayList;

/**
 * Populates a list with items of {@link UserCard}
 * <p>
 * Item state:
 * - Edit Button enabled
 * - Transfer Controls hidden
 */
public final class EditableUserCardAdapter extends RecyclerView.Adapter {

    private final Context context;
    private ArrayList<UserCard> users;
    private final byte[] configId;

    public EditableUserCardAdapter(Context context, ArrayList<UserCard> users, byte[] configId) {
        this.context = context;
        this.users = users;
        this.configId = configId;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses user_card_layout; this is what makes the cast in
        // onBindViewHolder hold.
        return createUserCardHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserCardViewHolder holder = (UserCardViewHolder) viewHolder;
        bindUserCard(holder, position);
    }

    public void bindUserCard(UserCardViewHolder holder, int position) {
        UserCard card = users.get(position);

        // The raw card id is shown in hex only when MiscUtils.isDisabled() returns true; otherwise
        // this view's visibility is left as it was.
        if (MiscUtils.isDisabled()) {
            holder.getCardIdDebugTextView().setText(MiscUtils.toHexString(card.getCardId()));
            holder.getCardIdDebugTextView().setVisibility(View.VISIBLE);
        }

        holder.getNameTextView().setText(card.getUserName());
        holder.getRelaysTextView().setText(card.getRelaysText());
        holder.getEditButton().setOnClickListener(view -> {
            UsersFragmentDirections.ActionUsersFragmentToEditUser directions = UsersFragmentDirections.actionUsersFragmentToEditUser();
            directions.setUserCard(card);
            // A new ConfigurationId wraps the same configId array on every click, so the edit
            // screen receives the id this adapter was built with.
            directions.setConfigId(new ConfigurationId(configId));
            // The controller is looked up from the clicked view, so the row must sit inside a
            // navigation host for this call to find one.
            Navigation.findNavController(view).navigate(directions);
        });
        holder.hideTransferControls();
    }

    public UserCardViewHolder createUserCardHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.user_card_layout, parent, false);
        return new UserCardViewHolder(view);
    }

    public final ArrayList<UserCard> getUsers() {
        return users;
    }

    public final byte[] getConfigId() {
        return configId;
    }
}
