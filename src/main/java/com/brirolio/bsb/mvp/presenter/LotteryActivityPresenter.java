/*
 * Loads lotteries page by page for a LotteryView and tells it whether another page remains.
 * loadLotteryList builds the request from currentPage, and the observer advances currentPage after
 * each page that arrives. That counter is the state a request shares with its reply.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.MyLotteryBean;
import com.brirolio.bsb.mvp.contract.LotteryContract;
import com.brirolio.bsb.mvp.contract.LotteryView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery hall: the lotteries of one prize level (1 fine, 2 premium, 3 luxury), page by page.
 * currentPage is 1-based and advances after each page that arrives.
 */
public final class LotteryActivityPresenter extends RxPresenter<LotteryView> implements LotteryContract {
    private int currentPage = 1;
    /**
     * A fixed page size, also used with currentPage to work out whether more pages remain.
     */
    private final int pageSize = 10;

    @Override
    public void loadLotteryList(int type, boolean isRefresh, final boolean isLoadMore) {
        if (isRefresh) {
            // A refresh restarts from page 1. A plain call or a load-more call asks for whatever
            // page currentPage holds.
            currentPage = 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/ldgoods/getGoodsList", false, 4, null);
        BaseObserver<MyLotteryBean> observer = new BaseObserver<MyLotteryBean>(getMView(), false, null, 4, null) {
            @Override
            public void onNext(MyLotteryBean data) {
                LotteryView view = getMView();
                if (view != null) {
                    view.showLotteryList(data, isLoadMore);
                    // More pages remain while the total count exceeds the items asked for so far,
                    // read before the increment. With a count of 25, page 1 gives 25 > 10 (more),
                    // page 2 gives 25 > 20 (more), and page 3 gives 25 > 30 (no more).
                    view.refreshComplete(data.getResult().getCount() > currentPage * pageSize);
                }
                // Advances even when no view is attached, so the next call still asks for the
                // following page.
                currentPage++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LotteryView view = getMView();
                if (view != null) {
                    // On failure currentPage is not advanced, so the next load asks for the same
                    // page again.
                    view.refreshComplete(true);
                }
            }
        };
        ApiClient.ApiManager.getLdGoodsList(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
