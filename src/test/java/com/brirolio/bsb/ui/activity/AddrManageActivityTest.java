/*
 * Opens the address form through the router, fills or changes fields, taps save and waits for the
 * screen to finish, then checks the addresses the server replacement stored for the account. The
 * seed account starts with a single default address, id 1, and each test finds it again because
 * the base class resets the server. Adding an address makes two, and a form with missing fields
 * must leave the count at one. The last test adds an address through the form, then drives the
 * list presenter by hand.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.AddressListBean;
import com.brirolio.bsb.presenter.AddressListPresenterImpl;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding and editing a delivery address of the seed account. */
@RunWith(RobolectricTestRunner.class)
public class AddrManageActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
    }

    /**
     * setText fills the field as if it were typed, but no key events are sent.
     */
    private static void type(AddrManageActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(AddrManageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills all six fields and taps save, so a complete new address is sent; the tests check the
     * saved values against these.
     */
    private static void enterNewAddress(AddrManageActivity screen) {
        type(screen, R.id.etContact, "李四");
        type(screen, R.id.etPhoneNum, "13900139000");
        type(screen, R.id.etProvince, "浙江省");
        type(screen, R.id.etCity, "杭州市");
        type(screen, R.id.etArea, "西湖区");
        type(screen, R.id.etAddress, "文三路2号");
        screen.findViewById(R.id.tv_addr_save).performClick();
    }

    private JsonArray addresses() throws Exception {
        return server().state().addresses(USER);
    }

    @Test
    public void aNewAddressIsSavedForTheUser() throws Exception {
        AddrManageActivity screen = route("/jump/addressInfo", AddrManageActivity.class);
        assertEquals("新增收货地址", text(screen, R.id.tv_address_title));
        enterNewAddress(screen);

        // The screen finishing is taken as the sign that the save went through, so the server
        // checks below do not run early.
        idleUntil(screen::isFinishing);
        assertEquals(2, addresses().size());
        JsonObject saved = addresses().get(1).getAsJsonObject();
        assertEquals("李四", saved.get("contactUser").getAsString());
        assertEquals("13900139000", saved.get("contactPhone").getAsString());
        assertEquals("西湖区", saved.get("area").getAsString());
        assertEquals("文三路2号", saved.get("address").getAsString());
        assertEquals("the seed address stays the default", "0", saved.get("isDefault").getAsString());
    }

    @Test
    public void anAddressIsShownAndItsChangeSaved() throws Exception {
        // An address id in the extra puts the form in editing mode, which its title shows, and
        // makes the form load that address.
        ARouter.getInstance().build("/jump/addressInfo").withString(AddrManageActivity.Companion.getAddressId(), "1").navigation();
        AddrManageActivity screen = nextActivity(AddrManageActivity.class);
        assertEquals("编辑收货地址", text(screen, R.id.tv_address_title));
        // Waits for the loaded contact to appear, since the fields fill only after the address
        // arrives.
        idleUntil(() -> text(screen, R.id.etContact).equals("王小明"));
        assertEquals("科技园路1号", text(screen, R.id.etAddress));

        type(screen, R.id.etAddress, "科技园路8号");
        screen.findViewById(R.id.tv_addr_save).performClick();

        idleUntil(screen::isFinishing);
        assertEquals(1, addresses().size());
        JsonObject address = addresses().get(0).getAsJsonObject();
        assertEquals("科技园路8号", address.get("address").getAsString());
        assertEquals("王小明", address.get("contactUser").getAsString());
        assertEquals("1", address.get("isDefault").getAsString());
    }

    @Test
    public void anIncompleteAddressIsNotSent() throws Exception {
        AddrManageActivity screen = route("/jump/addressInfo", AddrManageActivity.class);
        type(screen, R.id.etContact, "李四");
        type(screen, R.id.etAddress, "文三路2号");
        screen.findViewById(R.id.tv_addr_save).performClick();
        // Nothing ends this wait early, so one second of main-looper time is given to any request
        // before checking that the list is unchanged.
        idleFor(1000);

        assertFalse(screen.isFinishing());
        assertEquals(1, addresses().size());
    }

    /** The address list's presenter (its screen is not built yet) over an address added here. */
    @Test
    public void aSavedAddressIsListedCanBeTheDefaultAndBeDeleted() throws Exception {
        AddrManageActivity screen = route("/jump/addressInfo", AddrManageActivity.class);
        enterNewAddress(screen);
        idleUntil(screen::isFinishing);

        AtomicReference<AddressListBean> shown = new AtomicReference<>();
        AddressListPresenterImpl list = new AddressListPresenterImpl();
        // The view is a single callback, so a method reference that stores each delivered list
        // stands in for the screen.
        list.attachView(shown::set);
        list.bindActivity(Robolectric.buildActivity(Activity.class).setup().get());
        list.loadAddressList();
        idleUntil(() -> shown.get() != null && shown.get().getAddress().size() == 2);
        AddressListBean.Addres added = shown.get().getAddress().get(1);
        assertEquals("李四", added.getContactUser());
        assertEquals("0", added.isDefault());

        // Cleared before each action so the next wait sees only the list delivered after that
        // action.
        shown.set(null);
        list.setDefaultAddress(String.valueOf(added.getId()));
        idleUntil(() -> shown.get() != null);
        assertEquals("0", shown.get().getAddress().get(0).isDefault());
        assertEquals("1", shown.get().getAddress().get(1).isDefault());

        shown.set(null);
        // Deleting id 1, the seed address, leaves only the added one, which the previous step made
        // the default.
        list.deleteAddress("1");
        idleUntil(() -> shown.get() != null);
        assertEquals(1, shown.get().getAddress().size());
        assertEquals(added.getId(), shown.get().getAddress().get(0).getId());
        assertEquals(1, addresses().size());
    }
}
