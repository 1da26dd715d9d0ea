/*
 * Exercises the goods detail screen for the seed account, opened either from the home grid or by
 * routing with a bundle like the one the goods lists build. The static helpers account, text, open
 * and shown are also used by other tests in this package, so changing them affects those tests
 * too. Each test acts on the screen and then polls the server-side account JSON for the effect: a
 * collections entry, the diamond value or a target order. One test instead checks that the page
 * closes on a link without a goods id.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.util.AssetFileUtils;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The goods page of the seed account: collecting, the rewarded video and the target goods. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
    }

    /**
     * Wraps the checked exception so that idleUntil lambdas and other test classes can call it
     * without a throws clause.
     */
    static JsonObject account() {
        try {
            return server().state().account(USER);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the goods page as the goods lists do. */
    static ProductDetailsActivity open(int goodsId, String name) {
        // The three string keys get empty strings, so none of them is absent from the bundle.
        Bundle bundle = new Bundle();
        bundle.putInt(ProductDetailsActivity.Companion.getGOODSID(), goodsId);
        bundle.putString(ProductDetailsActivity.Companion.getCOLUMNNUM(), "");
        bundle.putString(ProductDetailsActivity.Companion.getISFROM(), "");
        bundle.putString(ProductDetailsActivity.Companion.getGOODSHURDLE(), "");
        ARouter.getInstance().build("/jump/goodDetail").withBundle("bundle", bundle).navigation();
        return shown(name);
    }

    /**
     * Used both after routing and after a grid tap. It waits until the named goods is shown so
     * that assertions read loaded data. InterruptedException is rethrown unchecked for callers
     * without a throws clause.
     */
    static ProductDetailsActivity shown(String name) {
        ProductDetailsActivity screen = nextActivity(ProductDetailsActivity.class);
        try {
            idleUntil(() -> name.equals(text(screen, R.id.product_detail_tv_name)));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return screen;
    }

    @Test
    public void aGoodsOfTheHomeGridIsCollectedAndUncollected() throws Exception {
        // A bare SupportActivity hosts the home tab fragment, so the grid loads inside a fragment
        // host.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HomeIndexFragment tab = new HomeIndexFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        RecyclerView grid = tab.getView().findViewById(R.id.home_index_recycler_newborn_zone);
        idleUntil(() -> grid.getAdapter().getItemCount() > 2);
        // A fixed 1080 by 4000 measure and layout creates view holders, so position 2 has one to
        // click. Without a layout, the lookup can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // Position 2 of the grid is expected to be goods 101, which the shown name and the
        // collections entry below confirm.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        ProductDetailsActivity screen = shown("运动水杯");
        assertEquals("30", text(screen, R.id.product_detail_tv_need_coin_num));
        assertEquals("立即兑换", text(screen, R.id.product_detail_tv_now_buy));
        android.widget.ImageView star = screen.findViewById(R.id.product_detail_iv_colletion_status);
        assertEquals(R.mipmap.icon_icon_unstar, shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        // The star turns once the server's answer is shown; only then does the screen take another tap.
        idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.icon_icon_star);
        assertTrue(account().getAsJsonArray("collections").contains(new JsonPrimitive(101)));
        // A real sleep of more than one second separates the two taps.
        Thread.sleep(1100);
        star.performClick();
        // Uncollecting removes 101, which must leave the account's collections empty.
        idleUntil(() -> account().getAsJsonArray("collections").size() == 0);
    }

    @Test
    public void aWatchedVideoEarnsItsFirePoints() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ProductDetailsActivity screen = open(106, "跳绳");
        assertEquals("30", text(screen, R.id.product_details_possess_fire));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.product_detail_fire_now_buy).getVisibility());

        screen.findViewById(R.id.product_detail_tv_look_video).performClick();
        // the three granted permissions load one video
        assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mVideoAdManager"), "loadCount"));
        // Polls the server until the account's diamond value reaches 31.
        idleUntil(() -> account().get("diamond").getAsInt() == 31);
    }

    @Test
    public void aFireGoodsBecomesTheTargetGoods() throws Exception {
        ProductDetailsActivity screen = open(106, "跳绳");
        assertEquals("设为目标商品", text(screen, R.id.product_details_set_target));

        screen.findViewById(R.id.product_details_set_target).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the alert sends the target request. The label turning to the target text
        // marks the answer.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "目标商品".equals(text(screen, R.id.product_details_set_target)));
        // The server stores the new target under targetOrder, and the check reads its goodsId as a
        // string.
        assertEquals("106", account().getAsJsonObject("targetOrder").get("goodsId").getAsString());
    }

    @Test
    public void aLinkWhoseParamsHoldNoGoodsIdClosesThePage() {
        // A JSON null goodsId gives a BaseBean without a goods id. Routed under mBaseBean, it must
        // make the screen finish itself.
        BaseBean params = AssetFileUtils.INSTANCE.fromJson("{\"goodsId\":null}", BaseBean.class);
        ARouter.getInstance().build("/jump/goodDetail").withSerializable("mBaseBean", params).navigation();
        assertTrue(nextActivity(ProductDetailsActivity.class).isFinishing());
    }
}
