/*
 * Click handler that dismisses the HomeKitDialog it was built with and does nothing else.
 */
package com.brirolio.bsb.presenter;

import android.view.View;

import com.brirolio.bsb.ui.kit.HomeKitDialog;

/** Closes the cleared-balance notice. */
final class ClearBalanceCloseListener implements View.OnClickListener {
    final HomePresenter presenter;
    final HomeKitDialog dialog;

    ClearBalanceCloseListener(HomePresenter presenter, HomeKitDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses: no analytics event and no navigation, unlike the buy listener.
        dialog.dismiss();
    }
}
