/*
 * Drives the order detail screen against the server state reached through server(). Each test
 * signs in the seed account, routes to the screen by order id and waits until the expected status
 * text appears, then reads views or the stored order JSON. Some tests edit that order JSON and
 * then reopen the screen, so what the screen shows depends on the server state when it opens.
 * Confirming receipt and paying are checked both on screen and in the server's order record.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.WxPayEvent;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order detail of the seed account's shipped order: its state, its parcel, and confirming its receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends AppTestSupport {
    /**
     * Set by open. Each call replaces it with the newest detail screen, so later lookups read that
     * one.
     */
    private OrderDetailActivity screen;

    @Before
    public void openShippedOrder() throws Exception {
        // The same id keys the server-side account that orderOnServer reads, so the screen and the
        // lookups see one account's orders.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        open("1003", "商家已发货");
    }

    private void open(String orderId, String status) throws Exception {
        // Navigates as the app does, passing the id under the screen's own extra key; nextActivity
        // then yields the started screen.
        ARouter.getInstance().build("/jump/orderDetail").withString(OrderDetailActivity.Companion.getORDERID(), orderId).navigation();
        screen = nextActivity(OrderDetailActivity.class);
        // Waiting for the expected status text makes sure the order answer has been applied.
        // Without this wait, assertions could read an unfilled layout.
        idleUntil(() -> status.equals(text(R.id.tvOrderStatus)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans the account's orders array for a matching numeric orderId and returns null when none
     * matches. Tests edit the returned object and then reopen the screen to see the change.
     */
    private JsonObject orderOnServer(int orderId) throws Exception {
        for (JsonElement order : server().state().account("618957010309763072").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private String statusOnServer(int orderId) throws Exception {
        // Throws NullPointerException for an absent order, because orderOnServer then returns
        // null.
        return orderOnServer(orderId).get("status").getAsString();
    }

    @Test
    public void showsTheShippedOrderAndOpensItsParcelsWay() {
        assertEquals("运动毛巾", text(R.id.tvGoodsName));
        assertEquals("DD2020001003", text(R.id.tvOrderID));
        assertEquals("还剩7天0小时0分自动确认", text(R.id.tvConfirmOrderTime));
        assertEquals("YT1234567890", text(R.id.tv_logistics_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvConfirmFinish).getVisibility());

        // The logistics row must start the tracking screen with the parcel number and the carrier
        // code, both packed in a Bundle extra named bundle.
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
        // Confirming waits on a server answer before the next screen starts, so the test waits for
        // that start before checking the stored status.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Status 11 is the value the address test below writes to get the finished status text.
        assertEquals("11", statusOnServer(1003));
        MyOrderActivity orders = nextActivity(MyOrderActivity.class);
        // The orders list is expected to open on tab index 2.
        assertEquals(Integer.valueOf(2), orders.index);
    }

    @Test
    public void aShippedOrFinishedOrderWithoutAnAddressShowsItsState() throws Exception {
        // With the address removed, the screen must still render a shipped order and its parcel
        // number.
        orderOnServer(1003).remove("address");
        open("1003", "商家已发货");
        assertEquals("YT1234567890", text(R.id.tv_logistics_num));
        // Setting status 11 and reopening must show the finished status text; otherwise open keeps
        // waiting.
        orderOnServer(1003).addProperty("status", 11);
        open("1003", "交易完成");
    }

    @Test
    public void aPaidOrderNoLongerCountsDownItsPaymentTime() throws Exception {
        // A short invalidTime, so the 6000 ms wait below runs well past the payment window.
        orderOnServer(1001).addProperty("invalidTime", "5");
        open("1001", "等待买家支付");
        // The server marks the order paid before the pay event is posted, so the screen's reload
        // on that event finds status 2 and shows the awaiting-shipment text.
        orderOnServer(1001).addProperty("status", 2);
        EventBus.getDefault().post(new WxPayEvent());
        idleUntil(() -> "等待卖家发货".equals(text(R.id.tvOrderStatus)));
        // This waits past the old payment window. If the countdown still ran, it would finish the
        // screen.
        idleFor(6000);
        assertFalse("the page stays open once the payment time has run out", screen.isFinishing());
    }
}
