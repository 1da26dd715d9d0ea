/*
 * Reaches the replace-target screen from the pay-success screen with the target-goods flag, picks
 * another goods in its list and confirms. It then checks the target goods stored in the server
 * account. A second test feeds the screen an empty list answer directly and checks that both the
 * list and the button label reset. account and text come from ProductDetailsActivityTest.
 */
package com.brirolio.bsb.ui.activity;

import static com.brirolio.bsb.ui.activity.ProductDetailsActivityTest.account;
import static com.brirolio.bsb.ui.activity.ProductDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.TargetGoodsListBean;
import com.brirolio.bsb.util.AssetFileUtils;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After the target goods was exchanged, another fire-point goods is chosen as the new target. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceTheTargetActivityTest extends AppTestSupport {
    @Test
    public void theChosenGoodsBecomesTheTarget() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // The target-goods flag makes the pay-success screen offer a new target.
        ARouter.getInstance().build("/jump/paySuccess").withString(PaySuccessActivity.Companion.getISTARGETGOODS(), "1").navigation();
        PaySuccessActivity paid = nextActivity(PaySuccessActivity.class);
        paid.findViewById(R.id.pay_success_set_target).performClick();
        ReplaceTheTargetActivity screen = nextActivity(ReplaceTheTargetActivity.class);
        RecyclerView list = screen.findViewById(R.id.may_replace_the_target);
        // Three goods are expected from the server. Waiting for them makes sure the list and the
        // button label are loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Before any choice, the button shows the current-target label.
        assertEquals("当前目标", text(screen, R.id.set_me_new_target));

        // A manual measure and layout create view holders, so position 1 can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Selecting a different goods switches the button to the set-as-new-target label.
        assertEquals("设为我的新目标", text(screen, R.id.set_me_new_target));
        screen.findViewById(R.id.set_me_new_target).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends the change, and the screen finishes once the server
        // answers.
        confirm.findViewById(R.id.tv_join_confirm).performClick();
        idleUntil(screen::isFinishing);
        // Position 1 of the served list is goods 102.
        assertEquals("102", account().getAsJsonObject("targetOrder").get("goodsId").getAsString());
    }

    @Test
    public void aFirstPageWithoutAResultShowsNoGoodsAndNoTarget() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ReplaceTheTargetActivity screen = route("/jump/replaceTargetGoods", ReplaceTheTargetActivity.class);
        RecyclerView list = screen.findViewById(R.id.may_replace_the_target);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // An empty JSON object gives a bean with no list, which must empty the adapter rather than
        // fail.
        screen.showTargetGoodsList(AssetFileUtils.INSTANCE.fromJson("{}", TargetGoodsListBean.class));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("设为我的新目标", text(screen, R.id.set_me_new_target));
    }
}
