/*
 * Opens the logistics screen for the seed account's shipped order through ARouter, with the goods
 * and parcel values in a bundle. It waits for the tracking list, then checks the header texts and
 * the first two tracking nodes. The bundle is passed under the key "bundle", and its inner keys
 * come from the activity's companion.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

/** Logistics tracking of the seed account's shipped order: the goods and the parcel's way. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoActivityTest extends AppTestSupport {
    /**
     * Reads the text of the TextView with the given id under any parent, and is used both for the
     * decor view and for list rows.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWayOfTheParcel() throws Exception {
        // The tracking request is made as this account.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        Bundle bundle = new Bundle();
        bundle.putString(LogisticsInfoActivity.Companion.getGOODSIMG(), "https://img.example.com/goods/1003.png");
        bundle.putString(LogisticsInfoActivity.Companion.getGOODSNAME(), "运动毛巾");
        bundle.putString(LogisticsInfoActivity.Companion.getGOODSPRICE(), "300");
        bundle.putString(LogisticsInfoActivity.Companion.getLOGISTICSNUM(), "YT1234567890");
        bundle.putString(LogisticsInfoActivity.Companion.getLOGISTICSCODE(), "yuantong");
        ARouter.getInstance().build("/jump/expressDetail").withBundle("bundle", bundle).navigation();
        LogisticsInfoActivity screen = nextActivity(LogisticsInfoActivity.class);
        RecyclerView nodes = screen.findViewById(R.id.rv_logistisc);
        // Waits until the adapter is set and exactly two rows are bound, a count that comes from
        // the server's tracking data for this parcel.
        idleUntil(() -> nodes.getAdapter() != null && nodes.getChildCount() == 2);

        // The decor view is the root for all header lookups.
        View root = screen.getWindow().getDecorView();
        assertEquals("运动毛巾", text(root, R.id.tv_logistic_goods_name));
        assertEquals("300", text(root, R.id.tv_logistic_price));
        assertEquals("物流单号：YT1234567890", text(root, R.id.tv_logistics));
        // The header shows a carrier name for the code yuantong passed in, not the code itself.
        assertEquals("物流信息：圆通速递", text(root, R.id.tv_logistics_info));
        // The empty-state text is gone because tracking nodes exist.
        assertEquals(View.GONE, root.findViewById(R.id.tv_logistics_empty).getVisibility());
        // Row 0 carries a node's description and row 1 a node's time, in the order the server
        // returns them.
        assertEquals("【杭州市】快件已到达 杭州转运中心", text(nodes.getChildAt(0), R.id.tv_logistics_desc));
        assertEquals("2020-05-11 15:20:00", text(nodes.getChildAt(1), R.id.tv_logistics_time));
    }
}
