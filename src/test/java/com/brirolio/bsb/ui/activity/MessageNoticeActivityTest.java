package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.MainTabEvent;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's notices, opened from the me tab: paged, each opening where its type says and read for good; the me tab's red point shows while one is unread. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeActivityTest extends AppTestSupport {
    /**
     * Set by onTab, which runs only while a test has registered this object on the event bus.
     */
    private MainTabEvent tabAsked;

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
    }

    @Subscribe
    public void onTab(MainTabEvent event) {
        tabAsked = event;
    }

    private static RecyclerView noticesOf(MessageNoticeActivity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rvMessageNotice);
        // The first page holds 12 items. More than 2 children means rows 1 and 2, which the tests
        // use, are laid out.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 2);
        return list;
    }

    /**
     * The readable flag becomes 1 once a message is read. The method also returns 0 when no
     * message has the id.
     */
    private int readableOnServer(int id) throws Exception {
        for (JsonElement message : server().state().account("618957010309763072").getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("id").getAsInt() == id) {
                return message.getAsJsonObject().get("readable").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void meTabOpensTheNoticesPagedAndAnOrderNoticeOpensItsOrder() throws Exception {
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        RecyclerView menu = meMenu(main);
        // The red point on the notices item shows while any notice is unread.
        idleUntil(() -> menu.getChildAt(1).findViewById(R.id.rl_me_item_pint).getVisibility() == View.VISIBLE);
        menu.getChildAt(1).findViewById(R.id.rl_me_item_layout).performClick();
        MessageNoticeActivity screen = nextActivity(MessageNoticeActivity.class);

        RecyclerView list = noticesOf(screen);
        View header = list.getChildAt(0);
        idleUntil(() -> header.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        View order = list.getChildAt(1);
        assertEquals("订单编号：DD2020001003", ((TextView) order.findViewById(R.id.textOrderNumber)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.imageNotRead).getVisibility());

        // autoLoadMore returns true when a load starts. The second page adds one notice, for 13 in
        // all.
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.messageRefresh)).autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == 13);

        list.getChildAt(1).performClick();
        OrderDetailActivity detail = nextActivity(OrderDetailActivity.class);
        assertEquals("1003", detail.getIntent().getStringExtra(OrderDetailActivity.Companion.getORDERID()));
        // The other unread notice, a friend's, leads back to the home tab: with all read, the me tab's red point goes.
        list.getChildAt(2).performClick();
        // The lambda cannot throw checked exceptions, so the lookup's exception is wrapped.
        idleUntil(() -> {
            try {
                return readableOnServer(11) == 1 && readableOnServer(10) == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        RecyclerView again = meMenu(main);
        idleUntil(() -> again.getChildAt(1).findViewById(R.id.rl_me_item_pint).getVisibility() == View.GONE);
    }

    @Test
    public void aReadNoticeStaysReadAndAFriendNoticeGoesToTheHomeTab() throws Exception {
        // Registered so that onTab catches the tab the friend notice asks for. It is unregistered
        // before the list is reopened.
        EventBus.getDefault().register(this);
        MessageNoticeActivity screen = route("/jump/notificationList", MessageNoticeActivity.class);
        View friend = noticesOf(screen).getChildAt(2);
        assertEquals("走友A为你助力了500步", ((TextView) friend.findViewById(R.id.textDesc)).getText().toString());
        friend.performClick();
        // Position 0 is the home tab.
        assertEquals(0, tabAsked.getPosition());
        assertTrue(screen.isFinishing());
        idleUntil(() -> {
            try {
                return readableOnServer(10) == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        EventBus.getDefault().unregister(this);

        // A fresh screen reads the notices from the server again. The order notice is still unread
        // and keeps its mark, while the friend notice read above has none.
        RecyclerView again = noticesOf(route("/jump/notificationList", MessageNoticeActivity.class));
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.imageNotRead).getVisibility());
        assertEquals(View.GONE, again.getChildAt(2).findViewById(R.id.imageNotRead).getVisibility());
    }
}
