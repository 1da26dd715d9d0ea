/*
 * Routes to the pay-success screen with order 1001 and the new-user flag set. It waits until the
 * exchange conditions text becomes visible, then checks that text, the hidden order section and
 * the screen title.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new user's first exchange succeeded: the screen shows how far the free target goods is. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest extends AppTestSupport {
    @Test
    public void showsTheFireStillShortOfTheFreeGoods() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/paySuccess")
                .withString(PaySuccessActivity.Companion.getORDERID(), "1001")
                .withString(PaySuccessActivity.Companion.getISNEW(), "1").navigation();
        PaySuccessActivity screen = nextActivity(PaySuccessActivity.class);
        TextView conditions = screen.findViewById(R.id.pay_success_exchange_conditions);
        // Visibility is the signal that the server answer has been applied. Asserting earlier
        // could read an empty view.
        idleUntil(() -> conditions.getVisibility() == View.VISIBLE);

        assertEquals("还差20火力值即可免费兑换新人保温杯", conditions.getText().toString());
        // With the new-user flag, the order block is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.pay_success_order).getVisibility());
        assertEquals("兑换成功", screen.getTitle().toString());
    }
}
