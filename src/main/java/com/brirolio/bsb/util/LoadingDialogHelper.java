/*
 * Keeps at most one static LoadingDialog for all callers. It is reused for repeated shows in the
 * same Activity and replaced when a different Activity asks for it.
 */
package com.brirolio.bsb.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.brirolio.bsb.ui.dialog.LoadingDialog;

public class LoadingDialogHelper {
    private static LoadingDialog dialog;

    public static LoadingDialog showDialog(Activity context, String message) {
        return showDialog(context, message, true, null);
    }

    /**
     * A dialog built for another Activity is dismissed and rebuilt, so the static field holds only
     * the current caller's dialog. The owner Activity is set on every call, so dismissDialog can
     * check its lifecycle.
     */
    public static LoadingDialog showDialog(Activity context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (dialog == null) {
            dialog = new LoadingDialog(context, message);
        } else if (dialog.getContext() != context) {
            dismissDialog();
            dialog = new LoadingDialog(context, message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOwnerActivity(context);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        // If the Activity is finishing, the configured dialog is still returned but is not shown.
        if (context != null) {
            if (!context.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Dismissal is skipped while the owner is finishing or destroyed. The reference then stays
        // set, and the next showDialog call reuses or replaces it.
        if (dialog.getOwnerActivity() != null
                && !dialog.getOwnerActivity().isFinishing()
                && !dialog.getOwnerActivity().isDestroyed()) {
            try {
                dialog.dismiss();
                // Cleared only after a successful dismiss, so the next showDialog builds a fresh
                // dialog.
                dialog = null;
            } catch (Exception e) {
            }
        }
    }
}
