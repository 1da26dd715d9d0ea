/*
 * Edits the seed account's profile through the edit screen's dialogs and checks each change in the
 * server's account object: nickname, sex, birthday, address and head picture. The first test
 * enters from the me tab and checks that the tab shows the new nickname once it is opened again.
 * The second checks that a nickname with a space and a punctuation mark is refused without closing
 * the dialog. Both tests sign in with the global id and a token before they start.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.view.wheel.WheelView;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest extends AppTestSupport {
    /**
     * Global id of the seed account whose server data each test reads and changes.
     */
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Wraps server()'s checked exception in IllegalStateException, so it can be called inside the
     * idleUntil conditions below.
     */
    private static JsonObject account() {
        try {
            return server().state().account(USER);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the nickname dialog, types the name and confirms it. It returns the dialog so a test
     * can check the dialog is still showing after a refusal.
     */
    private static Dialog nickname(EditPersonalInfoActivity page, String name) {
        page.findViewById(R.id.rl_edit_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_edit_nickname)).setText(name);
        dialog.findViewById(R.id.tv_edit_nickname_ok).performClick();
        return dialog;
    }

    @Test
    public void eachChangeFromTheMeTabIsSavedAndTheMeTabShowsIt() throws Exception {
        // Grants the storage permissions that the gallery pick needs, so no permission prompt
        // interrupts the head-picture step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Keeps the bytes of the placed picture, to compare later with the object the server
        // stored for the upload.
        byte[] picture = PictureHelper.putPicture("me.png");
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        // Child 3 of the bottom navigation is the me tab, which holds the user-info entry.
        tabs.getChildAt(3).performClick();
        main.findViewById(R.id.home_me_ll_user_info).performClick();
        EditPersonalInfoActivity page = nextActivity(EditPersonalInfoActivity.class);
        idleUntil(() -> "走路的小明".equals(text(page, R.id.tv_edit_nickname)));
        assertEquals("男", text(page, R.id.tv_edit_sex));

        nickname(page, "快走的小明");
        page.findViewById(R.id.rl_edit_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.wheel_view_edit_sex)).setDefault(1);
        sex.findViewById(R.id.tv_edit_sex_ok).performClick();
        idleUntil(() -> "2".equals(account().get("userSex").getAsString()));

        page.findViewById(R.id.rl_edit_birthday).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((DatePicker) birthday.findViewById(R.id.timepicker)).updateDate(1900, 0, 1);
        birthday.findViewById(R.id.tv_finish).performClick();
        page.findViewById(R.id.rl_edit_address).performClick();
        // Confirms the address dialog with its starting selection, which saves province, city and
        // area together; that is why the wait is on area.
        PictureHelper.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> account().has("area"));
        assertEquals("1900-01-01", account().get("birthday").getAsString());
        assertEquals("北京市北京市东城区", account().get("province").getAsString() + account().get("city").getAsString() + account().get("area").getAsString());

        page.findViewById(R.id.rl_update_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_gallery).performClick();
        PictureHelper.pick(page, "me.png");
        // headImage stays empty until the upload finishes. The URL path without its leading slash
        // is the key under which the server stored the bytes.
        idleUntil(() -> !account().get("headImage").getAsString().isEmpty());
        String url = account().get("headImage").getAsString();
        assertArrayEquals(picture, server().state().storedObject(java.net.URI.create(url).getPath().substring(1)));
        // The sex label still reads 女 after the picture step, so the later edits kept the earlier
        // one on screen.
        assertEquals("女", text(page, R.id.tv_edit_sex));

        // Closing the edit screen and switching away from the me tab and back makes the tab show
        // the name again, and the wait expects the edited one.
        page.finish();
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(3).performClick();
        idleUntil(() -> "快走的小明".equals(text(main, R.id.home_me_tv_nick_name)));
    }

    @Test
    public void anInvalidNicknameIsRefused() throws Exception {
        EditPersonalInfoActivity page = route("/jump/editUserInfo", EditPersonalInfoActivity.class);
        idleUntil(() -> "走路的小明".equals(text(page, R.id.tv_edit_nickname)));
        // A space and '!' break the allowed character rule, so the screen shows the toast and
        // keeps the dialog open.
        Dialog dialog = nickname(page, "小明 walks!");
        assertEquals("请使用1-16位汉子,字母,数字及下划线组合", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Gives any request time to arrive, so the unchanged userName shows that nothing was sent.
        idleFor(500);
        assertEquals("走路的小明", account().get("userName").getAsString());
    }
}
