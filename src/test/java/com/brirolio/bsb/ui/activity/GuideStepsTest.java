/*
 * Walks a signed-in account through the three guide screens (sex and birthday, height and weight,
 * then step target) and checks the server's account record afterwards. The second test presses the
 * later option on each screen instead and checks that the server records it each time. Every
 * server lookup uses the same id that the @Before step saves as the global id, so the screens and
 * the assertions refer to one account.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The guide after sign-in: sex and birthday, height and weight, then the step target. */
@RunWith(RobolectricTestRunner.class)
public class GuideStepsTest extends AppTestSupport {
    /**
     * This id keys the server account record read in the assertions, so it must match the id that
     * the screens save under.
     */
    private static final String ACCOUNT = "618957010309763072";

    /**
     * Runs before each test, so each screen opens with this account already saved as the global
     * id.
     */
    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), ACCOUNT);
    }

    /**
     * Sends a down, a move and an up event straight to the view, 50 ms apart in event time. All
     * three share one down time, which MotionEvent uses to group them into a single gesture from
     * the first point to the second.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void answersOfAllThreeStepsReachTheServer() throws Exception {
        SexBornGuideActivity sexBorn = route("/jump/setSexBirthday", SexBornGuideActivity.class);
        TextView next = sexBorn.findViewById(R.id.tv_birthday_next);
        // Woman is chosen here, and the server later holds userSex 2 for the account.
        sexBorn.findViewById(R.id.tv_woman).performClick();
        // Next stays disabled after the sex is chosen until a birthday has also been picked.
        assertFalse("no birthday yet", next.isEnabled());
        sexBorn.findViewById(R.id.ll_select_born).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.timepicker)).updateDate(1992, 4, 20);
        picker.findViewById(R.id.tv_lunar_finish).performClick();
        // DatePicker months are zero-based, so the month 4 set above is May, which is shown as
        // 1992-05-20.
        assertEquals("1992-05-20", ((TextView) sexBorn.findViewById(R.id.tv_choose_birthday)).getText().toString());
        assertTrue(next.isEnabled());
        next.performClick();

        HeightGuideActivity height = nextActivity(HeightGuideActivity.class);
        // Moves the ruler 100 px to the left at a fixed y, and the test expects the value to read
        // 180cm afterwards.
        drag(height.findViewById(R.id.ruler_height), 500, 10, 400, 10);
        assertEquals("180cm", ((TextView) height.findViewById(R.id.tv_register_info_height_value)).getText().toString());
        height.findViewById(R.id.tv_height_weight_next).performClick();

        TargetStepsGuideActivity target = nextActivity(TargetStepsGuideActivity.class);
        View wheel = target.findViewById(R.id.wheelview_single);
        // Drags up from the wheel's vertical middle by two fifths of its height. For a 500 px
        // wheel that is from y 250 to y 50, and the test expects this to select 8000 steps.
        drag(wheel, 100, wheel.getHeight() / 2f, 100, wheel.getHeight() / 2f - 2 * wheel.getHeight() / 5f);
        target.findViewById(R.id.tv_height_target_step_finish).performClick();
        // The server record is read only after the target screen finishes, so the assertions see
        // the last request's result.
        idleUntil(target::isFinishing);

        JsonObject account = server().state().account(ACCOUNT);
        assertEquals("180", account.get("height").getAsString());
        assertEquals("60", account.get("weight").getAsString());
        assertEquals(2, account.get("userSex").getAsInt());
        assertEquals("1992-05-20", account.get("birthday").getAsString());
        assertEquals(8000, account.get("targetStep").getAsInt());
        // The value is 0 here, whereas LoginActivityTest sets it to 1 on this account to have
        // login hand it to the guide.
        assertEquals(0, account.get("isAcquisitionSteps").getAsInt());
        // The height is kept on the server only, and the local user info still returns an empty
        // height after the guide.
        assertEquals("", UserInfoUtil.INSTANCE.getHeight(target));
    }

    @Test
    public void laterOnEachStepTellsTheServerAndLeaves() throws Exception {
        SexBornGuideActivity sexBorn = route("/jump/setSexBirthday", SexBornGuideActivity.class);
        sexBorn.findViewById(R.id.tv_sex_guide_again).performClick();
        idleUntil(sexBorn::isFinishing);
        assertEquals(1, server().state().account(ACCOUNT).get("guideLater").getAsInt());
        // Leaving by the later option still leaves a local sex of 1, even though no sex was
        // chosen.
        assertEquals(1, UserInfoUtil.INSTANCE.getSex(sexBorn));

        // The reset clears the guideLater count from the first screen, so the next check can only
        // pass if the height screen sends its own request.
        server().reset();
        HeightGuideActivity height = route("/jump/setHeightWeight", HeightGuideActivity.class);
        height.findViewById(R.id.tv_height_guide_again).performClick();
        idleUntil(height::isFinishing);
        assertEquals(1, server().state().account(ACCOUNT).get("guideLater").getAsInt());

        // A 12000 target is seeded on the server and also passed as the STEP_NUM extra. The
        // companion's say-again flag is set before the screen is built.
        server().state().account(ACCOUNT).addProperty("targetStep", 12000);
        TargetStepsGuideActivity.Companion.setShowSayAgain(true);
        ARouter.getInstance().build("/jump/setTarget").withString(TargetStepsGuideActivity.Companion.getSTEP_NUM(), "12000").navigation();
        TargetStepsGuideActivity target = nextActivity(TargetStepsGuideActivity.class);
        target.findViewById(R.id.tv_steps_guide_again).performClick();
        idleUntil(target::isFinishing);
        // The server ends at 6000, not the seeded 12000, so pressing later replaces the target and
        // does not leave it unchanged.
        assertEquals(6000, server().state().account(ACCOUNT).get("targetStep").getAsInt());
    }
}
