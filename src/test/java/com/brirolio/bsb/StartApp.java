/*
 * Drives the app without the shared test base: it starts its own server replacement and points the
 * app at it through the system property before any screen is built. A loop builds each activity
 * the app starts from its intent. It then advances the main looper's clock in 100 ms steps until
 * another start is recorded or 100 steps pass, so a screen that starts nothing for ten simulated
 * seconds ends the walk. The last screen built is reported: printTexts walks its visible view
 * tree, and its decor view is drawn into a bitmap saved as PNG.
 */
package com.brirolio.bsb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.config.ApiConfig;
import com.brirolio.bsb.server.AppServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): with the server replacement running, launches the manifest's launcher
 * activity as a phone does, follows the app to the screen it reaches, prints what that screen
 * shows and saves a screenshot of it to target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        System.setProperty(ApiConfig.API_URL_SETTING, server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Loops while the last screen started another. With a budget of 100 rounds per screen, a
        // splash that starts its successor after 3 s is followed after about 30 rounds.
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real sleep gives background threads time to post their results to the main
                // thread before the next idle.
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
            }
        }

        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps the bitmap at least 1 by 1, since createBitmap rejects zero sizes, as for
        // a decor view that was never laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden or gone views are skipped with their whole subtree, so only what is on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
