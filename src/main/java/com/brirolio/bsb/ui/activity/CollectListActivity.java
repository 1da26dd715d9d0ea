/*
 * Lists the signed-in user's saved goods in a pull-to-refresh list that pages in more on
 * load-more, with an empty-state view when nothing is saved. Refresh and load-more both ask the
 * presenter for the list by user id. The presenter answers through getCollectDetailInfo, which
 * replaces or extends the rows. Tapping a row's remove control asks the presenter to drop it, and
 * unCollectSuccess then deletes that row. Tapping the product area opens the goods detail route,
 * and an UnCollectEvent from elsewhere also deletes a row by position.
 */
package com.brirolio.bsb.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.UnCollectEvent;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.CollectView;
import com.brirolio.bsb.presenter.CollectListPresenter;
import com.brirolio.bsb.model.bean.CollectListBean;
import com.brirolio.bsb.ui.adapter.CollectListAdapter;
import com.brirolio.bsb.ui.kit.RefreshUtils;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * Opened by router path; the signed-in user's list is loaded anew on every refresh.
 */
@Route(path = "/jump/collectionList")
public final class CollectListActivity extends BaseActivity<CollectView, CollectListPresenter> implements CollectView {

    @Override
    protected int getLayout() {
        return R.layout.activity_collect_list;
    }

    /**
     * Created eagerly so it is usable before BaseActivity ever calls setMPresenter; every
     * presenter call in this class goes through this field, so a replaced presenter takes effect
     * at once.
     */
    private CollectListPresenter mPresenter = new CollectListPresenter();
    @Override
    protected CollectListPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(CollectListPresenter collectListPresenter) {
        this.mPresenter = collectListPresenter;
    }

    /**
     * Set in initAdapter; callbacks below null-check it so a presenter reply arriving before then
     * does nothing instead of crashing.
     */
    private CollectListAdapter mCollectListAdapter;

    @Override
    protected void initView() {
        // The adapter is built before any listener is attached, so rows and the empty view exist
        // by the time a load can finish.
        initAdapter();
        ((TextView) findViewById(R.id.tvCollectListBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                backActivity();
            }
        });

    }

    @Override
    protected void initData() {
        ((SmartRefreshLayout) findViewById(R.id.collectDetailRefresh)).setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override final public void onRefresh(RefreshLayout it) {//把状态改成true
                // The user id is read again on every refresh rather than cached, and the true flag
                // marks this as a refresh as opposed to the false sent for load-more below.
                mPresenter.loadCollectList(UserInfoUtil.INSTANCE.getUserId(getMActivity()), true);
            }
        });

        ((SmartRefreshLayout) findViewById(R.id.collectDetailRefresh)).setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override final public void onLoadMore(RefreshLayout it) {//把状态改成false
                mPresenter.loadCollectList(UserInfoUtil.INSTANCE.getUserId(getMActivity()), false);
            }
        });
        ((SmartRefreshLayout) findViewById(R.id.collectDetailRefresh)).autoRefresh();
    }

    private void initAdapter() {

        ((RecyclerView) findViewById(R.id.rvCollectList)).setLayoutManager(new LinearLayoutManager(getMActivity()));
        mCollectListAdapter = new CollectListAdapter(getMActivity());

        //添加无数据布局
        View view = getLayoutInflater().inflate(R.layout.empty_layout, (RecyclerView) findViewById(R.id.rvCollectList), false);
        ImageView imageView = view.findViewById(R.id.iv_order_empty);
        imageView.setImageResource(R.drawable.empty_background);
        TextView tvEmptyDesc = view.findViewById(R.id.tv_empty_desc);
        tvEmptyDesc.setText(R.string.order_empty);
        // The adapter shows this view in place of rows whenever its data is empty, including
        // before the first page arrives.
        mCollectListAdapter.setEmptyView(view);

        ((RecyclerView) findViewById(R.id.rvCollectList)).setAdapter(mCollectListAdapter);
        // Only two child ids are acted on; clicks on any other registered child view only record
        // the analytics event.
        mCollectListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override

            final public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // 收藏统计
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "收藏", "商品");
                // The item is looked up by the adapter position of the clicked row.
                CollectListBean.Result.Data mData = mCollectListAdapter == null ? null : mCollectListAdapter.getItem(position);

                // A missing item ends in a NullPointerException rather than being skipped.
                if (mData == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    int clickId = view.getId();
                    if (clickId == R.id.tv_goods_intentional) {

                        Integer goodsId = mData.getId();
                        String userId = UserInfoUtil.INSTANCE.getUserId(getMActivity());
                        // The position is handed to the presenter so its success reply can remove
                        // exactly this row through unCollectSuccess.
                        mPresenter.collectGoods(goodsId, userId, position);//取消收藏
                    } else if (clickId == R.id.ll_collect_detail_product) {
                        Bundle bundle = new Bundle();
                        // Keys come from ProductDetailsActivity's companion so both sides agree on
                        // names; the row position and a fixed source label travel along with the
                        // goods data.
                        bundle.putInt(ProductDetailsActivity.Companion.getGOODSID(), mData.getId());
                        bundle.putString(ProductDetailsActivity.Companion.getCOLUMNNUM(), mData.getCategory());
                        bundle.putInt(ProductDetailsActivity.Companion.getPOSTITON(), position);
                        bundle.putString(ProductDetailsActivity.Companion.getISFROM(), "收藏");
                        bundle.putString(ProductDetailsActivity.Companion.getGOODSHURDLE(), mData.getExchangeRegion());


                        gotoActivity("/jump/goodDetail", bundle);
                    }
                }
            }
        });
    }
    @Override
    public void getCollectDetailInfo(CollectListBean data, boolean canLoadMore, boolean isFirstLoad) {
        // Stops the refresh or load-more spinner first, whatever the payload, so an empty or
        // failed page still ends the animation; canLoadMore decides whether further paging stays
        // enabled.
        RefreshUtils.INSTANCE.finishRefresh((SmartRefreshLayout) findViewById(R.id.collectDetailRefresh), canLoadMore);
        // A null or empty page leaves the current rows untouched.
        if (data != null && data.getResult().getData() != null && !data.getResult().getData().isEmpty()) {
            // A first load replaces the whole list through setNewData, so a pull-to-refresh never
            // appends onto stale rows; every later page is appended through addData.
            if (isFirstLoad && mCollectListAdapter != null) {
                mCollectListAdapter.setNewData(data.getResult().getData());
                return;
            }

            if (mCollectListAdapter != null) {
                mCollectListAdapter.addData(data.getResult().getData());
            }
        }

    }

    @Override
    public void unCollectSuccess(int position) {

        ToastUtils.showShort("取消收藏成功");

        if (mCollectListAdapter != null) {
            mCollectListAdapter.remove(position);
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Page analytics start on each resume and end on pause, so every visible period is tracked as
     * one page view.
     */
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageResume(getMActivity());
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "收藏");

    }

    protected void onPause() {
        super.onPause();

        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(), "我的", "收藏");

    }


    @Subscribe
    final public void unCollectEvent(UnCollectEvent event) {
        if (event.getPosition() < 0) return;

        if (mCollectListAdapter != null) {
            mCollectListAdapter.remove(event.getPosition());
        }
    }
}
