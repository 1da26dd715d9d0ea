/*
 * Static helpers for tests of pages that pick pictures. putPicture writes a small file into public
 * Pictures storage. pick drives the selector that the page started for a result and hands the
 * selector's result back to the page. withText finds a view by its text. putPicture must run
 * before pick, so that the selector lists the file under its name.
 */
package com.brirolio.bsb.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * A picture in the device's Pictures folder, picking it on the picker screen the page opened, and a
 * view found by its text.
 */
final class PictureHelper {
    private PictureHelper() {
    }

    static byte[] putPicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The content derives only from the name, so pictures of different names differ. For a.jpg
        // it is the text "picture a.jpg" in UTF-8.
        byte[] bytes = ("picture " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, name).toPath(), bytes);
        return bytes;
    }

    static void pick(Activity page, String name) {
        // Takes the page's most recent start-for-result. This throws NullPointerException if the
        // page has not started one.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        // The selector is built from the very intent the page sent, so it gets the page's options.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        // Taps the item whose text equals the file name, then the done button. withText returns
        // null when either is absent, and the click then throws.
        withText(picker.getWindow().getDecorView(), name).performClick();
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        // Passes the picker's result code and intent back to the page, keyed by the request intent
        // so the page matches them to its request.
        shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals the given text
     * exactly, or null when none does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
