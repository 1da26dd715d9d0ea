// Stand-in for the push service's SDK (cn.jpush.android.api), a notification service that is not
// rebuilt: deleting the device's alias unbinds the device, which is written to the log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPushInterface", "alias deleted (sequence " + sequence + "): device unbound");
    }
}
