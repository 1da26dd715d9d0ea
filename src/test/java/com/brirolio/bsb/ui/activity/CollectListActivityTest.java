/*
 * Seeds three favourite goods ids on the account and checks that a goods leaves both the list and
 * the server's collections array, first when uncollected from its row and then when uncollected on
 * the goods page opened from a row. account() and shown() come from ProductDetailsActivityTest.
 */
package com.brirolio.bsb.ui.activity;

import static com.brirolio.bsb.ui.activity.ProductDetailsActivityTest.account;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The seed account's favourites: uncollecting from the list and from a goods page opened from it. */
@RunWith(RobolectricTestRunner.class)
public class CollectListActivityTest extends AppTestSupport {
    /**
     * Measures and lays the list out at a fixed 1080x2000 on every call, so rows exist for the
     * adapter positions and any removal is applied. Without a layout,
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void uncollectedGoodsLeaveTheList() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        JsonArray collections = new JsonArray();
        collections.add(101);
        collections.add(102);
        collections.add(106);
        // Replaces the account's collections on the server before the list opens, so its first
        // request returns these three ids.
        account().add("collections", collections);
        CollectListActivity screen = route("/jump/collectionList", CollectListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvCollectList);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("跳绳", ((TextView) row(list, 0).findViewById(R.id.tv_collect_goods_name)).getText().toString());
        assertEquals("0+15火力值", ((TextView) row(list, 0).findViewById(R.id.tv_collect_goods_price)).getText().toString());

        // The row's button uncollects; the test waits for the adapter to drop to 2 and then checks
        // that the server array shrank as well.
        row(list, 0).findViewById(R.id.tv_goods_intentional).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, account().getAsJsonArray("collections").size());

        // Opens the goods page of what is now row 1; shown waits for the page that carries that
        // goods name.
        row(list, 1).performClick();
        ProductDetailsActivity goods = ProductDetailsActivityTest.shown("运动水杯");
        // This tap happens on the goods page, so the count falling to 1 shows the list updates for
        // changes made elsewhere. The final [102] shows both removals reached the server.
        goods.findViewById(R.id.product_detail_iv_colletion_status).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("蓝牙耳机", ((TextView) row(list, 0).findViewById(R.id.tv_collect_goods_name)).getText().toString());
        assertEquals("[102]", account().getAsJsonArray("collections").toString());
    }
}
