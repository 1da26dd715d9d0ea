// Stand-in for the push service's SDK (cn.jpush.android.api), a notification service that is not
// rebuilt: deleting the device's alias unbinds the device, which is written to the log. When the
// user opens a notification, the service broadcasts ACTION_NOTIFICATION_OPENED with the message's
// id (EXTRA_MSG_ID) to the app's receiver declared for it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private JPushInterface() {
    }

    /**
     * Only logs; JPush itself asks its server to remove the alias.
     */
    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPushInterface", "alias deleted (sequence " + sequence + "): device unbound");
    }
}
