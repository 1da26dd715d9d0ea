/*
 * Removes the device's push alias through JPush, using a fixed sequence number.
 */
package com.brirolio.bsb.push;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送绑定管理
 */
public class PushManager {
    private static final int ALIAS_SEQUENCE = 1;

    /**
     * 退出登录时解除设备与推送服务的绑定
     */
    public static void unbind(Activity activity) {
        JPushInterface.deleteAlias(activity, ALIAS_SEQUENCE);
    }
}
