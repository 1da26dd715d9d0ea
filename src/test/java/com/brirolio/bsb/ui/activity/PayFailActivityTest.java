/*
 * Starts the pay-failed screen through its companion starter for order 1001 and checks that the
 * screen kept that id. It then taps the button and waits until the order detail screen shows the
 * matching order number, so the id must travel from one screen to the other.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay failed for the seed account's unpaid order: it leads to that order, still unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayFailActivityTest extends AppTestSupport {
    @Test
    public void leadsToTheUnpaidOrder() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        PayFailActivity.Companion.startPatfailProtocol(RuntimeEnvironment.getApplication(), "1001");
        PayFailActivity screen = nextActivity(PayFailActivity.class);
        assertEquals("1001", screen.orderId);

        screen.findViewById(R.id.btn_enter).performClick();
        // The button both finishes this screen and starts the detail screen.
        assertTrue(screen.isFinishing());
        OrderDetailActivity detail = nextActivity(OrderDetailActivity.class);
        idleUntil(() -> "DD2020001001".equals(((TextView) detail.findViewById(R.id.tvOrderID)).getText().toString()));
    }
}
