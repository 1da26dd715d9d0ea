/*
 * Loads the current user's lottery goods page by page, filtered by a status value. currentPage is
 * shared with LotterySubscriber: a refresh resets it to 1, each delivered page advances it, and an
 * error leaves it unchanged. The isLoadMore flag is captured per request and handed to the view
 * with the data. The request runs without the loading indicator because false is passed as the
 * subscriber's last argument.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.LotteryContract;
import com.brirolio.bsb.mvp.contract.LotteryView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class LotteryPresenter extends RxPresenter<LotteryView> implements LotteryContract {

    /**
     * 1-based index of the next page to request; LotterySubscriber moves it forward through
     * setCurrentPage.
     */
    private int currentPage = 1;
    /**
     * Fixed page size; the subscriber uses it together with currentPage to decide whether more
     * items exist.
     */
    private final int pageSize = 10;

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    /**
     * 抽奖列表
     */
    @Override
    public void loadLotteryList(int status, boolean isRefresh, boolean isLoadMore) {

        try {
            // Only a refresh resets paging; a load-more continues from whatever page the last
            // success left.
            if (isRefresh) {
                currentPage = 1;
            }
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("status", status);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/ldgoods/getGoodsByUserId", false, 4, null);
            // The subscriber keeps this call's isLoadMore, so overlapping calls each keep their
            // own flag while still sharing currentPage.
            Disposable disposable = ApiClient.ApiManager.getGoodsByUserId(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new LotterySubscriber(this, isLoadMore, getMView(), false));

            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getGoodsByUse…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets the JSONException escape unwrapped.
        throw (T) thrown;
    }
}
