package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" in the cancel-order dialog: the order stays, the dialog closes.
 */
final class CancelDialogCloseListener implements View.OnClickListener {
    final OrderFragment fragment;

    CancelDialogCloseListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a dialog there is nothing to close.
        Dialog dialog = OrderFragment.getCancelDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
