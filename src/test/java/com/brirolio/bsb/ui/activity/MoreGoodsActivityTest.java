/*
 * Opens the zone screen through the router with area type DIAMOND, waits for the single zone tab
 * and its one goods, then taps that goods' card. The check of the product page it opens is left to
 * ProductDetailsActivityTest.shown.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fire-point area's zones, opened as the home tab's area titles open them; a goods opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MoreGoodsActivityTest extends AppTestSupport {
    @Test
    public void aZoneListsItsGoods() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // The area type travels as the AREATYPE extra, and the screen it starts is taken from the
        // shadow's started intents.
        ARouter.getInstance().build("/jump/stepNumChange").withString(MoreGoodsActivity.AREATYPE, "DIAMOND").navigation();
        MoreGoodsActivity screen = nextActivity(MoreGoodsActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab_more_goods);
        idleUntil(() -> tabs.getTabCount() == 1);
        assertEquals("火力专区", tabs.getTabAt(0).getText().toString());

        ViewPager pager = screen.findViewById(R.id.vp_more_goods);
        // Robolectric does not lay out views on its own; measuring and laying out the pager at
        // 1080 by 2000 lets it attach its page so the zone list can be found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 2000);
        idleUntil(() -> {
            RecyclerView zone = pager.findViewById(R.id.rv_more_zone);
            return zone != null && zone.getAdapter().getItemCount() == 1;
        });
        RecyclerView zone = pager.findViewById(R.id.rv_more_zone);
        // The list gets the same layout so a view holder exists for position 0; without it
        // findViewHolderForAdapterPosition would return null.
        zone.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        zone.layout(0, 0, 1080, 2000);
        zone.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fire_card_root).performClick();
        ProductDetailsActivityTest.shown("跳绳");
    }
}
