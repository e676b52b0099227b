package eu.norrofen.nfcaccess.Fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SweetAlertDialog localSweetAlertDialog;
    final TransferFragment localTransferFragment;

    CancelClickListener(SweetAlertDialog sweetAlertDialog, TransferFragment transferFragment) {
        this.localSweetAlertDialog = sweetAlertDialog;
        this.localTransferFragment = transferFragment;
    }

    @Override
    public final void onClick(SweetAlertDialog it) {
        // Besides closing the dialog, this clears the transferring flag so that a later NFC scan
        // is not written.
        this.localSweetAlertDialog.cancel();
        TransferFragment.viewModelOf(this.localTransferFragment).setTransferring(false);
    }
}
