/*
 * Each test broadcasts the notification-opened action with a message id, waits for the receiver to
 * start an activity, and checks which one it is and with what extras. Saving the global id first
 * signs the user in. Without it, message m1 leads to login instead, while message m3 opens the
 * order even when signed out.
 */
package com.brirolio.bsb.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.ui.activity.LoginActivity;
import com.brirolio.bsb.ui.activity.OrderDetailActivity;
import com.brirolio.bsb.util.UserInfoUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push notification opened: the service's broadcast reaches the app's receiver, which opens what the message links to. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest extends AppTestSupport {

    private static Intent opened(String messageId) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, messageId));
        // peek leaves the intent queued so the get below can take it; waiting on get itself would
        // consume the intent inside the loop.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationOpensTheOrderItLinksTo() throws Exception {
        // With this id stored, the link that asks for login goes on to the order instead of the
        // login screen.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        Intent intent = opened("m1");
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", ((BaseBean) intent.getSerializableExtra("mBaseBean")).getOrderId());
    }

    @Test
    public void aLinkThatAsksForLoginLeadsToLoginWhenSignedOut() throws Exception {
        assertEquals(LoginActivity.class.getName(), opened("m1").getComponent().getClassName());
    }

    @Test
    public void aLinkWithOnlyItsParamsOpensTheOrder() throws Exception {
        assertEquals("1003", ((BaseBean) opened("m3").getSerializableExtra("mBaseBean")).getOrderId());
    }
}
