/*
 * Checks DialogKit's queue with three HomeKitDialogs registered under sorts 100, 3 and 1. The
 * first one shown stays up even though its sort is the highest, and each dismiss brings up the
 * lowest sort still waiting. After reset, showing sort 100 again brings up nothing.
 */
package com.brirolio.bsb.ui.kit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brirolio.bsb.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's dialogs show one at a time, the waiting ones by their sort. */
@RunWith(RobolectricTestRunner.class)
public class DialogKitTest extends AppTestSupport {

    @Test
    public void waitingDialogsShowOneAtATimeBySort() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogKit kit = new DialogKit();
        // Each dialog is given the kit, and dismissing one brings up the next, so the kit hears of
        // each dismiss through the dialog.
        HomeKitDialog balance = new HomeKitDialog(activity, 0, 3, kit);
        HomeKitDialog sign = new HomeKitDialog(activity, 0, 1, kit);
        HomeKitDialog upgrade = new HomeKitDialog(activity, 0, 100, kit);

        // Nothing is showing yet, so sort 100 is shown at once; the two later calls only queue.
        kit.show(100, upgrade);
        kit.show(3, balance);
        kit.show(1, sign);
        assertTrue(upgrade.isShowing());
        assertFalse(sign.isShowing());

        upgrade.dismiss();
        assertTrue("the lowest sort waiting comes next", sign.isShowing());
        assertFalse(balance.isShowing());
        sign.dismiss();
        assertTrue(balance.isShowing());

        balance.dismiss();
        // reset drops what the kit holds, so show(100) finds no dialog under that sort.
        kit.reset();
        kit.show(100);
        assertFalse(upgrade.isShowing());
    }
}
