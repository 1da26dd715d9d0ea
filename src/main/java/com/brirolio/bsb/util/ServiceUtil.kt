package com.brirolio.bsb.util

import android.app.Activity
import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information

/** Opens the customer-service chat (Sobot) for the signed-in user. */
object ServiceUtil {
    object ServiceJumper {
        @JvmStatic
        fun jump(activity: Activity) {
            val info = Information()
            // The stored global user id, or "" when nobody is signed in.
            info.uid = UserInfoUtil.getUserId(activity)
            SobotApi.startSobotChat(activity, info)
        }
    }
}
