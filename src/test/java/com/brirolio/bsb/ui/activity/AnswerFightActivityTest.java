/*
 * Opens the game through the router for the signed-in account and waits for the first question's
 * three options. Tests tap an option, wait for its result mark and read the mark's drawable
 * resource through mark(). They then check the answer count and balance stored on the server. The
 * balance is 128.5 after a wrong answer and 133.5 after a right one, matching the +5 shown.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The answer game: the server checks each answer, the chosen option is marked right or wrong. */
@RunWith(RobolectricTestRunner.class)
public class AnswerFightActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";
    private AnswerFightActivity screen;
    private RecyclerView options;

    @Before
    public void openTheGame() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        screen = route("/jump/answerFight", AnswerFightActivity.class);
        options = screen.findViewById(R.id.rv_answer);
        // Three children means the options of the first question are laid out; the second question
        // has two.
        idleUntil(() -> options.getChildCount() == 3);
    }

    private String option(int position) {
        return ((TextView) options.getChildAt(position).findViewById(R.id.tv_answer)).getText().toString();
    }

    /**
     * Returns 0 for a hidden mark, otherwise the drawable's resource id. So 0 means no result is
     * shown, and the tests can compare against ic_answer_right and ic_answer_wrong.
     */
    private int mark(int position) {
        ImageView mark = options.getChildAt(position).findViewById(R.id.iv_answer_result);
        return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void aWrongAnswerIsMarkedWrongAndOffersTheFriendsHelp() throws Exception {
        assertEquals("成年人每天建议步行多少步？", ((TextView) screen.findViewById(R.id.tv_question_des)).getText().toString());
        assertEquals("A.3000步", option(0));
        assertEquals("B.6000步以上", option(1));

        options.getChildAt(0).performClick();
        idleUntil(() -> mark(0) != 0);
        assertEquals(R.drawable.ic_answer_wrong, mark(0));
        assertEquals(0, mark(1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pls_friend_help));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_friend_help).getVisibility());
        assertEquals(1, server().state().account(USER).get("answerCount").getAsInt());
        assertEquals("128.5", server().state().account(USER).get("balance").getAsString());

        // the next question comes after the count down
        idleUntil(() -> screen.findViewById(R.id.iv_answer_next).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_answer_next).performClick();
        // The second question is recognized by its two options and by its first option's text.
        idleUntil(() -> options.getChildCount() == 2 && "A.有氧运动".equals(option(0)));
    }

    @Test
    public void aRightAnswerIsMarkedRightAndEarnsItsAward() throws Exception {
        options.getChildAt(1).performClick();
        idleUntil(() -> mark(1) != 0);
        assertEquals(R.drawable.ic_answer_right, mark(1));
        assertEquals("+5", ((TextView) screen.findViewById(R.id.tv_anim)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pk_friend).getVisibility());
        assertEquals("133.5", server().state().account(USER).get("balance").getAsString());
    }

    @Test
    public void eachAnswersSoundReleasesThePlayerOfTheSoundBefore() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records each MediaPlayer as it is created, so the test sees every player
        // the screen makes for the answer sounds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        options.getChildAt(1).performClick();
        idleUntil(() -> mark(1) != 0);
        screen.findViewById(R.id.iv_answer_next).performClick();
        idleUntil(() -> options.getChildCount() == 2 && "A.有氧运动".equals(option(0)));
        options.getChildAt(0).performClick();
        idleUntil(() -> mark(0) != 0);
        // Two answers give two players, and the first one is in the END state that release() leads
        // to.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
