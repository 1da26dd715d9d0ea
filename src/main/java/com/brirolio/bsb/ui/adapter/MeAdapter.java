/*
 * Shows the fixed menu of a profile page as a RecyclerView; each row takes its title, icon and
 * optional red dot from its MeItemBean, and a click on a row is routed by its position. Each of
 * positions 0 to 9 records a click event and then checks the stored user token. With no token it
 * opens the login page; otherwise it opens that entry's page, mostly through ARouter. Positions
 * above 9 do nothing on click. The three protected helpers at the end hold the navigation calls
 * that the cases share.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.MeItemBean;
import com.brirolio.bsb.ui.activity.AddressManageListActivity;
import com.brirolio.bsb.ui.activity.LoginActivity;
import com.brirolio.bsb.ui.activity.MyFriendActivity;
import com.brirolio.bsb.ui.activity.SportModeActivity;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ServiceUtil;
import com.brirolio.bsb.util.UserInfoUtil;

import java.util.List;

public class MeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Menu entries in display order; a row's position in this list decides which action a click
     * runs, so reordering the list changes what each row opens.
     */
    private List<MeItemBean> items;

    /**
     * Used as the context for analytics, the token lookup and the customer-service jump.
     */
    private Activity activity;


    public MeAdapter(Activity activity, List<MeItemBean> data) {
        this.activity = activity;
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a MeViewHolder with the item_me layout, which is what lets onBindViewHolder
        // cast without a check.
        return new MeAdapter.MeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MeViewHolder) holder).bind(position);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one view type and one holder class.
        return super.getItemViewType(position);
    }

    /**
     * Holds the views of one row; bind runs again for each position the holder is reused for.
     */
    class MeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        RelativeLayout itemLayout;
        RelativeLayout redPointLayout;

        public MeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_me_item_title);
            iconView = itemView.findViewById(R.id.iv_me_item_icon);
            itemLayout = itemView.findViewById(R.id.rl_me_item_layout);
            redPointLayout = itemView.findViewById(R.id.rl_me_item_pint);
        }

        void bind(int position) {
            final MeItemBean meItemBean = items.get(position);
            titleView.setText(meItemBean.getTitle());
            iconView.setImageResource(meItemBean.getIcon());
            // Both branches set the visibility because holders are recycled; without the GONE
            // branch, a dot from an earlier row could stay visible.
            if (meItemBean.getRedPoint()) {
                redPointLayout.setVisibility(View.VISIBLE);
            } else {
                redPointLayout.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener; the listener switches on the position
            // passed to bind, not on the item.
            itemLayout.setOnClickListener(v -> {
                switch (position) {
                    case 0: //我的抽奖
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "我的抽奖");
                        // A null or empty token counts as not logged in; the same check guards
                        // every case below.
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            openPage("/jump/lotteryList");
                        }
                        break;
                    case 1: //消息通知
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "消息通知");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            openPage("/jump/notificationList");
                        }
                        break;
                    case 2: //地址管理
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "地址管理");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            // Passes false under the address page's CAN_CLICK key.
                            openPageWithBoolean("/jump/address", AddressManageListActivity.Companion.getCAN_CLICK(), false);
                        }
                        break;
                    case 3://我的健康指数
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "我的健康指数");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            // Opens the sport-mode page with "1" under its DEF_FRAGMENT key
                            // instead of calling openPage, because this page needs a string extra.
                            ARouter.getInstance().build("/jump/sportMode").withString(SportModeActivity.Companion.getDEF_FRAGMENT(), "1").navigation();
                        }
                        break;
                    case 4://我的收藏
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "收藏");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            openPage("/jump/collectionList");
                        }
                        break;
                    case 5://好友
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "好友列表");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            // Adds "我的" under MyFriendActivity's IS_FROM key, so the friend page
                            // receives the source name.
                            ARouter.getInstance().build("/jump/myFriend").withString(MyFriendActivity.Companion.getIS_FROM(), "我的").navigation();
                        }
                        break;

                    case 6://客服
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "客服");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            // Unlike the other cases, this does not go through ARouter;
                            // ServiceUtil performs the jump with the activity.
                            ServiceUtil.ServiceJumper.jump(activity);
                        }
                        break;

                    case 7://步数明细
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "步数明细");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            openPage("/jump/count");
                        }
                        break;

                    case 8://帮助
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "帮助");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            ARouter.getInstance().build("/jump/helpFeedback").navigation();
                        }
                        break;
                    case 9: //设置
                        AnalyticsUtil.INSTANCE.trackClick(activity, "我的", "我的", "设置");
                        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(activity))) {
                            jumpToLogin();
                        } else {
                            openPage("/jump/setting");
                        }

                        break;

                }
            });


        }
    }

    /**
     * Opens the login page with "我的" under LoginActivity's PAGE_NAME key; every case calls this
     * when the token is missing.
     */
    protected void jumpToLogin() {
        ARouter.getInstance().build("/jump/login").withString(LoginActivity.Companion.getPAGE_NAME(), "我的").navigation();
    }

    /**
     * Navigates to an ARouter path with no extras.
     */
    protected void openPage(String pageName) {
        ARouter.getInstance().build(pageName).navigation();
    }

    /**
     * Navigates to an ARouter path with one boolean extra; case 2 is the only caller shown.
     */
    protected void openPageWithBoolean(String jumpPage, String key, boolean value) {
        ARouter.getInstance().build(jumpPage).withBoolean(key, value).navigation();
    }
}
