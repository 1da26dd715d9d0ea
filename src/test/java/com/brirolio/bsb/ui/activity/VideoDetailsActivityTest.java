/*
 * Exercises the video detail screen and the uploader's page, both fed by the test server. The
 * first test hosts the video tab in a bare SupportActivity, takes the intent that a row tap
 * starts, and builds the detail screen from it with a controller so it can drive the lifecycle.
 * The other tests open screens by route with an id extra and pick up the started screen with
 * nextActivity. The last one calls the pull's refresh listener itself, taps a row during the
 * reload, and checks that nothing is started.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.HomeVideoFragment;
import com.brirolio.bsb.ui.view.player.config.PlayerConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A video's page, reached from the video tab, and its uploader's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest extends AppTestSupport {

    /**
     * Shared text reader for both screens; it throws if the id is not a TextView on the given
     * screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void videoTabRowOpensThePlayingVideoWithItsRelatedOnes() throws Exception {
        // A bare SupportActivity is enough to host the tab as a root fragment.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HomeVideoFragment tab = new HomeVideoFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        RecyclerView videos = tab.getView().findViewById(R.id.rv_video_list);
        idleUntil(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).performClick();

        // Under Robolectric the tap only records the intent; building the screen from it here
        // keeps the controller for the lifecycle steps below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        VideoDetailsActivity screen = controller.get();
        // The content text is set once the video's data has arrived, so it is the signal to start
        // checking.
        idleUntil(() -> "晨走三公里".equals(text(screen, R.id.tv_video_detail_content)));
        assertEquals("走友1", text(screen, R.id.tv_video_user_name));
        // PlayerConfig.playUrl is a static field, so it holds whatever address the screen last
        // set; it is checked right after this screen loaded.
        assertEquals("https://video.example.com/v001.mp4", PlayerConfig.playUrl);
        RecyclerView related = screen.findViewById(R.id.rv_video_list);
        assertEquals("the other videos of its category, no ads", 11, related.getAdapter().getItemCount());

        // Pause, stop, restart, resume: the control layout must stay hidden, because stopping the
        // screen does not count as the video ending.
        controller.pause().stop().restart().resume();
        assertEquals("a stopped video has not ended: no replay cover", View.GONE, screen.findViewById(R.id.ll_video_detail_control).getVisibility());
    }

    @Test
    public void uploadersPageListsTheirVideosAndOpensOne() throws Exception {
        // Video 105 is uploaded by user 2001, whose page the avatar tap opens below.
        ARouter.getInstance().build("/jump/videoDetail").withInt("id", 105).navigation();
        VideoDetailsActivity video = nextActivity(VideoDetailsActivity.class);
        idleUntil(() -> "走友1".equals(text(video, R.id.tv_video_user_name)));
        video.findViewById(R.id.iv_video_details_headimg).performClick();

        OtherPersonIndexActivity page = nextActivity(OtherPersonIndexActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_video_list);
        // Waits on both the list and the header's id text, so neither check runs before its data
        // is bound.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && "ID:2001".equals(text(page, R.id.tv_otherperson_id)));
        assertEquals("走友1", text(page, R.id.tv_otherperson_username));
        assertEquals("周末徒步", ((TextView) list.getChildAt(1).findViewById(R.id.tv_video_list_title)).getText().toString());

        // The first row's cover opens that row's video; the extra "id" carries its id, 101.
        list.getChildAt(0).findViewById(R.id.iv_video_list).performClick();
        assertEquals(101, nextActivity(VideoDetailsActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aRowTappedWhileTheUploadersPageRefreshesOpensNothing() throws Exception {
        // Opens the uploader's page directly by its route with the friendId extra, without going
        // through a video.
        ARouter.getInstance().build("/jump/videoZone").withInt("friendId", 2001).navigation();
        OtherPersonIndexActivity page = nextActivity(OtherPersonIndexActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_video_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // The cover is taken before the reload, so the tap lands on a row shown before the
        // refresh.
        View cover = list.getChildAt(0).findViewById(R.id.iv_video_list);
        // The pull's listener, as the refresh layout calls it; the row is tapped before the reload lands.
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_video_refresh);
        // The listener is read from the layout's field by name, so a rename of that field in the
        // refresh library breaks this line.
        ReflectionHelpers.<OnRefreshListener>getField(refresh, "mRefreshListener").onRefresh(refresh);
        cover.performClick();
        // Nothing was started: the page ignores row taps while its list is reloading.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Once the reload lands, the same three videos are listed again.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
    }
}
