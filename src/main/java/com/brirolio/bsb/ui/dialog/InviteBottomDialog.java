/*
 * Shows a full-width bottom sheet with two share buttons and a cancel button. Either share button
 * asks for external storage permissions through RxPermissions, and the grant result goes to
 * PermissionShareConsumer. That consumer saves the bitmap to the gallery, starts a ShareRunner
 * thread through recordShare and logs an analytics event, reading activity and shareContent
 * directly from this object. Cancel only dismisses and logs, and the sharing flag gates onClick
 * while a request is being set up.
 */
package com.brirolio.bsb.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirolio.bsb.R;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 底部运动数据分享弹窗
 */

public class InviteBottomDialog implements View.OnClickListener {

    Activity activity;
    private Dialog dialog;
    private Bitmap bitmap;
    String shareContent;

    private boolean sharing;

    public InviteBottomDialog(Activity activity, Bitmap bitmap, int isWeek, String shareContent) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.shareContent = shareContent;
        initViews(activity);
    }

    private void initViews(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog_Bottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.base_share_dialog_layout, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The layout params are read only after setContentView, which is what attaches them to the
        // inflated view; the width is then forced to the screen width in pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        contentView.findViewById(R.id.img_share_have).setOnClickListener(this);
        contentView.findViewById(R.id.img_share_whole).setOnClickListener(this);
        // 取消
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if(!sharing){
            if (v.getId() == R.id.tv_cancel) {
                dialog.dismiss();
                AnalyticsUtil.INSTANCE.track(activity, "我的运动数据", "分享运动数据",
                        "分享按钮", "取消", "是",
                        "健康数据图片", "", "", shareContent);
                return;
            }

            // Any click other than cancel lands here; with a null bitmap nothing is requested and
            // the dialog just closes.
            requestPermissionAndShare(bitmap,v);

            dialog.dismiss();
            // Clears the flag set in requestPermissionAndShare once the request is subscribed; the
            // grant result itself arrives later in PermissionShareConsumer.
            sharing = false;
        }
    }

    /**
     * request permission
     * */
    private void requestPermissionAndShare(Bitmap bitmap, View v) {
        if (bitmap != null) {

            sharing = true;

            RxPermissions permissionHelper = new RxPermissions(activity);
            permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(new PermissionShareConsumer(this,v,bitmap));
        }
    }

    /**
     * Records the share on a new thread; type is 1 for the img_share_have button and 0 for
     * img_share_whole.
     */
    void recordShare(int type) {
        new ShareRunner(this,type).start();
    }

    public static void saveBitmapToGallery(Context context, Bitmap bmp) {
        // Every save writes share.png in a bushubao folder at the root of external storage, so
        // each call overwrites the previous image.
        File appDir = new File(Environment.getExternalStorageDirectory(), "bushubao");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "share.png";
        File file = new File(appDir, fileName);
        String path = file.getPath();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 0 is ignored by the encoder.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be written, the method returns before touching the media store or
            // sending the scan broadcast.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // System update album
        try {
            // Adds the saved file to the system gallery; a failure here is only logged and the
            // scan broadcast below still goes out.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 广播通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        context.sendBroadcast(intent);

    }
}
