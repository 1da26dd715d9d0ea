/*
 * Drives the order confirmation screen for the seed account. open routes to it with a goods id and
 * waits for the goods name. exchange taps the order button and confirms the dialog. The server's
 * order list is then read to check what was stored. Goods 101 leads to the pay-success screen.
 * Goods 102 goes through the pay entry screen, then to pay-success or pay-failed depending on the
 * pay answer. Without an address, the tap only shows a toast.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting an order to the default address: the order is the account's, paid in WeChat when it costs cash, else left to pay later. */
@RunWith(RobolectricTestRunner.class)
public class PostOrderActivityTest extends AppTestSupport {
    /**
     * The account every helper signs in with and reads orders for.
     */
    private static final String USER = "618957010309763072";

    private static PostOrderActivity open(int goodsId, String goodsName) throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        ARouter.getInstance().build("/jump/commitOrder").withInt(PostOrderActivity.Companion.getGOODID(), goodsId).navigation();
        PostOrderActivity screen = nextActivity(PostOrderActivity.class);
        TextView name = screen.findViewById(R.id.tvPostOrderGoodsName);
        // The goods name appears only once the goods is loaded, so exchange never acts on an empty
        // screen.
        idleUntil(() -> goodsName.equals(name.getText().toString()));
        return screen;
    }

    private static void exchange(PostOrderActivity screen) throws Exception {
        screen.findViewById(R.id.tvNowExchange).performClick();
        // The latest dialog is the confirmation the tap just opened; confirming it submits the
        // order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_step_confirm).performClick();
    }

    /**
     * Compares order ids as strings, as the screens carry them. Returns the named field, or null
     * when no order matches.
     */
    private static JsonElement order(String orderId, String field) throws Exception {
        for (JsonElement order : server().state().orders(USER)) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject().get(field);
            }
        }
        return null;
    }

    @Test
    public void postsTheOrderToTheDefaultAddress() throws Exception {
        PostOrderActivity screen = open(101, "运动水杯");
        assertEquals("收货人：王小明", ((TextView) screen.findViewById(R.id.tv_receiver)).getText().toString());

        exchange(screen);
        // Finishing marks that the order went through and the next screen was started.
        idleUntil(screen::isFinishing);
        PaySuccessActivity success = nextActivity(PaySuccessActivity.class);
        // The success screen's orderId points to the newly stored order, whose goods id must be
        // the one ordered.
        assertEquals(101, order(success.orderId, "goodsId").getAsInt());
    }

    /** Orders goods 102, which costs cash, and lets WeChat answer its pay request. */
    private static void orderAndPay() throws Exception {
        PostOrderActivity screen = open(102, "蓝牙耳机");
        exchange(screen);
        // Waits for the pay entry screen to start, since the pay request follows the server's
        // answer to the order.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextActivity(WXPayEntryActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOrderWeChatLeavesUnpaidOpensPayFailed() throws Exception {
        orderAndPay();
        PayFailActivity fail = nextActivity(PayFailActivity.class);
        // An order left unpaid stays at status 3 on the server.
        assertEquals(3, order(fail.orderId, "status").getAsInt());
        fail.findViewById(R.id.btn_enter).performClick();
        OrderDetailActivity detail = nextActivity(OrderDetailActivity.class);
        idleUntil(() -> "蓝牙耳机".equals(((TextView) detail.findViewById(R.id.tvGoodsName)).getText().toString()));
        assertEquals("时间还剩1天23小时59分", ((TextView) detail.findViewById(R.id.tvConfirmOrderTime)).getText().toString());
        // The order time must be formatted as year-month-day hours:minutes:seconds.
        assertTrue(((TextView) detail.findViewById(R.id.tvOrderTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void anOrderWeChatPaysOpensPaySuccess() throws Exception {
        // Must run before orderAndPay, so that the pay request made in that run is answered as
        // paid.
        WXAPIFactory.answerNextPayAsPaid();
        orderAndPay();
        nextActivity(PaySuccessActivity.class);
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() throws Exception {
        // Removes the account's first stored address before the screen loads, so the screen opens
        // in its add-address state.
        server().state().addresses(USER).remove(0);
        PostOrderActivity screen = open(101, "运动水杯");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_add_address).getVisibility());
        screen.findViewById(R.id.tvNowExchange).performClick();
        // The tap yields a toast asking for an address.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }
}
