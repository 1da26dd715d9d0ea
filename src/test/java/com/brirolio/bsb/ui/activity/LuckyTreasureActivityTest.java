/*
 * Opens the lucky treasure screen through the route helper and checks draws against the server.
 * The free draw lights the panel cell of the drawn prize, shows the prize dialog, records the
 * prize, uses up the free draw, and lets the user share a WeChat message. The second test plays
 * again from the result dialog, then destroys the screen while the second result is still pending
 * and checks that no dialog appears afterwards. The lit helper finds the lit cell by its
 * background colour, so it counts any non-white ColorDrawable cell as lit.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The lucky treasure, opened by the path the server hands out: a draw runs the panel to the prize the server drew. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTreasureActivityTest extends AppTestSupport {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the panel's lit cell. */
    private static String lit(ViewGroup panel) {
        // Scans rows, then the cells in each row, and returns the first cell with a non-white
        // ColorDrawable background. Cells with any other drawable are skipped, and null means no
        // cell is lit.
        for (int row = 0; row < panel.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) panel.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i);
                if (cell.getBackground() instanceof ColorDrawable && ((ColorDrawable) cell.getBackground()).getColor() != Color.WHITE) {
                    return text(cell, R.id.tv_panel_item);
                }
            }
        }
        return null;
    }

    @Test
    public void theFreeDrawStopsThePanelAtTheDrawnPrizeAndGivesItToTheAccount() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // The route helper starts the screen, and nextActivity then picks up the started intent.
        AppRouteHelper.INSTANCE.route(RuntimeEnvironment.getApplication(), "/jump/takeTreasure");
        LuckyTreasureActivity screen = nextActivity(LuckyTreasureActivity.class);
        // The free-draw button text is what the wait keys on as the sign that the screen's data
        // has loaded.
        idleUntil(() -> "免费夺宝".equals(text(screen.getWindow().getDecorView(), R.id.draw_btn)));
        assertEquals("128.5", text(screen.getWindow().getDecorView(), R.id.tv_coin_balance_snatch));
        ViewGroup panel = screen.findViewById(R.id.Panelview);
        // Compares the heights of row 0 and row 2, the two outer rows of the panel.
        assertEquals("the bottom row is as tall as the top row", panel.getChildAt(0).getHeight(), panel.getChildAt(2).getHeight());

        screen.findViewById(R.id.draw_btn).performClick();
        // The wait requires both a dialog and its prize text view, because the prize dialog is
        // only found once it has that view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_prize_desc) != null);
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("运动毛巾", text(prize.getWindow().getDecorView(), R.id.tv_prize_desc));
        // The lit cell and the dialog name the same prize.
        assertEquals("运动毛巾", lit(screen.findViewById(R.id.Panelview)));
        assertEquals(View.VISIBLE, prize.findViewById(R.id.iv_snatch_share).getVisibility());

        JsonObject account = server().state().account("618957010309763072");
        // The server records the drawn prize id 104 as the first entry in the account's prizes.
        assertEquals(104, account.getAsJsonArray("prizes").get(0).getAsInt());
        // freeDraws has dropped to 0, so the button must switch to the paid-draw text and become
        // enabled again.
        assertEquals(0, account.get("freeDraws").getAsInt());
        idleUntil(() -> "10燃力夺宝".equals(text(screen.getWindow().getDecorView(), R.id.draw_btn)) && screen.findViewById(R.id.draw_btn).isEnabled());
        int shared = WXAPIFactory.sharedMessages.size();
        prize.findViewById(R.id.iv_snatch_share).performClick();
        idleUntil(() -> WXAPIFactory.sharedMessages.size() > shared);
        assertEquals("我在幸运夺宝抽中了好礼，一起来试试手气", WXAPIFactory.sharedMessages.get(shared).title);
    }

    @Test
    public void playingAgainHoldsTheDrawButtonAndLeavingDropsTheResultStillToShow() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        AppRouteHelper.INSTANCE.route(RuntimeEnvironment.getApplication(), "/jump/takeTreasure");
        // Builds the screen from the started intent with a controller, so the test can drive its
        // lifecycle later.
        ActivityController<LuckyTreasureActivity> controller = Robolectric.buildActivity(LuckyTreasureActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LuckyTreasureActivity screen = controller.get();
        idleUntil(() -> "免费夺宝".equals(text(screen.getWindow().getDecorView(), R.id.draw_btn)));
        screen.findViewById(R.id.draw_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_again) != null);
        // Playing again starts a new draw at once, and the draw button is disabled while it runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_again).performClick();
        assertFalse(screen.findViewById(R.id.draw_btn).isEnabled());

        // the panel has stopped on the second draw, whose result would show a second later
        idleUntil(() -> screen.luckyPanelView.isAnimating());
        idleUntil(() -> !screen.luckyPanelView.isAnimating());
        // Counts the dialogs shown so far, destroys the screen, lets 2000 ms pass (more than the
        // one-second delay), and expects the count to be unchanged.
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.pause().stop().destroy();
        idleFor(2000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
