/*
 * Checks that the exchange-record screen opened from a goods page lists that goods' orders with
 * the orderer's nickname and count, and that it closes at once when it is given a bean with no
 * goods.
 */
package com.brirolio.bsb.ui.activity;

import static com.brirolio.bsb.ui.activity.ProductDetailsActivityTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.model.bean.ExchangeRecordBean;
import com.brirolio.bsb.util.UserInfoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exchange records of a goods, opened from its page: the orders placed for it. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordActivityTest extends AppTestSupport {
    @Test
    public void listsTheOrdersOfTheGoods() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        JsonObject order = new JsonObject();
        // Adds an order of 2 for goods 101 to the account, so the record below shows the account's
        // nickname and an exchange count of 2.
        order.addProperty("goodsId", 101);
        order.addProperty("num", 2);
        order.addProperty("createTime", "2020-06-01 08:00:00");
        account().getAsJsonArray("orders").add(order);
        // Opens goods 101 and waits until its page shows the name 运动水杯.
        ProductDetailsActivity goods = ProductDetailsActivityTest.open(101, "运动水杯");

        goods.findViewById(R.id.product_detail_rl_exchange_record).performClick();
        ExchangeRecordActivity screen = nextActivity(ExchangeRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_exchange);
        idleUntil(() -> list.getAdapter() != null);
        // Reads the adapter's data beans instead of the row views, so the check does not depend on
        // any rows having been laid out.
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(1, records.getData().size());
        ExchangeRecordBean.Result.Exchange record = (ExchangeRecordBean.Result.Exchange) records.getData().get(0);
        assertEquals("走路的小明", record.getNickname());
        assertEquals(2, record.getExchangeNum());
        // getHeaderLayoutCount counts header views apart from the data, so the one record and the
        // one header are checked separately.
        assertEquals(1, records.getHeaderLayoutCount());
    }

    @Test
    public void aBeanWithNoGoodsClosesTheScreen() {
        // A BaseBean with no goods in it makes the screen call finish before it shows anything.
        ARouter.getInstance().build("/jump/recordList").withSerializable("mBaseBean", new BaseBean()).navigation();
        assertTrue(nextActivity(ExchangeRecordActivity.class).isFinishing());
    }
}
