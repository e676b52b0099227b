/*
 * Cancel handler for the transfer waiting dialog: it closes the dialog and clears the view model's
 * transferring flag, so TransferFragment.handleIntent then ignores incoming NFC intents.
 */
package eu.norrofen.nfcaccess.Fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SweetAlertDialog dialog;
    final TransferFragment fragment;

    CancelClickListener(SweetAlertDialog sweetAlertDialog, TransferFragment transferFragment) {
        this.dialog = sweetAlertDialog;
        this.fragment = transferFragment;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        this.dialog.cancel();
        TransferFragment.viewModelOf(this.fragment).setTransferring(false);
    }
}
