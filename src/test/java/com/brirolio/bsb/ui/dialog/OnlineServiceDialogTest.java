/*
 * Shows the service dialog over a bare activity with a number and opening hours, and finds its
 * views on the latest dialog Robolectric recorded. It then taps the number and checks the dial
 * intent that was started and that the dialog has closed.
 */
package com.brirolio.bsb.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The customer-service call sheet: shows the number and its hours, and a tap on the number dials it. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceDialogTest extends AppTestSupport {
    @Test
    public void tappingTheNumberOpensTheDialerWithIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Number and hours are passed in as given; the time view shows the hours after a fixed
        // label.
        new OnlineServiceDialog(activity, "400-800-1234", "9:00-18:00").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView phone = dialog.findViewById(R.id.select_phone);
        assertEquals("400-800-1234", phone.getText().toString());
        assertEquals("服务时间：9:00-18:00", ((TextView) dialog.findViewById(R.id.select_time)).getText().toString());

        phone.performClick();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
        // tel: URI keeps the number as passed, dashes included.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // The tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
