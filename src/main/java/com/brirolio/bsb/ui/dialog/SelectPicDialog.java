/*
 * Bottom sheet that lets the user take a photo or pick one from the gallery, first asking for the
 * needed permissions through a lazily created RxPermissions helper. A granted permission result
 * opens PictureSelector for a single square-cropped, compressed image. The chosen picture is
 * delivered back to the activity rather than to this object. The sheet is dismissed right after
 * any tap, while permission results arrive later.
 */
package com.brirolio.bsb.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectPicDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private RxPermissions permissionHelper;

    public SelectPicDialog(Activity activity) {
        this.activity = activity;
        initViews(activity);
    }

    private void initViews(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog_Bottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.emr_select_pic_dialog_layout, null);
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        contentView.findViewById(R.id.select_camera).setOnClickListener(this);
        contentView.findViewById(R.id.select_gallery).setOnClickListener(this);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_camera:
                requestCameraAndStorage();
                break;
            case R.id.select_gallery:
                requestStorage();
                break;

            default:
                break;
        }
        // Dismissing does not dispose the pending permission request; its subscriber still runs
        // and opens the selector on the activity.
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    private void requestCameraAndStorage() {
        // requestEach emits one result per permission, so this subscriber runs separately for
        // camera, write storage and read storage rather than once for the group.
        getPermissionHelper().requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    // When permission is refused and no rationale is to be shown, a toast is
                    // shown; when a rationale is to be shown nothing happens.
                    if (permission.granted) {
                        openPictureSelector(true);
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showLong(R.string.permission_rejection);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestStorage() {
        // Same per-permission handling as the camera path, but only storage is asked for and the
        // gallery is opened; a refusal without rationale shows the storage rationale text.
        getPermissionHelper().requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        openPictureSelector(false);
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.showLong(R.string.read_storage_rationale);
                    }
                });
    }

    private RxPermissions getPermissionHelper() {
        // Created once and reused, so both request paths share the same helper bound to the
        // activity.
        if (permissionHelper != null) return permissionHelper;

        permissionHelper = new RxPermissions(activity);

        return permissionHelper;
    }

    private void openPictureSelector(boolean openCamera) {
        PictureSelectionModel model = null;
        // The camera path only captures a photo; the gallery path also sets list options such as a
        // single selection and 80dp thumbnails.
        if (openCamera) {
            // open picture camera
            model = PictureSelector
                    .create(activity)
                    .openCamera(PictureMimeType.ofImage())
            ;
        } else {
            // open gallery
            model = PictureSelector
                    .create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(false)// 是否显示拍照按钮
                    .maxSelectNum(1)//设置最大选图数量
                    .previewImage(true)// 是否可预览图片
                    .isZoomAnim(false)// 图片列表点击 缩放效果
                    .isGif(false)// 是否显示gif图片
                    .glideOverride(AutoSizeUtils.dp2px(activity, 80), AutoSizeUtils.dp2px(activity, 80))// glide 加载宽高
            ;
        }

        if (model != null) {
            // Settings shared by both paths: one image, a 1:1 crop without frame, grid or
            // rotation, then compression; forResult launches from the activity, so the result
            // reaches its onActivityResult under PictureConfig.CHOOSE_REQUEST.
            model.enableCrop(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .withAspectRatio(1, 1)// 裁剪比例
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .rotateEnabled(false)// 裁剪是否可旋转图片
                    .compress(true)// 是否压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

}
