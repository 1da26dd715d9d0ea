/*
 * Shows a paged list of notification messages, with a header row for new notices and a banner ad
 * in the footer, all loaded through the presenter. initData requests page 1 and the header state.
 * Pull-to-refresh resets to page 1 and sets isRefresh, so the next result replaces the list.
 * Load-more raises pageNum, so the next result is appended. The presenter answers through
 * showMessageNoticeInfo, showNewNoticesInfo and refreshComplete, which update the shared
 * messageList, the header views and the refresh layout. Tapping a row navigates by its notice
 * type, then marks it read both locally and through the presenter.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.eventbus.event.MainTabEvent;
import com.brirolio.bsb.model.bean.MessageNoticeBean;
import com.brirolio.bsb.model.bean.NewNoticesBean;
import com.brirolio.bsb.mvp.contract.MessageNoticeView;
import com.brirolio.bsb.presenter.MessageNoticePresenter;
import com.brirolio.bsb.ui.adapter.MessageNoticeAdapter;
import com.brirolio.bsb.ui.kit.RefreshUtils;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.widget.BannerAdManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 消息通知
 */
@Route(path = "/jump/notificationList")
public final class MessageNoticeActivity extends BaseActivity<MessageNoticeView, MessageNoticePresenter> implements MessageNoticeView {

    /**
     * The first page is 1. Load-more increments this before each request, so after the initial
     * page the first load-more asks for page 2.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Set only by pull-to-refresh. The next showMessageNoticeInfo reads it, clears the list once
     * and resets it to false.
     */
    private boolean isRefresh;
    private View headInflate;
    private MessageNoticeAdapter messageNoticeAdapter;
    /**
     * The adapter is built with this list and is notified after each change, so all paging results
     * accumulate here.
     */
    private List<MessageNoticeBean.Result.Data> messageList = new ArrayList();
    private MessageNoticePresenter mPresenter = new MessageNoticePresenter();
    /**
     * Fills the footer container in initMessageList and is released in onDestroy.
     */
    private final BannerAdManager mBannerAdManager = new BannerAdManager();

    @Override
    protected MessageNoticePresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(MessageNoticePresenter messageNoticePresenter) {
        mPresenter = messageNoticePresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initView() {
        setTitleText(R.string.message_msg_notice);
        ((SmartRefreshLayout) findViewById(R.id.messageRefresh)).setEnableRefresh(true);
        // Attaches the refresh and load-more listeners before the list is built. Data only starts
        // arriving from initData.
        initRefrshListener();
        initMessageList();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    private void initMessageList() {
        // The first call creates the adapter, header and footer. Any later call only redraws, so
        // the header and footer are never added twice.
        if (messageNoticeAdapter == null) {
            messageNoticeAdapter = new MessageNoticeAdapter(messageList);
            ((RecyclerView) findViewById(R.id.rvMessageNotice)).setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
            ((RecyclerView) findViewById(R.id.rvMessageNotice)).setAdapter(messageNoticeAdapter);

            // Inflated without a parent. The presenter callbacks later look up rl_notice,
            // rl_new_developments and tv_status inside it.
            headInflate = LayoutInflater.from(getMActivity()).inflate(R.layout.head_msg_notice, null);
            messageNoticeAdapter.addHeaderView(headInflate);
            FrameLayout container = new FrameLayout(getMActivity());
            mBannerAdManager.load(getMActivity(), container, 7);
            // The banner is loaded into this container before it becomes the footer, so the ad
            // always sits below the last message.
            messageNoticeAdapter.addFooterView(container);
        } else {
            messageNoticeAdapter.notifyDataSetChanged();
        }
        if (messageNoticeAdapter != null) {
            messageNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is used directly as an index into messageList, the same list the
                    // adapter displays.
                    String noticeTypes = messageList.get(position).getNoticeTypes();
                    // LOTTERY and ORDER open detail screens keyed by relatedId. FRIEND posts a
                    // tab-0 event and closes this screen. Any other type navigates nowhere, but
                    // the row is still marked read below.
                    switch (noticeTypes) {
                        case "LOTTERY":
                            gotoActivity("/jump/luckyDrawDetail", LotteryDetailActivity.Companion.getGoodsId(), messageList.get(position).getRelatedId());
                            break;
                        case "FRIEND":
                            EventBus.getDefault().post(new MainTabEvent(0));
                            backActivity();
                            break;
                        case "ORDER":
                            // The order route receives relatedId as a String, while the lottery
                            // route above receives it unconverted.
                            gotoActivity("/jump/orderDetail", OrderDetailActivity.Companion.getORDERID(), String.valueOf(messageList.get(position).getRelatedId()));
                            break;
                    }

                    // Sets the local read flag before the server call, so the item's state changes
                    // without waiting for a reply.
                    messageList.get(position).setReadable(1);
                    getMPresenter().markRead(String.valueOf(messageList.get(position).getId()));
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "消息通知", "系统通知");
                }
            });
        }
    }

    private void initRefrshListener() {
        ((SmartRefreshLayout) findViewById(R.id.messageRefresh)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging so the refresh result replaces the list instead of being appended.
                pageNum = 1;
                isRefresh = true;
                getMPresenter().loadMessages(pageNum, pageSize);

                // A refresh also reloads the header's unread badge and target link.
                getMPresenter().loadNewNotices();
            }
        });
        ((SmartRefreshLayout) findViewById(R.id.messageRefresh)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getMPresenter().loadMessages(pageNum, pageSize);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "消息通知");
    }

    /**
     * Runs with pageNum still at 1, so the first load requests page 1 of size 10.
     */
    @Override
    protected void initData() {
        getMPresenter().loadMessages(pageNum, pageSize);

        getMPresenter().loadNewNotices();
    }

    @Override
    public void showMessageNoticeInfo(MessageNoticeBean messageNoticeBean) {

        // Only a refresh clears the list. Example: 10 items are loaded, then load-more returns 10
        // more and the list holds 20; a refresh returning 10 leaves exactly 10.
        if (isRefresh) {
            messageList.clear();
        }
        isRefresh = false;
        messageList.addAll(messageNoticeBean.getResult().getData());
        if (messageNoticeAdapter != null) {
            messageNoticeAdapter.notifyDataSetChanged();
        }
        // When the list is empty, the header's notice row is hidden and the empty placeholder is
        // shown. When it is not empty, the reverse applies.
        if (messageList == null || messageList.isEmpty()) {
            if (headInflate != null) {
                RelativeLayout layout = headInflate.findViewById(R.id.rl_notice);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
            }
            RelativeLayout layout = findViewById(R.id.rl_empty_notice);
            layout.setVisibility(View.VISIBLE);
        } else {
            if (headInflate != null) {
                RelativeLayout layout = headInflate.findViewById(R.id.rl_notice);
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
            }
            RelativeLayout layout = findViewById(R.id.rl_empty_notice);
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewNoticesInfo(NewNoticesBean newNoticesBean) {
        if (headInflate != null) {
            RelativeLayout layout = headInflate.findViewById(R.id.rl_new_developments);
            if (layout != null) {
                // The listener is replaced on every call, so a click always routes to the stepUrl
                // of the most recent response.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View it) {
                        AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "消息通知", "动态通知");
                        AppRouteHelper.INSTANCE.route(getMActivity(), newNoticesBean.getResult().getStepUrl());
                    }
                });
            }
        }

        // Only the value 1 shows the tv_status badge. Any other value hides it.
        if (newNoticesBean.getResult().getHasUnRead() == 1) {
            if (headInflate != null) {
                TextView view = headInflate.findViewById(R.id.tv_status);
                if (view != null) {
                    ViewUtils.show(view);
                }
            }
        } else {
            if (headInflate != null) {
                TextView view = headInflate.findViewById(R.id.tv_status);
                if (view != null) {
                    ViewUtils.hide(view);
                }
            }
        }
    }

    @Override
    public void refreshComplete(boolean hasNextPage) {
        // Ends the refresh or load-more state. hasNextPage is passed on so the layout knows
        // whether more pages exist.
        RefreshUtils.INSTANCE.finishRefresh((SmartRefreshLayout) findViewById(R.id.messageRefresh), hasNextPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner loaded into the list footer.
        mBannerAdManager.destroy();
    }
}
