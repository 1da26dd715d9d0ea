/*
 * Sends feedback from the home tab's feedback entry with text, a phone number and one picked
 * picture. The first test checks that the server stored the text, the phone and an image URL that
 * points to the same bytes. The second closes the screen right after submit and checks that no
 * feedback was stored and no toast was shown.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends AppTestSupport {

    @Test
    public void feedbackFromTheHomeTabIsSavedWithItsUploadedPicture() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // Grants the storage permissions used to read the picked picture, so no prompt stops the
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] picture = PictureHelper.putPicture("road.jpg");
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        main.findViewById(R.id.iv_home_feedback).performClick();
        FeedBackActivity page = nextActivity(FeedBackActivity.class);

        // Submit stays disabled while the text is empty; it is enabled once the content and phone
        // fields are filled.
        assertFalse("an empty text can't be sent", page.findViewById(R.id.tv_submit_feedback).isEnabled());
        ((EditText) page.findViewById(R.id.edit_feedback_content)).setText("走路时步数不涨");
        ((EditText) page.findViewById(R.id.edit_feedback_phone)).setText("13800138000");
        assertTrue(page.findViewById(R.id.tv_submit_feedback).isEnabled());
        RecyclerView images = page.findViewById(R.id.recycler_image_feedback);
        // The first image cell opens the picker; the child count going from 1 to 2 shows that the
        // picked picture was added.
        images.getChildAt(0).findViewById(R.id.iv_item_feedback_image).performClick();
        PictureHelper.pick(page, "road.jpg");
        idleUntil(() -> images.getChildCount() == 2);

        page.findViewById(R.id.tv_submit_feedback).performClick();
        // The screen finishing is the sign that submitting is done, so the server's first feedback
        // can be read right after.
        idleUntil(page::isFinishing);
        JsonObject feedback = server().state().feedbacks().get(0);
        assertEquals("走路时步数不涨", feedback.get("feedbackContent").getAsString());
        assertEquals("13800138000", feedback.get("phoneNumber").getAsString());
        String url = feedback.getAsJsonArray("images").get(0).getAsString();
        // The path of the image URL without its leading slash is the storage key, and the stored
        // bytes must match the picture.
        assertArrayEquals(picture, server().state().storedObject(java.net.URI.create(url).getPath().substring(1)));
    }

    @Test
    public void leavingTheScreenDuringTheUploadSendsAndReportsNothing() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureHelper.putPicture("road.jpg");
        route("/jump/mainActivity", MainActivity.class).findViewById(R.id.iv_home_feedback).performClick();
        // Building the screen from the started intent gives a controller, so the test can pause,
        // stop and destroy it in the middle of the upload.
        ActivityController<FeedBackActivity> screen = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        FeedBackActivity page = screen.get();
        ((EditText) page.findViewById(R.id.edit_feedback_content)).setText("走路时步数不涨");
        RecyclerView images = page.findViewById(R.id.recycler_image_feedback);
        images.getChildAt(0).findViewById(R.id.iv_item_feedback_image).performClick();
        PictureHelper.pick(page, "road.jpg");
        idleUntil(() -> images.getChildCount() == 2);

        page.findViewById(R.id.tv_submit_feedback).performClick();
        screen.pause().stop().destroy();
        // Polls for at most 150 rounds of 50 ms of looper time plus 20 ms of real sleep, which
        // gives background work time to run. It stops early if a feedback or a toast appears, and
        // the asserts then require that neither did.
        for (int i = 0; i < 150 && server().state().feedbacks().isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            idleFor(50);
            Thread.sleep(20);
        }
        assertTrue(server().state().feedbacks().isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }
}
