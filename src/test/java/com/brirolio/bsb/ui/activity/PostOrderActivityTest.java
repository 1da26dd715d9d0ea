package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Posting an order for goods 101 to the default address: the order is the account's and the success screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PostOrderActivityTest extends AppTestSupport {
    @Test
    public void postsTheOrderToTheDefaultAddress() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/commitOrder").withInt(PostOrderActivity.Companion.getGOODID(), 101).navigation();
        PostOrderActivity screen = nextActivity(PostOrderActivity.class);
        TextView name = screen.findViewById(R.id.tvPostOrderGoodsName);
        idleUntil(() -> "运动水杯".equals(name.getText().toString()));
        assertEquals("收货人：王小明", ((TextView) screen.findViewById(R.id.tv_receiver)).getText().toString());

        screen.findViewById(R.id.tvNowExchange).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_step_confirm).performClick();
        idleUntil(screen::isFinishing);

        PaySuccessActivity success = nextActivity(PaySuccessActivity.class);
        boolean posted = false;
        for (JsonElement order : server().state().account("618957010309763072").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(success.orderId)) {
                posted = order.getAsJsonObject().get("goodsId").getAsInt() == 101;
            }
        }
        assertTrue(posted);
    }
}
