/*
 * Each test opens the orders screen on pager position 1 and starts once the tab for status 3 shows
 * its one order and the tab for status 0 holds five. tab finds an order fragment by the status it
 * lists, not by pager page, and statusOnServer reads an order's status back from the fake server.
 * The tests check the unpaid tab, cancel its order, confirm a receipt and watch the finished tab
 * grow, and delete a finished order before a new one arrives.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.OrderFragment;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My orders: the seed account's orders by status in five tabs, and cancelling an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends AppTestSupport {
    /**
     * Set in the setup before each test, so every test starts with a fresh activity.
     */
    private MyOrderActivity screen;

    @Before
    public void openMyOrders() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // the second tab, "待付款"
        ARouter.getInstance().build("/jump/myOrders").withInt(MyOrderActivity.Companion.getPOSITION(), 1).navigation();
        screen = nextActivity(MyOrderActivity.class);
        // tab(3) is the unpaid tab on page 1; each null check comes before list is called, so a
        // fragment without a view never reaches the dereference.
        idleUntil(() -> tab(3) != null && list(tab(3)).getChildCount() == 1 && tab(0) != null && list(tab(0)).getAdapter().getItemCount() == 5);
    }

    /**
     * Tabs are matched by status, not page: the tests pair page 1 with status 3, page 3 with
     * status 1 and page 4 with status 11.
     */
    private OrderFragment tab(int status) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment && fragment.getView() != null
                    && Integer.valueOf(status).equals(OrderFragment.getStatus((OrderFragment) fragment))) {
                return (OrderFragment) fragment;
            }
        }
        return null;
    }

    private static RecyclerView list(OrderFragment tab) {
        return tab.getView().findViewById(R.id.rv_order_status);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks through the seed account's orders on the fake server; returns null when no order has
     * that id.
     */
    private String statusOnServer(int orderId) throws Exception {
        for (JsonElement order : server().state().account("618957010309763072").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return order.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void opensOnTheUnpaidTabWithItsOrder() {
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager_order)).getCurrentItem());
        View row = list(tab(3)).getChildAt(0);
        assertEquals("运动水杯", text(row, R.id.tvOrderListGoodsName));
        assertEquals("待付款", text(row, R.id.tvOrderListStatus));
        // The price text shows the point amount and the cash amount joined by a plus sign.
        assertEquals("500+¥9.9", text(row, R.id.tvGoodsPrice));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvOrderListConfirm).getVisibility());
    }

    @Test
    public void cancellingTheUnpaidOrderEmptiesTheTab() throws Exception {
        OrderFragment unpaid = tab(3);
        // On an unpaid row this button cancels the order, as the confirm dialog's question shows.
        list(unpaid).getChildAt(0).findViewById(R.id.tvOrderListConfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要取消此订单吗", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog.findViewById(R.id.tv_step_confirm).performClick();

        idleUntil(() -> unpaid.getView().findViewById(R.id.tv_without_order).getVisibility() == View.VISIBLE);
        // Status "5" is what the server stores for the order once the cancel has gone through.
        assertEquals("5", statusOnServer(1001));
    }

    @Test
    public void aReceiptConfirmedOnOneTabShowsOnTheFinishedTabWhenSwitchedTo() throws Exception {
        ViewPager pages = screen.findViewById(R.id.viewPager_order);
        // Turning to page 3 lets the status 1 tab load; the wait also needs the finished tab for
        // status 11 to hold its one order.
        pages.setCurrentItem(3);
        idleUntil(() -> list(tab(1)).getChildCount() == 1 && list(tab(11)).getAdapter().getItemCount() == 1);
        // On this tab the tvOrderPay button confirms the receipt, after which the tab empties.
        list(tab(1)).getChildAt(0).findViewById(R.id.tvOrderPay).performClick();
        idleUntil(() -> tab(1).getView().findViewById(R.id.tv_without_order).getVisibility() == View.VISIBLE);
        pages.setCurrentItem(4);
        // The finished tab holds two orders only after page 4 is turned to again, which checks
        // that it reloads when switched to.
        idleUntil(() -> list(tab(11)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTabEmptiedByADeleteShowsTheOrdersItGetsLater() throws Exception {
        ViewPager pages = screen.findViewById(R.id.viewPager_order);
        pages.setCurrentItem(4);
        idleUntil(() -> tab(11) != null && list(tab(11)).getChildCount() == 1);
        list(tab(11)).getChildAt(0).findViewById(R.id.iv_delete_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_step_confirm).performClick();
        // After the delete the finished tab shows its empty view.
        idleUntil(() -> tab(11).getView().findViewById(R.id.tv_without_order).getVisibility() == View.VISIBLE);
        pages.setCurrentItem(3);
        idleUntil(() -> list(tab(1)).getChildCount() == 1);
        list(tab(1)).getChildAt(0).findViewById(R.id.tvOrderPay).performClick();
        // The receipt confirmed on page 3 gives the emptied finished tab a new order.
        idleUntil(() -> tab(1).getView().findViewById(R.id.tv_without_order).getVisibility() == View.VISIBLE);
        pages.setCurrentItem(4);
        idleUntil(() -> list(tab(11)).getAdapter().getItemCount() == 1);
        // The list's refresh layout must be visible again, not left hidden behind the empty view
        // from the delete.
        assertEquals(View.VISIBLE, tab(11).getView().findViewById(R.id.smart_order_refresh).getVisibility());
    }
}
