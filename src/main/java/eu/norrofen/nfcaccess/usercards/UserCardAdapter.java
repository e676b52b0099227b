/*
 * Lists UserCard objects as cards whose transfer button toggles whether that user is selected for
 * transfer. The selection is stored on each UserCard, so it survives rebinding and scrolling, and
 * getSelectedUsers and getUnselectedUsers split the current list by that flag. Every toggle
 * invokes the no-argument callback so the owner can read the selection again. Edit controls on the
 * card layout are hidden on each bind.
 */
package eu.norrofen.nfcaccess.usercards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.utilities.MiscUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserCardAdapter extends RecyclerView.Adapter<TransferCardHolder> {
    private final Function0<Unit> callback;
    private final Context context;
    private ArrayList<UserCard> users;

    @Override
    public TransferCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createUserHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(TransferCardHolder transferCardHolder, int i) {
        bindUserHolder(transferCardHolder, i);
    }

    public UserCardAdapter(Context context, ArrayList<UserCard> users, Function0<Unit> callback) {
        this.context = context;
        this.users = users;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public TransferCardHolder createUserHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.user_card_layout, viewGroup, false);
        return new TransferCardHolder(inflate);
    }

    public void bindUserHolder(TransferCardHolder transferCardHolder, int i) {
        final UserCard userCard = this.users.get(i);
        // The card id is written as hex into the debug text view and made visible only when
        // MiscUtils.isDisabled() returns true.
        if (MiscUtils.isDisabled()) {
            TextView cardIdDebugTextView = transferCardHolder.getCardIdDebugTextView();
            cardIdDebugTextView.setText(MiscUtils.toHexString(userCard.getCardId()));
            cardIdDebugTextView.setVisibility(View.VISIBLE);
        }
        TextView nameTextView = transferCardHolder.getNameTextView();
        nameTextView.setText(userCard.getUserName());
        TextView relaysTextView = transferCardHolder.getRelaysTextView();
        relaysTextView.setText(userCard.getRelaysText());
        // The holder is set from the stored flag, with false as the second argument. The click
        // handler below passes true instead.
        transferCardHolder.updateTransferState(userCard.isSelectedForTransfer(), false);
        transferCardHolder.getTransferButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The flag on the model is flipped first. The holder is then updated from the new
                // value, and only after that is the callback invoked.
                userCard.setSelectedForTransfer(!userCard.isSelectedForTransfer());
                transferCardHolder.updateTransferState(userCard.isSelectedForTransfer(), true);
                UserCardAdapter.this.getCallback().invoke();
            }
        });
        transferCardHolder.hideEditControls();
    }

    /**
     * Returns a new list of the selected cards, in their original order. For example, [A selected,
     * B, C selected] gives [A, C]. The UserCard objects are shared with the adapter's list, and an
     * empty list gives an empty result.
     */
    public final ArrayList<UserCard> getSelectedUsers() {
        ArrayList<UserCard> arrayList = this.users;
        ArrayList<UserCard> arrayList2 = new ArrayList<>();
        for (UserCard userCard : arrayList) {
            if (userCard.isSelectedForTransfer()) {
                arrayList2.add(userCard);
            }
        }
        return new ArrayList<>(arrayList2);
    }

    /**
     * Returns the complement of getSelectedUsers. Taken together, the two results cover every card
     * exactly once.
     */
    public final ArrayList<UserCard> getUnselectedUsers() {
        ArrayList<UserCard> arrayList = this.users;
        ArrayList<UserCard> arrayList2 = new ArrayList<>();
        for (UserCard userCard : arrayList) {
            if (!userCard.isSelectedForTransfer()) {
                arrayList2.add(userCard);
            }
        }
        return new ArrayList<>(arrayList2);
    }

    public final ArrayList<UserCard> getUsers() {
        return this.users;
    }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }
}
