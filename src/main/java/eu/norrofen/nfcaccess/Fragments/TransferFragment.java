/*
 * Lists a configuration's user cards that have an enabled relay, lets the user pick some, and
 * writes the configuration to a scanned NFC card with the picked cards first. onViewCreated fills
 * the view model from the navigation arguments and builds the adapter. Each selection change runs
 * updateSelectionUi, which copies the adapter's list back into the view model. The floating button
 * runs transferSelectedCards, which opens a waiting dialog and sets the view model's transferring
 * flag. handleIntent writes only while that flag is set, clears it after every attempt, and reuses
 * the same dialog to report the outcome.
 */
package eu.norrofen.nfcaccess.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;

import cn.pedant.SweetAlert.ProgressHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.norrofen.nfcaccess.R;
import eu.norrofen.nfcaccess.viewmodels.TransferViewModel;
import eu.norrofen.nfcaccess.objects.Configuration;
import eu.norrofen.nfcaccess.objects.ConfigurationId;
import eu.norrofen.nfcaccess.objects.Relay;
import eu.norrofen.nfcaccess.objects.UserCard;
import eu.norrofen.nfcaccess.usercards.UserCardAdapter;
import eu.norrofen.nfcaccess.utilities.CardCrypto;
import eu.norrofen.nfcaccess.utilities.NfcCardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * This fragment lists the user cards that have enabled relays and writes the selected ones to an NFC card.
 */
public final class TransferFragment extends Fragment {

    /**
     * Reflection reference to the viewModel property, whose value comes from the lazy delegate
     * declared below.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransferFragment.class), "viewModel",
            "getViewModel()Leu/norrofen/nfcaccess/ViewModels/TransferFragmentViewModel;"))};
    /**
     * Single shared instance of the Companion class below.
     */
    public static final Companion Companion = new Companion(null);
    private static final String TAG = TransferFragment.class.getSimpleName();
    /**
     * Created in onViewCreated with only the cards that have an enabled relay; the selection and
     * transfer methods read it directly.
     */
    private UserCardAdapter transferAdapter;
    /**
     * Waiting dialog for the current transfer; handleIntent turns this same dialog into the
     * success or error message.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Fetched on first use through ViewModelProviders scoped to this fragment, so the user cards,
     * config id and transferring flag outlive a re-created view while the fragment lives.
     */
    private final Lazy viewModel = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public final Object invoke() {
            return this.createViewModel();
        }

        public final TransferViewModel createViewModel() {
            return ViewModelProviders.of(TransferFragment.this).get(TransferViewModel.class);
        }
    });

    /**
     * Maps view ids to views already looked up in the current layout; it is emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    private TransferViewModel getViewModel() {
        return (TransferViewModel) this.viewModel.getValue();
    }

    /**
     * Static bridges that let other classes, such as the button listener and CancelClickListener,
     * reach private members of this fragment.
     */
    public static final void startTransfer(TransferFragment fragment) {
        fragment.transferSelectedCards();
    }

    public static final void refreshSelection(TransferFragment fragment) {
        fragment.updateSelectionUi();
    }

    public static final TransferViewModel viewModelOf(TransferFragment fragment) {
        return fragment.getViewModel();
    }

    /*
     * Method to inflate (layout)
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }

    /*
     * Set has options menu to true since the fragment contains an options menu
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /*
     * Method to inflate menu
     */
    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.transfer_menu, menu);
    }

    /*
     * Receive the view model and arguments
     * Show the cards in a recycler view
     */
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reading the user cards throws UninitializedPropertyAccessException when the view model holds none yet, so this seeds an
        // empty list before the configuration is consulted.
        try {
            getViewModel().getUserCards();
        } catch (UninitializedPropertyAccessException ex) {
            Log.d(TAG, "onViewCreated: UserCards were null.");
            TransferViewModel viewModel = getViewModel();
            ArrayList<UserCard> emptyList = new ArrayList<UserCard>();
            viewModel.setUserCards(emptyList);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Navigation arguments are optional; without them, or without a config id, the view
            // model keeps whatever it already holds.
            TransferFragmentArgs args = TransferFragmentArgs.fromBundle(arguments);
            ConfigurationId configId = args.getConfigId();
            if (configId != null) {
                getViewModel().setConfigId(configId.getConfigId());
                // Loads from storage only when the view model has no cards, so a re-created view
                // keeps the selection already held in the view model instead of reloading it.
                if (getViewModel().getUserCards().isEmpty()) {
                    TransferViewModel viewModel1 = getViewModel();
                    Configuration configuration = CardCrypto.INSTANCE.loadConfiguration(configId.getConfigId());
                    ArrayList<UserCard> configCards = configuration.getUserCards();
                    viewModel1.setUserCards(configCards);
                }
            }
        }
        ((FloatingActionButton) findCachedViewById(R.id.transferFloatingButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                TransferFragment.startTransfer(TransferFragment.this);
            }
        });
        // Callback handed to the adapter; when invoked, it refreshes the button and the counter
        // through updateSelectionUi.
        kotlin.jvm.functions.Function0<Unit> onSelectionChanged = new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                invokeRefresh();
                return Unit.INSTANCE;
            }

            final void invokeRefresh() {
                TransferFragment.this.updateSelectionUi();
            }
        };
        Context context = getContext();
        if (context != null) {
            Iterable userCards = getViewModel().getUserCards();
            // Only cards with at least one enabled relay can be transferred
            Collection destination = new ArrayList();
            // For example, a card whose relays are all disabled is left out of this list, and
            // handleIntent later takes it over from the stored configuration.
            for (Object element : userCards) {
                Collection enabledRelays = new ArrayList();
                for (Object relay : ((UserCard) element).getRelays()) {
                    if (((Relay) relay).isEnabled()) {
                        enabledRelays.add(relay);
                    }
                }
                if (!enabledRelays.isEmpty()) {
                    destination.add(element);
                }
            }
            // The adapter gets a new list of the filtered cards, and updateSelectionUi stores the
            // adapter's users back into the view model.
            ArrayList cards = new ArrayList(destination);
            this.transferAdapter = new UserCardAdapter(context, cards, onSelectionChanged);
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.transferUsersRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView usersRecyclerView = (RecyclerView) findCachedViewById(R.id.transferUsersRecyclerView);
            UserCardAdapter usersAdapter = this.transferAdapter;
            if (usersAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("transferAdapter");
            }
            usersRecyclerView.setAdapter(usersAdapter);
        }

        // This runs even when the context was null; an adapter from this or an earlier pass must
        // exist, or an UninitializedPropertyAccessException is thrown.
        UserCardAdapter adapter = this.transferAdapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("transferAdapter");
        }
        Collection users = adapter.getUsers();
        boolean noCards = false;
        // A null or empty list counts as no cards, which shows the empty-state text and image and
        // hides the explanation; otherwise the reverse.
        if (users != null && !users.isEmpty()) {
            noCards = false;
        } else {
            noCards = true;
        }
        if (noCards) {
            TextView noCardsText = (TextView) findCachedViewById(R.id.noCardsTextView);
            noCardsText.setVisibility(View.VISIBLE);
            ImageView noCardsImage = (ImageView) findCachedViewById(R.id.noCardsImageView);
            noCardsImage.setVisibility(View.VISIBLE);
            TextView explanationText = (TextView) findCachedViewById(R.id.explanationTextView);
            explanationText.setVisibility(View.GONE);
        } else {
            TextView noCardsText = (TextView) findCachedViewById(R.id.noCardsTextView);
            noCardsText.setVisibility(View.GONE);
            ImageView noCardsImage = (ImageView) findCachedViewById(R.id.noCardsImageView);
            noCardsImage.setVisibility(View.GONE);
            TextView explanationText = (TextView) findCachedViewById(R.id.explanationTextView);
            explanationText.setVisibility(View.VISIBLE);

        }

        // Sets the button and the counter for cards that are already selected, such as after the
        // view is re-created.
        updateSelectionUi();
    }

    /*
     * Method to handle selected items in the menu
     */
    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the select-all item is handled here; every other item goes to the default handling.
        if (itemId != R.id.selectAll) {
            return super.onOptionsItemSelected(item);
        }

        UserCardAdapter adapter = this.transferAdapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("transferAdapter");
        }
        // Acts as a toggle: with 3 of 3 cards selected, all are cleared, and with 2 of 3, all
        // become selected. An empty list counts as fully selected, so nothing changes.
        if (adapter.getSelectedUsers().size() == adapter.getUsers().size()) {
            // Unselect everything
            for (UserCard card : adapter.getUsers()) {
                card.setSelectedForTransfer(false);
            }
        } else {
            // Select everything
            for (UserCard card : adapter.getUsers()) {
                card.setSelectedForTransfer(true);
            }
        }

        // The flags are changed on the card objects directly, so the list must be redrawn and the
        // selection UI refreshed.
        adapter.notifyDataSetChanged();
        updateSelectionUi();
        return true;
    }

    private final void updateSelectionUi() {
        // Stores the adapter's users, with their selection flags, in the view model so that they
        // survive a re-created view.
        getViewModel().setUserCards(transferAdapter.getUsers());
        List<UserCard> usersSelected = new ArrayList<UserCard>();
        for (UserCard user : transferAdapter.getUsers()) {
            if (user.isSelectedForTransfer()) {
                usersSelected.add(user);
            }
        }
        if (usersSelected.isEmpty()) {
            ((FloatingActionButton) findCachedViewById(R.id.transferFloatingButton)).hide();
            TextView selectedText = (TextView) findCachedViewById(R.id.noOfSelectedTextView);
            selectedText.setVisibility(View.GONE);
        } else {
            ((FloatingActionButton) findCachedViewById(R.id.transferFloatingButton)).show();
            TextView selectedText = (TextView) findCachedViewById(R.id.noOfSelectedTextView);
            selectedText.setVisibility(View.VISIBLE);
            TextView selectedCountText = (TextView) findCachedViewById(R.id.noOfSelectedTextView);
            // The counter string takes the number of selected cards, for example 2 when two cards
            // are ticked.
            selectedCountText.setText(getString(R.string.you_have_selected_x_users_for_transfer, usersSelected.size()));
        }
    }

    /**
     * Shows the waiting dialog and marks the view model as transferring,
     * so that the next NFC intent writes the selected cards to the card.
     */
    private final void transferSelectedCards() {
        ArrayList<UserCard> selectedCards = transferAdapter.getSelectedUsers();
        Log.d(TAG, "transferSelectedCards: Selected cards are:\n" + selectedCards);
        Collection selected = selectedCards;
        boolean noSelection;
        // An empty or null selection returns without a dialog and leaves the transferring flag
        // untouched.
        if (selected != null && !selected.isEmpty()) {
            noSelection = false;
        } else {
            noSelection = true;
        }

        if (noSelection) {
            return;
        } else {

            // Any earlier waiting dialog is dismissed first, so only one is on screen and
            // progressDialog refers to the one shown.
            SweetAlertDialog sweetAlertDialog = this.progressDialog;
            if (sweetAlertDialog != null) {
                sweetAlertDialog.dismissWithAnimation();
            }
            progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            SweetAlertDialog dialog = this.progressDialog;
            if (dialog != null) {
                ProgressHelper progressHelper = dialog.getProgressHelper();
                progressHelper.setBarColor(ContextCompat.getColor(requireContext(), R.color.colorAccent));
                dialog.setTitleText(getString(R.string.waiting_for_nfc));
                dialog.setContentText(getString(R.string.waiting_nfc_description));
                dialog.setCancelText(getString(R.string.cancel));
                dialog.setCancelClickListener(new CancelClickListener(dialog, this));
                // The dialog cannot be closed by the back key or an outside touch, so the Cancel
                // button, which also clears the transferring flag, is the only way to close it
                // while waiting.
                dialog.setCancelable(false);
                dialog.show();
                // Set only after the dialog is shown; from here on, handleIntent acts on the next
                // NFC intent.
                getViewModel().setTransferring(true);
            }
        }
    }

    /**
     * Writes the selected cards, followed by the unselected ones, to the scanned NFC card.
     */
    public final void handleIntent(Intent intent) {
        // Each branch after the null check ends with the transferring flag either cleared or never
        // set, so one tap of the floating button allows at most one write attempt.
        if (intent == null) {
            Log.w(TAG, "The received intent was null.");
            return;
        } else if (!getViewModel().isTransferring()) {
            Log.d(TAG, "handleIntent: Fragment received intent but we should nto write to the NFC Tag yet.");
            return;
        } else if (!NfcCardUtils.Companion.isConfigurationCardIntent(intent, getViewModel().getConfigId())) {
            SweetAlertDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.setTitleText(getString(R.string.error));
                dialog.setContentText(getString(R.string.nfc_write_error_invalid_transfer_card));
                // The error dialog becomes cancelable and shows only an OK button, so the user can
                // dismiss it.
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                dialog.setConfirmText(getString(R.string.ok));
                dialog.setConfirmClickListener(null);
                dialog.showCancelButton(false);
                dialog.setCancelable(true);

            }
            getViewModel().setTransferring(false);
            return;
        } else {

            // Starts from the stored configuration, so everything except the card list comes from
            // storage.
            Configuration configuration = CardCrypto.INSTANCE.loadConfiguration(getViewModel().getConfigId());
            ArrayList<UserCard> userCards = new ArrayList<UserCard>();
            // Selected cards are placed first and unselected ones after, so every card is kept but
            // the selected ones lead the order. For example, with A selected from A, B and C, the
            // order becomes A, B, C or A, C, B depending on the adapter. Cards without an enabled
            // relay are not listed, so they are taken over from the stored configuration.
            userCards.addAll(this.transferAdapter.getSelectedUsers());
            userCards.addAll(this.transferAdapter.getUnselectedUsers());
            for (UserCard card : configuration.getUserCards()) {
                if (card.getEnabledRelays().isEmpty()) {
                    userCards.add(card);
                }
            }
            configuration.setUserCards(userCards);

            if (NfcCardUtils.Companion.writeConfigurationToCard(configuration, intent)) {
                SweetAlertDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.setTitleText(getString(R.string.success));
                    dialog.setContentText(getString(R.string.nfc_card_written));
                    dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setConfirmText(getString(R.string.ok));
                    dialog.setConfirmClickListener(null);
                    dialog.setCancelText(null);
                    dialog.showCancelButton(false);
                    dialog.setCancelable(true);
                    // Saves the written list so the stored configuration matches the card; a
                    // failed write saves nothing.
                    CardCrypto.INSTANCE.saveConfiguration(configuration);
                }
            } else {
                SweetAlertDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.setTitleText(getString(R.string.error));
                    dialog.setContentText(getString(R.string.nfc_write_error));
                    dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    dialog.setConfirmText(getString(R.string.ok));
                    dialog.setConfirmClickListener(null);
                    dialog.showCancelButton(false);
                    dialog.setCancelable(true);
                }
            }
            // Cleared after both outcomes, so another write needs another tap on the floating
            // button.
            getViewModel().setTransferring(false);
        }
    }

    /**
     * A view found by id is served from the cache afterwards; with no root view this returns null
     * and caches nothing, and a failed lookup is tried again on the next call.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied along with the view, so views from a destroyed layout are not
        // returned after the view is re-created.
        clearViewCache();
    }

    /**
     * Companion object to be used for this fragment
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
