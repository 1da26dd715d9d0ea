/*
 * Loads the friend ranking list page by page for the current user and a type value. currentPage is
 * shared state with FriendListSubscriber: a refresh resets it to 1, the subscriber advances it
 * after each delivered page, and an error leaves it unchanged, so the next call repeats that page.
 * The isLoadMore flag travels to the subscriber, which passes it to the view together with the
 * data.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.FriendRankPresenter;
import com.brirolio.bsb.mvp.contract.FriendRankView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class FriendListPresenter extends RxPresenter<FriendRankView> implements FriendRankPresenter {

    /**
     * 1-based index of the next page to request; FriendListSubscriber changes it through
     * setCurrentPage.
     */
    private int currentPage = 1;
    /**
     * Fixed page size; the subscriber also uses it to decide whether more pages remain.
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
     * 好友排名列表
     */
    @Override
    public void loadFriendList(int type, boolean isRefresh, boolean isLoadMore) {
        try {

            // A refresh restarts from page 1, while a load-more keeps the page that the last
            // success advanced to; passing neither flag leaves currentPage as it is.
            if (isRefresh) {
                currentPage = 1;
            }
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("type", type);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/friend/friendsList", false, 4, null);
            // The subscriber captures isLoadMore now, so a later call with a different flag does
            // not change how this response is shown.
            Disposable disposable = ApiClient.ApiManager.getFriendList(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new FriendListSubscriber(this, isLoadMore, getMView(), true));

            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.friendListInf…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the JSONException escape unwrapped.
        throw (T) thrown;
    }
}
