/*
 * Opens the game WebView and checks its JavaScript bridge named "android". For the default page,
 * getUserInfo returns the stored nickname, union id and a device type as JSON. For a page from
 * another site given through mUrl, it returns an empty object. The second test also checks that
 * mixed content is never allowed and that a link no app can open is still taken over by the
 * client.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game page, opened by the path the server hands out: the page asks the app who is signed in. */
@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest extends AppTestSupport {

    @Test
    public void thePagesBridgeTellsTheSignedInUser() throws Exception {
        UserInfoUtil.INSTANCE.saveNickname(RuntimeEnvironment.getApplication(), "走路的小明");
        UserInfoUtil.INSTANCE.saveUnionId(RuntimeEnvironment.getApplication(), "union-1001");
        // Routing with only the path and no mUrl extra makes the screen load its default address.
        AppRouteHelper.INSTANCE.route(RuntimeEnvironment.getApplication(), "/jump/gameWebView");
        GameWebActivity screen = nextActivity(GameWebActivity.class);
        WebView page = screen.findViewById(R.id.wv_game);
        assertEquals("https://www.portal.example/", shadowOf(page).getLastLoadedUrl());

        // The bridge object's class is not typed in the test, so getUserInfo is looked up and
        // invoked by reflection.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method getUserInfo = bridge.getClass().getMethod("getUserInfo");
        JsonObject user = JsonParser.parseString((String) getUserInfo.invoke(bridge)).getAsJsonObject();
        assertEquals("走路的小明", user.get("nickname").getAsString());
        assertEquals("union-1001", user.get("unionId").getAsString());
        assertEquals("1", user.get("deviceType").getAsString());
    }

    @Test
    public void aPageOfAnotherSiteGetsNoUserAndALinkNoAppOpensLeavesThePage() throws Exception {
        UserInfoUtil.INSTANCE.saveNickname(RuntimeEnvironment.getApplication(), "走路的小明");
        // The mUrl extra replaces the default address; for this other site the bridge answers "{}"
        // even though a nickname is stored.
        ARouter.getInstance().build("/jump/gameWebView").withString("mUrl", "https://news.example/").navigation();
        WebView page = nextActivity(GameWebActivity.class).findViewById(R.id.wv_game);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        assertEquals("{}", bridge.getClass().getMethod("getUserInfo").invoke(bridge));

        // With checkActivities on, Robolectric throws when no activity matches a started intent.
        // The true result shows that the client still takes over the link in that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/business"));
    }
}
