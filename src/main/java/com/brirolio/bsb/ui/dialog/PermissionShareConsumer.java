/*
 * Receives the combined result of the storage permission request made by InviteBottomDialog. When
 * granted, it saves the bitmap to the gallery, records the share on a background thread and logs a
 * success event; when refused, it only shows a toast asking for storage permission.
 */
package com.brirolio.bsb.ui.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.AnalyticsUtil;

import io.reactivex.functions.Consumer;

class PermissionShareConsumer implements Consumer<Boolean> {
    final InviteBottomDialog owner;
    final View view;
    final Bitmap bitmap;

    PermissionShareConsumer(InviteBottomDialog dialog, View view, Bitmap bitmap) {
        this.owner = dialog;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        // RxPermissions request emits true only when every requested permission is granted, so a
        // partial grant falls through to the toast.
        if (granted) {
            switch (view.getId()) {
                case R.id.img_share_have:
                    InviteBottomDialog.saveBitmapToGallery(owner.activity, bitmap);

                    // 记录分享
                    owner.recordShare(1);

                    // Analyse
                    AnalyticsUtil.INSTANCE.track(owner.activity, "我的运动数据", "分享运动数据",
                            "分享按钮", "成功", "是",
                            "健康数据图片", "", "", owner.shareContent);
                    break;
                case R.id.img_share_whole:
                    InviteBottomDialog.saveBitmapToGallery(owner.activity, bitmap);
                    // 记录分享
                    owner.recordShare(0);

                    // Analyse
                    AnalyticsUtil.INSTANCE.track(owner.activity, "我的运动数据", "分享运动数据",
                            "分享按钮", "成功", "是",
                            "健康数据图片", "", "", owner.shareContent);
                    break;
                default:
                    break;
            }
        } else {
            // 未获取到权限，给出提示
            ToastUtils.showShort("请先获取存储权限");
        }
    }
}
