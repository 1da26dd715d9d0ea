/*
 * Bottom sheet that shows a service phone number and service hours; tapping the number passes it
 * to AppUtil.callPhone and closes the sheet, while cancel only closes it.
 */
package com.brirolio.bsb.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.util.AppUtil;

/**
 * 在线客服拨号弹窗
 */

public class OnlineServiceDialog implements View.OnClickListener {
    
    private Activity activity;
    private Dialog dialog;
    private TextView phoneView;

    private String phoneNum;
    private TextView timeView;
    private String contactTime;
    
    public OnlineServiceDialog(Activity activity, String phone, String time) {
        this.activity = activity;
        this.phoneNum = phone;
        this.contactTime = time;
        initViews(activity);
        
    }
    
    private void initViews(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog_Bottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.mine_service_dialog_layout, null);
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        phoneView = contentView.findViewById(R.id.select_phone);
        timeView = contentView.findViewById(R.id.select_time);
        phoneView.setOnClickListener(this);
        // 取消
        contentView.findViewById(R.id.select_cancel).setOnClickListener(this);
        // Texts are filled once at construction, so the phone and time given to the constructor
        // are the only values ever shown.
        phoneView.setText(phoneNum);
        // The time is prefixed with the service-hours label, so a time of 9:00-18:00 is shown as
        // 服务时间：9:00-18:00.
        timeView.setText("服务时间：" + contactTime);
        // Set on the window after setContentView so the sheet spans the full screen width while
        // keeping the height of its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public void show() {
        dialog.show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_phone:
                // Closed right after handing the number to callPhone; taps on any other view are
                // ignored by the default case.
                AppUtil.callPhone(activity, phoneNum);
                dialog.dismiss();
                break;

            case R.id.select_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
