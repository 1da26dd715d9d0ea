/*
 * Full-screen loading dialog whose layout is inflated only when the dialog is first created, with
 * an optional message shown in a text view of that layout; createDialog builds one that never
 * closes on outside touches and is tied to its owner activity.
 */
package com.brirolio.bsb.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirolio.bsb.R;

/**
 * 加载进度弹窗
 */

public class LoadingDialog extends Dialog {
  
    private Context context = null;
    private TextView messageView;
    private String message;
    private int layoutId;

    public LoadingDialog(Context context, int theme, int layoutResID) {
        super(context, R.style.CustomLoadingDialog);
        this.context = context;
        // Stretches the window to fill the screen in both directions before any content exists.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        this.getWindow().setAttributes(layoutParams);
        layoutId = layoutResID;
    }

    public LoadingDialog(Context context, String message) {
        this(context, R.style.CustomDialog, R.layout.baoming_loading_dialog_layout);
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        messageView = findViewById(R.id.common_tv_msg);
        // The message is applied only here, so calling setMessage after the dialog has been
        // created stores the text without updating the view.
        updateMessage();
    }

    private void updateMessage() {
        // A null or empty message leaves the text view with whatever visibility the layout gives
        // it.
        if (this.messageView != null && !TextUtils.isEmpty(message)) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
        }
    }

    public static LoadingDialog createDialog(Activity context, boolean canCancelable, String message) {
        LoadingDialog progressDialog = new LoadingDialog(context, message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOwnerActivity(context);
        return progressDialog;
    }

}
