/*
 * Tests of the launch screen, with the permissions it asks for granted before each test so its
 * start flow is not held up. A first start stores the server's ad settings in preferences and
 * opens the guide once; a later start goes on to the main screen. A deep link is kept as a sticky
 * BrowserLaunchEvent that the main screen turns into the linked screen, a denied permission still
 * lets the start go on, and the advert screen is checked to lay out.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.eventbus.event.BrowserLaunchEvent;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends AppTestSupport {
    private Application app;

    @Before
    public void allowPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granting these through the shadow means the start flow gets no permission result it has
        // to wait for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstStartStoresAdSettingsAndOpensGuide() throws Exception {
        // The values set here come back in the preferences: openScreenAdvertising under "SPLASH"
        // and banAdvertising under "BANNER".
        server().state().settings().addProperty("openScreenAdvertising", 2);
        server().state().settings().addProperty("banAdvertising", 1);
        Robolectric.buildActivity(NavigationActivity.class).setup();

        idleUntil(() -> PreferenceUtil.getPreference(app).getInt("SPLASH") == 2);
        assertEquals(1, PreferenceUtil.getPreference(app).getInt("BANNER"));
        // Gives the delayed navigation time to run before the started activities are read.
        idleFor(600);
        assertNotNull(nextActivity(GuideActivity.class));
        // Once the guide has been taken from the shadow, no further start may be queued.
        assertNull("the guide opens once", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterStartTriesTheStoredAdAndLeavesForMain() throws Exception {
        // Marking a second start skips the guide, so the screen goes on to main after the stored
        // splash ad.
        PreferenceUtil.getPreference(app).put(GuideActivity.IS_SECOND_START, true);
        PreferenceUtil.getPreference(app).putInt("SPLASH", 2);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        idleFor(600);
        idleUntil(activity::isFinishing);
        assertNotNull(nextActivity(MainActivity.class));
    }

    @Test
    public void deepLinkPassesOnlyItsParamsToTheScreenItOpens() {
        UserInfoUtil.INSTANCE.saveGlobalId(app, "618957010309763072");
        // The link carries both params and from; the event below keeps only the params part,
        // dropping from=share.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bsb://open/jump/orderDetail?params={\"orderId\":\"1003\"}&from=share"));
        Robolectric.buildActivity(NavigationActivity.class, link).setup();

        BrowserLaunchEvent event = EventBus.getDefault().getStickyEvent(BrowserLaunchEvent.class);
        assertEquals("bsb://open/jump/orderDetail?params={\"orderId\":\"1003\"}", event.getUrl());
        // The main screen opens the linked screen, handing it the params as its BaseBean.
        route("/jump/mainActivity", MainActivity.class);
        // The default bus is shared by the whole process, so the sticky event is removed to keep
        // it out of later tests.
        EventBus.getDefault().removeStickyEvent(event);
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order id inside the link's params JSON arrives as the orderId of the BaseBean stored
        // under "mBaseBean".
        assertEquals("1003", ((BaseBean) order.getSerializableExtra("mBaseBean")).getOrderId());
    }

    @Test
    public void deniedPermissionGoesStraightOn() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        int[] results = {android.content.pm.PackageManager.PERMISSION_DENIED};
        // The denied result is delivered straight to the fragment the activity added under the tag
        // "RxPermissions", as if the user had refused.
        activity.getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE}, results);
        idleFor(10);
        assertNotNull(nextActivity(GuideActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAdvertScreenShowsItsLayout() {
        OpenAdvertActivity activity = Robolectric.buildActivity(OpenAdvertActivity.class).setup().get();
        // android.R.id.content exists once the activity's window has a content view, so finding it
        // shows that setup got through.
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}
