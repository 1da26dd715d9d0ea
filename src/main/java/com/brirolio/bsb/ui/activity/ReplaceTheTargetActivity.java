/*
 * Lets the user choose a new target goods item from a paged two-column grid and confirm the choice
 * in a dialog. initData asks the presenter for page 1, pull-to-refresh resets to page 1, load-more
 * advances currentPage, and each response arrives in showTargetGoodsList, which replaces the list
 * on page 1 and appends on later pages. The page 1 response also carries the current target, whose
 * id is kept in oldTargetGoodsId and compared against on item clicks and on the set button.
 * Confirming the dialog sends setTargetGoods through the presenter, and setTargetGoodsSuccess then
 * returns RESULT_OK and closes the screen.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.model.bean.SetTargetGoodsBean;
import com.brirolio.bsb.model.bean.TargetGoodsListBean;
import com.brirolio.bsb.presenter.ReplaceTargetGoodsPresenter;
import com.brirolio.bsb.mvp.view.ReplaceTargetGoodsView;
import com.brirolio.bsb.ui.adapter.TargetGoodsAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

@Route(path = "/jump/replaceTargetGoods")
public final class ReplaceTheTargetActivity extends BaseActivity<ReplaceTargetGoodsView, ReplaceTargetGoodsPresenter> implements ReplaceTargetGoodsView {
    /**
     * Id of the current target, or -1 when the page 1 response had none; showTargetGoodView sets
     * it and clearTargetGoodsView resets it.
     */
    private int oldTargetGoodsId = -1;
    /**
     * 1-based page of the latest request; showTargetGoodsList reads it when a response arrives to
     * decide between replacing and appending.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private Dialog confirmDialog;

    /**
     * Created with the field, so it exists before initView and initData issue requests;
     * setMPresenter can swap it.
     */
    private ReplaceTargetGoodsPresenter mPresenter = new ReplaceTargetGoodsPresenter();
    private TargetGoodsAdapter targetGoodsListAdapter;

    public final int getOldTargetGoodsId() {
        return oldTargetGoodsId;
    }

    public final void setOldTargetGoodsId(int oldTargetGoodsId) {
        this.oldTargetGoodsId = oldTargetGoodsId;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final Dialog getConfirmDialog() {
        return confirmDialog;
    }

    public final void setConfirmDialog(Dialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_replace_the_target;
    }

    @Override
    protected ReplaceTargetGoodsPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(ReplaceTargetGoodsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected void initView() {
        // Two columns, so items are laid out in pairs per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getMActivity(), 2);
        ((RecyclerView) findViewById(R.id.may_replace_the_target)).setLayoutManager(layoutManager);
        targetGoodsListAdapter = new TargetGoodsAdapter();
        ((RecyclerView) findViewById(R.id.may_replace_the_target)).setAdapter(targetGoodsListAdapter);
        targetGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter quickAdapter, View clickedView, final int position) {
                // Looks up the tapped item; it is null when the adapter is missing.
                final TargetGoodsListBean.Result.GoodsResp item = (targetGoodsListAdapter == null) ? null : targetGoodsListAdapter.getItem(position);
                // The button label tells whether the tapped item is already the target, e.g. with
                // target 7, tapping goods 7 shows the current-target text and any other shows the
                // set-as-new text.
                if (item != null && item.getGoodsId() == oldTargetGoodsId) {
                    ((TextView) findViewById(R.id.set_me_new_target)).setText(R.string.current_target);
                } else {
                    ((TextView) findViewById(R.id.set_me_new_target)).setText(R.string.set_me_new_target);
                }
                // The adapter keeps the selection, and the set button later reads it back through
                // getSelectedGoodsId.
                if (targetGoodsListAdapter != null) {
                    targetGoodsListAdapter.setSelectedPosition(position);
                }
                // Rebinds every cell, not just the tapped one, after the selected position
                // changes.
                if (targetGoodsListAdapter != null) {
                    targetGoodsListAdapter.notifyDataSetChanged();
                }
                // Enabled even when the current target is tapped; the click handler below rejects
                // that case instead.
                enableSettingBtn();
            }
        });

        ((SmartRefreshLayout) findViewById(R.id.t_target_goods_refresh)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Back to page 1 so the response replaces the list rather than appending; passes
                // false where initData passes true.
                currentPage = 1;
                mPresenter.getTargetGoodsList(currentPage, UserInfoUtil.INSTANCE.getUserId(getMActivity()), pageSize, false);
            }
        });

        ((SmartRefreshLayout) findViewById(R.id.t_target_goods_refresh)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // Incremented before the request, so after page 1 a load-more asks for page 2 and
                // its response, seeing currentPage 2, is appended.
                setCurrentPage(currentPage + 1);
                mPresenter.getTargetGoodsList(currentPage, UserInfoUtil.INSTANCE.getUserId(getMActivity()), pageSize, false);
            }
        });

        ((TextView) findViewById(R.id.tv_replace_the_target_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                backActivity();
            }
        });

        ((TextView) findViewById(R.id.set_me_new_target)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (targetGoodsListAdapter != null) {
                    Integer goodsId = targetGoodsListAdapter.getSelectedGoodsId();
                    // Does nothing with no selection, a non-positive id, or the current target,
                    // e.g. target 7 and selection 7 opens no dialog.
                    if (goodsId == null || goodsId == oldTargetGoodsId || goodsId <= 0) {
                        return;
                    }
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "首页", "目标设置", "设为我的新目标");
                    // The id is captured here so the dialog's confirm button acts on this
                    // selection.
                    showChangeDialog(goodsId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load uses the initial currentPage of 1, so the response takes the replace path.
        mPresenter.getTargetGoodsList(currentPage, UserInfoUtil.INSTANCE.getUserId(getMActivity()), pageSize, true);
    }

    @Override
    public void showTargetGoodsList(TargetGoodsListBean data) {
        ViewUtils.show(findViewById(R.id.may_replace_the_target));
        // Page 1 ends the refresh animation and refreshes the current-target view; later pages end
        // the load-more animation instead.
        if (currentPage == 1) {
            ((SmartRefreshLayout) findViewById(R.id.t_target_goods_refresh)).finishRefresh(true);
            // A response without a result empties the list.
            if (targetGoodsListAdapter != null)
                targetGoodsListAdapter.setData(data.getResult() != null ? data.getResult().getGoodsRespList() : null);
            // The target view is shown only when the response names a current target, otherwise it
            // is cleared and the set button disabled.
            if (data.getResult() != null && data.getResult().getGoodsTargetInfoResp() != null) {
                showTargetGoodView(data.getResult().getGoodsTargetInfoResp());
            } else {
                clearTargetGoodsView();
            }
        } else {
            // A later page without a result appends nothing, but the load-more indicator is still
            // finished.
            if (targetGoodsListAdapter != null && data.getResult() != null)
                targetGoodsListAdapter.addData(data.getResult().getGoodsRespList());
            ((SmartRefreshLayout) findViewById(R.id.t_target_goods_refresh)).finishLoadMore(true);
        }

    }

    private void showTargetGoodView(TargetGoodsListBean.Result.GoodsTargetInfoResp goodsTargetInfoResp) {
        // Recorded so later item clicks and the set button compare selections against this id.
        oldTargetGoodsId = goodsTargetInfoResp.getGoodsId();
        ((TextView) findViewById(R.id.set_me_new_target)).setText(R.string.current_target);
        enableSettingBtn();
        ViewUtils.show(findViewById(R.id.view_target_replace));
        ViewUtils.show(findViewById(R.id.view_line_target_replace));
    }

    private void clearTargetGoodsView() {
        // With no target the button starts disabled until an item is tapped.
        oldTargetGoodsId = -1;
        ((TextView) findViewById(R.id.set_me_new_target)).setText(R.string.set_me_new_target);
        disableSettingBtn();
        ViewUtils.hide(findViewById(R.id.view_target_replace));
        ViewUtils.hide(findViewById(R.id.view_line_target_replace));
    }

    @SuppressLint({"CheckResult", "InflateParams"})
    private void showChangeDialog(final int goodsId) {
        // A new view is inflated on each call, while the dialog itself is created once and reused.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_change_target, null, false);
        if (confirmDialog == null) {
            // Back press and outside taps cannot dismiss it, so only the two buttons close it.
            confirmDialog = new Dialog(getMActivity(), R.style.HomeDialog);
            if (confirmDialog != null)
                confirmDialog.setCancelable(false);
            if (confirmDialog != null)
                confirmDialog.setCanceledOnTouchOutside(false);
        }
        // The view inflated for this call becomes the content, so its buttons act on this goodsId
        if (confirmDialog != null)
            confirmDialog.setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_join_cencel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "首页", "目标设置", "弹窗取消");
                if (confirmDialog != null)
                    confirmDialog.cancel();
            }
        });

        TextView tv_join_confirm = (TextView) dialogView.findViewById(R.id.tv_join_confirm);
        // throttleFirst lets only the first tap in any two-second window through, so rapid taps
        // send a single request.
        RxView.clicks(tv_join_confirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) throws JSONException {
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "首页", "目标设置", "弹窗确认");
                if (confirmDialog != null)
                    confirmDialog.cancel();
                // The dialog closes before the request; the presenter reports success through
                // setTargetGoodsSuccess.
                mPresenter.setTargetGoods(goodsId, UserInfoUtil.INSTANCE.getUserId(getMActivity()));
            }
        });
        Boolean isShowing = null;
        if (confirmDialog != null)
            isShowing = confirmDialog.isShowing();
        // isShowing stays null when confirmDialog is null, and unboxing it then throws; the only
        // path here assigns confirmDialog just above, so it is normally set.
        if (!isShowing) {
            // Shown only when not already visible, so calling this again while it is open just
            // swaps its content.
            if (confirmDialog != null)
                confirmDialog.show();
        }
    }

    /**
     * Enabling and disabling always change both the clickable state and the background drawable
     * together.
     */
    private void enableSettingBtn() {
        ((TextView) findViewById(R.id.set_me_new_target)).setEnabled(true);
        ((TextView) findViewById(R.id.set_me_new_target)).setBackgroundResource(R.drawable.shape_btn_target_enable);
    }

    private void disableSettingBtn() {
        ((TextView) findViewById(R.id.set_me_new_target)).setEnabled(false);
        ((TextView) findViewById(R.id.set_me_new_target)).setBackgroundResource(R.drawable.shape_btn_target_disable);
    }


    @Override
    public void setTargetGoodsSuccess(SetTargetGoodsBean data) {
        // The caller learns the target changed before this screen closes.
        setResult(Activity.RESULT_OK);
        // Closes right after setting the result so the caller receives RESULT_OK.
        finish();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Runs after the base status bar setup and pads the toolbar so it sits below the status
        // bar.
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.replace_the_target_toolbar));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume, so returning to this screen counts as another page view.
        AnalyticsUtil.INSTANCE.trackPageView(this.getMActivity(), "首页", "目标设置");
    }
}
