package com.brirolio.bsb.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * Facts about the installed app.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** The distribution channel, from the manifest's CHANNEL meta-data. */
    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block, a missing CHANNEL entry or a failed lookup all give an
            // empty string, never null.
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's id (Android id), or null when it has none. */
    public static String getDeviceId(android.app.Activity activity) {
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /** Opens the system settings page of this app, where its permissions are given. */
    public static void openAppSettings(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Puts [text] on the clipboard and says so. */
    public static void copyToClipboard(String text, android.app.Activity activity) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        com.blankj.utilcode.util.ToastUtils.showShort("已复制");
    }

    /** Opens the phone's dialer with [phone] filled in; the user places the call. */
    public static void callPhone(android.app.Activity activity, String phone) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone));
        // setFlags replaces any flags already on the intent with NEW_TASK alone.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** The device facts a lucky bubble asks for: maker, model and system version, as JSON; null without an activity. */
    public static String getLuckyParam(android.app.Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The three values come from android.os.Build, so they describe this device whatever
            // activity is passed.
            return new org.json.JSONObject().put("manufacturer", android.os.Build.MANUFACTURER).put("model", android.os.Build.MODEL)
                    .put("systemVersion", android.os.Build.VERSION.RELEASE).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** What the layout shows now, as a bitmap on a white ground. */
    public static Bitmap getLayoutBitmap(LinearLayout layout) {
        // A layout not yet laid out has zero width or height, and createBitmap throws on zero, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first because an ARGB_8888 bitmap starts transparent, and a layout
        // without a background would come out see-through.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        return bitmap;
    }
}
