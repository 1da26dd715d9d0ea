// Stand-in for the Sobot customer-service SDK (com.sobot.chat), a chat service that is not
// rebuilt: starting or leaving the chat opens or closes nothing and writes to the log.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public final class SobotApi {
    private SobotApi() {
    }

    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "no customer-service chat: not started for user " + info.getUid());
    }

    public static void exitSobotChat(Context context) {
        Log.i("SobotApi", "no customer-service chat: nothing to leave");
    }
}
