package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order detail of the seed account's shipped order: its state, its parcel, and confirming its receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends AppTestSupport {
    private OrderDetailActivity screen;

    @Before
    public void openShippedOrder() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/orderDetail").withString(OrderDetailActivity.Companion.getORDERID(), "1003").navigation();
        screen = nextActivity(OrderDetailActivity.class);
        idleUntil(() -> "商家已发货".equals(text(R.id.tvOrderStatus)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String statusOnServer(int orderId) throws Exception {
        for (JsonElement order : server().state().account("618957010309763072").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return order.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void showsTheShippedOrderAndOpensItsParcelsWay() {
        assertEquals("运动毛巾", text(R.id.tvGoodsName));
        assertEquals("DD2020001003", text(R.id.tvOrderID));
        assertEquals("还剩7天0小时0分自动确认", text(R.id.tvConfirmOrderTime));
        assertEquals("YT1234567890", text(R.id.tv_logistics_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvConfirmFinish).getVisibility());

        screen.findViewById(R.id.rl_logistics_information).performClick();
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Bundle bundle = tracking.getBundleExtra("bundle");
        assertEquals("YT1234567890", bundle.getString(LogisticsInfoActivity.Companion.getLOGISTICSNUM()));
        assertEquals("yuantong", bundle.getString(LogisticsInfoActivity.Companion.getLOGISTICSCODE()));
        nextActivity(LogisticsInfoActivity.class);
    }

    @Test
    public void confirmingTheReceiptFinishesTheOrderAndOpensTheOrders() throws Exception {
        screen.findViewById(R.id.tvConfirmFinish).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("11", statusOnServer(1003));
        MyOrderActivity orders = nextActivity(MyOrderActivity.class);
        assertEquals(Integer.valueOf(2), orders.index);
    }
}
