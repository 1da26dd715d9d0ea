/*
 * Before each test the list opens through the router with CAN_CLICK set, which makes a row tap
 * pick the address, and the test waits until its single row is bound. Picking sets a result intent
 * carrying the address id and receiver name under PostOrderActivity's keys, and finishes the
 * screen. Deleting goes through a confirm dialog and empties both the list and the addresses
 * stored on the server.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The seed account's address list: picking its address for an order, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageListActivityTest extends AppTestSupport {
    private AddressManageListActivity screen;
    private RecyclerView rows;

    @Before
    public void openList() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/address").withBoolean(AddressManageListActivity.Companion.getCAN_CLICK(), true).navigation();
        screen = nextActivity(AddressManageListActivity.class);
        rows = screen.findViewById(R.id.rvAddrManageList);
        // getChildCount counts the row views laid out, so this waits until the one seed address is
        // shown.
        idleUntil(() -> rows.getChildCount() == 1);
    }

    @Test
    public void pickingTheAddressHandsItBack() {
        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra(PostOrderActivity.Companion.getADDRESSID(), 0));
        assertEquals("王小明", result.getStringExtra(PostOrderActivity.Companion.getRECEIVERNAME()));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void deletingTheAddressEmptiesTheList() throws Exception {
        rows.getChildAt(0).findViewById(R.id.tvDeleteAddr).performClick();
        // The confirm dialog is the latest one shown, and tapping its ok button sends the delete.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_delete_ok).performClick();
        idleUntil(() -> rows.getChildCount() == 0);
        assertEquals(0, server().state().addresses("618957010309763072").size());
    }
}
