/*
 * Resets the fragment's selected position and dismisses its delete dialog, if there is one,
 * leaving the order untouched.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" in the delete-order dialog: the order stays, the dialog closes.
 */
final class DeleteDialogCloseListener implements View.OnClickListener {
    final OrderFragment fragment;

    DeleteDialogCloseListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // -1 is written as the selection before the dialog closes, so no row remains marked as
        // chosen.
        OrderFragment.setSelectedPosition(this.fragment, -1);
        Dialog dialog = OrderFragment.getDeleteDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
