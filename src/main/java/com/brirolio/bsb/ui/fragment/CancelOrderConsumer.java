/*
 * On each click event, dismisses the fragment's cancel dialog if it exists. It then asks the
 * fragment's presenter to cancel the order id given at construction.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

/**
 * "Confirm" in the cancel-order dialog: the dialog closes and the order is cancelled.
 */
final class CancelOrderConsumer implements Consumer<Object> {
    final OrderFragment fragment;
    final String orderId;

    CancelOrderConsumer(OrderFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void accept(Object click) {
        Dialog dialog = OrderFragment.getCancelDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
        // The cancel request is sent whether or not a dialog was found.
        this.fragment.getMPresenter().cancelOrder(this.orderId);
    }
}
