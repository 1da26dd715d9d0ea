/*
 * Checks the phone and password login screen. Its button is enabled only after the check box is
 * ticked, each bad input gets its own toast and saves nothing, and a valid pair stores a user id
 * that exists on the server.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTestinActivityTest extends AppTestSupport {

    /**
     * Fills both fields, presses login and returns the newest toast's text. If the click shows no
     * toast, the text of an earlier toast comes back.
     */
    private static String login(LoginTestinActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pass_word)).setText(password);
        ((TextView) activity.findViewById(R.id.btn_login)).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksWhatIsTypedThenSavesTheTestAccount() throws Exception {
        LoginTestinActivity activity = Robolectric.buildActivity(LoginTestinActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.btn_login);
        assertEquals(false, button.isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_login)).setChecked(true);
        assertEquals(true, button.isEnabled());

        // A single space counts as empty for the phone here and for the password two lines below,
        // and each rejected input gives a different message.
        assertEquals("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", login(activity, " ", "secret"));
        assertEquals("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", login(activity, "12345678901", "secret"));
        assertEquals("\u8bf7\u8f93\u5165\u5bc6\u7801", login(activity, "13800138000", " "));
        // None of the three rejected attempts saved a user id.
        assertEquals("", UserInfoUtil.INSTANCE.getUserId(activity));

        login(activity, "13800138000", "secret");
        String saved = UserInfoUtil.INSTANCE.getUserId(activity);
        // The saved id is also the globalUserId of the server account it names, so it came from
        // the server's account.
        assertEquals(saved, server().state().account(saved).get("globalUserId").getAsString());
    }
}
