/*
 * Shows one tab of the user's orders, filtered by the status given to newInstance, in a
 * pull-to-refresh RecyclerView with a banner ad. Loads go through the presenter, which calls back
 * showOrderList, refreshComplete, removeSelectedOrder and the success hooks. Item and dialog
 * clicks go to listener classes in this package, which use the static accessors to record the
 * position and order id and to open the cancel or delete dialog. Both dialogs are created lazily,
 * reused and dismissed in onDestroy. An OrderRefreshEvent flags a redraw for the next time the
 * fragment becomes visible.
 */
package com.brirolio.bsb.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.eventbus.event.OrderRefreshEvent;
import com.brirolio.bsb.model.bean.OrderListBean;
import com.brirolio.bsb.model.bean.WXPayBean;
import com.brirolio.bsb.mvp.contract.OrderPresenter;
import com.brirolio.bsb.mvp.contract.OrderView;
import com.brirolio.bsb.presenter.OrderPresenterImpl;
import com.brirolio.bsb.ui.adapter.OrderListAdapter;
import com.brirolio.bsb.ui.kit.RefreshUtils;
import com.brirolio.bsb.util.JumpUtil;
import com.brirolio.bsb.util.TimeUtils;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.util.widget.BannerAdManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public final class OrderFragment extends BaseFragment<OrderView, OrderPresenter> implements OrderView {
    /**
     * Holds the factory; the status it puts in the arguments is read back in loadData.
     */
    public static final Companion Companion = new Companion();
    /**
     * Status filter passed to every list load; it is null when the fragment has no arguments.
     */
    private Integer status;
    private OrderListAdapter adapter;
    /**
     * Set by onOrderRefresh and cleared in onSupportVisible once the adapter has been redrawn.
     */
    private boolean refreshOnVisible;
    private Dialog cancelDialog;
    private Dialog deleteDialog;
    /**
     * Backing list shared with the adapter, so it is changed in place and never replaced;
     * showOrderList and removeSelectedOrder edit it and then notify the adapter.
     */
    private ArrayList<OrderListBean.Result> orders = new ArrayList<>();
    /**
     * Index into orders of the item to remove; -1 means none, and removeSelectedOrder then does
     * nothing.
     */
    private Integer selectedPosition = -1;
    /**
     * Starts true and is cleared in initData; while it is false, every onSupportVisible reloads
     * the first page.
     */
    private boolean initialized = true;
    /**
     * Order id recorded by a listener through setOrderId; it stays empty until then.
     */
    private String orderId = "";
    /**
     * The default instance is used unless setMPresenter replaces it.
     */
    private OrderPresenter presenter = new OrderPresenterImpl();
    private final BannerAdManager bannerAdManager = new BannerAdManager();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Example: newInstance(2) stores status 2 under "status", so loadData later requests
         * orders with status 2.
         */
        public final OrderFragment newInstance(int type) {
            Bundle bundle = new Bundle();
            bundle.putInt("status", type);
            OrderFragment fragment = new OrderFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    // Accessors used by the listener classes of this package
    public static final Dialog getCancelDialog(OrderFragment fragment) {
        return fragment.cancelDialog;
    }

    public static final void showDeleteDialog(OrderFragment fragment, int orderId) {
        fragment.showDeleteDialog(orderId);
    }

    public static final void setSelectedPosition(OrderFragment fragment, Integer position) {
        fragment.selectedPosition = position;
    }

    public static final void setOrderId(OrderFragment fragment, String orderId) {
        fragment.orderId = orderId;
    }

    public static final void gotoActivity(OrderFragment fragment, String jumpPage, String key, String value) {
        fragment.gotoActivity(jumpPage, key, value);
    }

    public static final Dialog getDeleteDialog(OrderFragment fragment) {
        return fragment.deleteDialog;
    }

    public static final void showCancelDialog(OrderFragment fragment, String orderId) {
        fragment.showCancelDialog(orderId);
    }

    public static final Integer getStatus(OrderFragment fragment) {
        return fragment.status;
    }

    public static final String getOrderId(OrderFragment fragment) {
        return fragment.orderId;
    }

    public static final FragmentActivity getFragmentActivity(OrderFragment fragment) {
        return fragment._mActivity;
    }

    @Override
    protected void setMPresenter(OrderPresenter p) {
        this.presenter = p;
    }

    @Override
    protected OrderPresenter getMPresenter() {
        return this.presenter;
    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for an absent key, so a bundle without "status" loads status 0,
        // while no bundle at all passes null.
        this.status = arguments != null ? Integer.valueOf(arguments.getInt("status")) : null;
        getMPresenter().loadOrderList(UserInfoUtil.INSTANCE.getToken(this._mActivity), this.status, true, false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView() {
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_order_refresh)).setEnableRefresh(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_order_refresh)).setOnRefreshListener(new OrderRefreshListener(this));
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_order_refresh)).setOnLoadMoreListener(new OrderLoadMoreListener(this));
        // The adapter is bound to the orders list itself, so later clears and additions appear
        // after notifyDataSetChanged.
        setupAdapter(this.orders);
        Activity mActivity = getMActivity();
        // Banner loading needs the activity; if there is none, this throws instead of skipping the
        // ad.
        if (mActivity == null) {
            throw new NullPointerException();
        }
        this.bannerAdManager.load(mActivity, (FrameLayout) getView().findViewById(R.id.fl_container), 4);
    }

    @Override
    protected void initData() {
        // The header's last-update text is stamped with the current time only here, not on each
        // refresh.
        this.initialized = false;
        ((ClassicsHeader) getView().findViewById(R.id.c_header_order)).setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()));
    }

    @Override
    public void showOrderList(OrderListBean data, boolean isMore) {
        // An empty first page shows the empty-state text and hides the list. An empty page during
        // load-more falls through, adds nothing and keeps what is shown.
        if (data.getResult().isEmpty() && !isMore) {
            ViewUtils.show(getView().findViewById(R.id.tv_without_order));
            ViewUtils.hide(getView().findViewById(R.id.rv_order_status));
            return;
        }
        ViewUtils.hide(getView().findViewById(R.id.tv_without_order));
        ViewUtils.show(getView().findViewById(R.id.rv_order_status));
        // removeSelectedOrder hides the refresh layout when it empties the list.
        ViewUtils.show(getView().findViewById(R.id.smart_order_refresh));
        // A first-page load replaces the contents and a load-more appends; for example, 10 shown
        // plus a page of 10 gives 20.
        if (!isMore) {
            this.orders.clear();
        }
        this.orders.addAll(data.getResult());
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The event only triggers a redraw of current data; the reload below runs only once
        // initData has cleared initialized.
        if (this.refreshOnVisible) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            this.refreshOnVisible = false;
        }
        if (!this.initialized) {
            getMPresenter().loadOrderList(UserInfoUtil.INSTANCE.getToken(this._mActivity), this.status, true, false);
        }
    }

    private final void setupAdapter(ArrayList<OrderListBean.Result> list) {
        this.adapter = new OrderListAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this._mActivity, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(R.id.rv_order_status)).setLayoutManager(layoutManager);
        ((RecyclerView) getView().findViewById(R.id.rv_order_status)).setAdapter(this.adapter);
        if (this.adapter != null) {
            // The click listener gets the same list the adapter shows, so the positions it records
            // index into orders.
            this.adapter.setOnItemChildClickListener(new OrderItemClickListener(this, list));
        }
    }

    @Override
    public void refreshComplete(boolean loadMore) {
        // Ends the refresh or the load-more, whichever loadMore names.
        RefreshUtils.INSTANCE.finishRefresh((SmartRefreshLayout) getView().findViewById(R.id.smart_order_refresh), loadMore);
    }

    @Override
    public void confirmOrderSuccess() {
        // After a confirm succeeds, as after a cancel, the first page is reloaded rather than the
        // item being edited in place.
        getMPresenter().loadOrderList(UserInfoUtil.INSTANCE.getToken(this._mActivity), this.status, true, false);
    }

    @Override
    public void removeSelectedOrder() {
        // Uses the position recorded by a listener. Example: with one order and position 0, the
        // list empties, the empty text shows and the refresh layout is hidden.
        if (this.selectedPosition != -1) {
            this.orders.remove(this.orders.get(this.selectedPosition));
            this.adapter.notifyDataSetChanged();
            if (this.orders.size() == 0) {
                ViewUtils.show(getView().findViewById(R.id.tv_without_order));
                ViewUtils.hide(getView().findViewById(R.id.smart_order_refresh));
                return;
            }
            ViewUtils.hide(getView().findViewById(R.id.tv_without_order));
            ViewUtils.show(getView().findViewById(R.id.smart_order_refresh));
        }
    }

    @Override
    public void cancelOrderSuccess() {
        getMPresenter().loadOrderList(UserInfoUtil.INSTANCE.getToken(this._mActivity), this.status, true, false);
    }

    @SuppressLint({"CheckResult"})
    private final void showCancelDialog(String orderId) {
        // A new view is inflated on every call while the dialog is created once and reused, so
        // each call replaces its content and both button listeners.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_step_exchange, null, false);
        if (this.cancelDialog == null) {
            this.cancelDialog = new Dialog(this._mActivity, R.style.HomeDialog);
        }
        TextView textView = inflate.findViewById(R.id.tv_dialog_message);
        textView.setText("确认要取消此订单吗");
        if (this.cancelDialog != null) {
            this.cancelDialog.setContentView(inflate);
        }
        if (this.cancelDialog != null) {
            // Back and outside touches do not close it, so only the two buttons do.
            this.cancelDialog.setCancelable(false);
        }
        if (this.cancelDialog != null) {
            this.cancelDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) inflate.findViewById(R.id.tv_step_cencel)).setOnClickListener(new CancelDialogCloseListener(this));
        TextView confirmButton = inflate.findViewById(R.id.tv_step_confirm);
        // Clicks on confirm are throttled through ViewUtils and passed to CancelOrderConsumer
        // together with this call's orderId.
        ViewUtils.throttleClicks(confirmButton, 2L).subscribe(new CancelOrderConsumer(this, orderId));
        // Skips show when the reused dialog is already on screen.
        Boolean showing = this.cancelDialog != null ? Boolean.valueOf(this.cancelDialog.isShowing()) : null;
        if (!showing.booleanValue()) {
            if (this.cancelDialog != null) {
                this.cancelDialog.show();
            }
        }
    }

    @Override
    public void showPayResult(WXPayBean data) {
        JumpUtil jumpUtil = JumpUtil.INSTANCE;
        FragmentActivity fragmentActivity = this._mActivity;
        // Passes the payment fields of the result unchanged to JumpUtil.pay.
        jumpUtil.pay(fragmentActivity, data.getResult().getMchId(), data.getResult().getPackages(), data.getResult().getNonceStr(), data.getResult().getTimeStamp(), data.getResult().getPaySign());
    }

    @Subscribe
    public final void onOrderRefresh(OrderRefreshEvent event) {
        // Only a true flag is stored, so a false event never clears a pending redraw.
        if (event.isRefresh()) {
            this.refreshOnVisible = event.isRefresh();
        }
    }

    @SuppressLint({"CheckResult"})
    private final void showDeleteDialog(int orderId) {
        // Built like the cancel dialog, but show is called without an isShowing check.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_delete_order, null, false);
        if (this.deleteDialog == null) {
            this.deleteDialog = new Dialog(this._mActivity, R.style.HomeDialog);
        }
        TextView textView = inflate.findViewById(R.id.tv_dialog_message);
        textView.setText("确定删除此订单吗？");
        if (this.deleteDialog != null) {
            this.deleteDialog.setContentView(inflate);
        }
        if (this.deleteDialog != null) {
            this.deleteDialog.setCancelable(false);
        }
        if (this.deleteDialog != null) {
            this.deleteDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) inflate.findViewById(R.id.tv_step_cencel)).setOnClickListener(new DeleteDialogCloseListener(this));
        TextView confirmButton = inflate.findViewById(R.id.tv_step_confirm);
        ViewUtils.throttleClicks(confirmButton, 2L).subscribe(new DeleteOrderConsumer(this, orderId));
        if (this.deleteDialog != null) {
            this.deleteDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner ad and dismisses whichever dialogs were created, so neither stays
        // shown after the fragment is destroyed.
        this.bannerAdManager.destroy();
        if (this.cancelDialog != null) {
            this.cancelDialog.dismiss();
        }
        if (this.deleteDialog != null) {
            this.deleteDialog.dismiss();
        }
    }
}
