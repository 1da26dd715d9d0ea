/*
 * Opens the web screen by its route with a title and a URL extra, keyed by the names the
 * activity's companion gives. It then checks the title view and the address the WebView last
 * loaded.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTestSupport {

    @Test
    public void showsTheGivenPageAndTitle() {
        // The extra keys come from the activity's companion object, so they stay the same as the
        // keys the activity reads.
        ARouter.getInstance().build("/jump/webView")
                .withString(WebViewActivity.Companion.getTITLE(), "规则说明")
                .withString(WebViewActivity.Companion.getURL(), "https://example.com/rule.html")
                .navigation();
        WebViewActivity activity = nextActivity(WebViewActivity.class);

        assertEquals("规则说明", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());
        // The shadow's last loaded URL shows that the screen passed the given address to the
        // WebView unchanged.
        assertEquals("https://example.com/rule.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
