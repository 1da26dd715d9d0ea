/*
 * On each click event, dismisses the fragment's delete dialog if it exists. It then asks the
 * fragment's presenter to delete the order id given at construction.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

/**
 * "Confirm" in the delete-order dialog: the dialog closes and the order is deleted.
 */
final class DeleteOrderConsumer implements Consumer<Object> {
    final OrderFragment fragment;
    /**
     * The id is fixed when the consumer is built, so the click deletes the order this dialog was
     * opened for.
     */
    final int orderId;

    DeleteOrderConsumer(OrderFragment fragment, int orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void accept(Object click) {
        Dialog dialog = OrderFragment.getDeleteDialog(this.fragment);
        if (dialog != null) {
            dialog.dismiss();
        }
        // The delete is sent whether or not a dialog was found.
        this.fragment.getMPresenter().deleteOrder(this.orderId);
    }
}
