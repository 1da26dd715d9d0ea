/*
 * Opens the new-user order for goods "104" and checks how it shows the 火力值 progress toward the
 * target, the goods, the postage, the order number and the address. The second test raises the
 * balance to the target, removes the account's only address and adds a new one through the address
 * editor opened from the order. It then checks that the order shows the new address.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new user's target order of the seed account: fire points gathered, goods, delivery address. */
@RunWith(RobolectricTestRunner.class)
public class FirstOrderActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
    }

    private static FirstOrderActivity open() throws Exception {
        // Passes the goods id under the key defined by FirstOrderActivity's companion object.
        ARouter.getInstance().build("/jump/newUserOrderDetail").withString(FirstOrderActivity.Companion.getKEY_GOODSID(), "104").navigation();
        FirstOrderActivity screen = nextActivity(FirstOrderActivity.class);
        // The order number is filled from the server's answer, so a non-empty value shows the
        // screen is loaded.
        idleUntil(() -> !text(screen, R.id.tv_order_num_first_order).isEmpty());
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(android.app.Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheGatheredFirePointsTheGoodsAndTheDefaultAddress() throws Exception {
        FirstOrderActivity screen = open();
        assertEquals("恭喜您获得新人商品", text(screen, R.id.tv_title));
        // Progress is 30 of 50 as a percent: 30 / 50 × 100 = 60. The state line shows the 50 - 30
        // = 20 that are still needed.
        assertEquals(60, ((ProgressBar) screen.findViewById(R.id.pb_first_order)).getProgress());
        assertEquals("火力值：30/50", text(screen, R.id.tv_progress_first_order));
        assertEquals("还差20个火力值即可发货", text(screen, R.id.tv_state_first_order));
        assertEquals("新人保温杯", text(screen, R.id.tv_goods_name_first_order));
        assertEquals("1000+50火力值", text(screen, R.id.tv_goods_price_first_order));
        assertEquals("￥6", text(screen, R.id.tc_postage_first_order));
        assertEquals("T201903010001", text(screen, R.id.tv_order_num_first_order));
        assertEquals("收货人：王小明", text(screen, R.id.tv_receiver));
        assertEquals(false, shown(screen, R.id.layout_no_address_first_order));
        // Below the target, the button for getting more 火力值 is shown and the send button is
        // hidden.
        assertEquals(true, shown(screen, R.id.tv_get_fire_first_order));
        assertEquals(false, shown(screen, R.id.tv_go_send_first_order));
    }

    @Test
    public void withEnoughFirePointsTheGoodsCanBeSentToAnAddressAddedFromHere() throws Exception {
        // Removes the first address of the account, which is its only one since the count is 1
        // after one is added. A balance of 50 then meets the target of 50, so progress is 100.
        server().state().addresses(USER).remove(0);
        server().state().account(USER).addProperty("diamond", 50);
        FirstOrderActivity screen = open();
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_first_order)).getProgress());
        assertEquals(true, shown(screen, R.id.tv_go_send_first_order));
        assertEquals(false, shown(screen, R.id.tv_get_fire_first_order));
        assertEquals(false, shown(screen, R.id.layout_address_first_order));

        screen.findViewById(R.id.layout_no_address_first_order).performClick();
        AddrManageActivity editor = nextActivity(AddrManageActivity.class);
        // fields and values pair up by index; each value is typed into the field at the same
        // position.
        int[] fields = {R.id.etContact, R.id.etPhoneNum, R.id.etProvince, R.id.etCity, R.id.etArea, R.id.etAddress};
        String[] values = {"李四", "13900139000", "浙江省", "杭州市", "西湖区", "文三路2号"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) editor.findViewById(fields[i])).setText(values[i]);
        }
        editor.findViewById(R.id.tv_addr_save).performClick();
        // After the editor saves and finishes, the order screen shows the new receiver and
        // address, and the server holds one address.
        idleUntil(editor::isFinishing);

        assertEquals(true, shown(screen, R.id.layout_address_first_order));
        assertEquals("收货人：李四", text(screen, R.id.tv_receiver));
        assertEquals("收货地址：文三路2号", text(screen, R.id.tvReceiverAdderss));
        assertEquals(1, server().state().addresses(USER).size());
    }
}
