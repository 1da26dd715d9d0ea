package com.brirolio.bsb.presenter;

import android.view.View;

import com.brirolio.bsb.ui.kit.HomeKitDialog;

/** Closes the daily sign-in reward dialog, which lets the next queued dialog show. */
final class SignDialogCloseListener implements View.OnClickListener {
    final String tips;
    final HomeKitDialog dialog;

    SignDialogCloseListener(String tips, HomeKitDialog dialog) {
        this.tips = tips;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses. Whatever tips holds, the dialog closes on any click of the bound view.
        dialog.dismiss();
    }
}
