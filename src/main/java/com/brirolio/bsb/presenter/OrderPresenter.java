/*
 * Requests the target goods order for the current user and a given goods id. The request and an
 * OrderInfoSubscriber are handed to RxPresenter's requestData, which shows the resulting order on
 * this presenter's view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.FirstOrderView;
import com.brirolio.bsb.mvp.contract.OrderContract;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.UserInfoUtil;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderPresenter extends RxPresenter<FirstOrderView> implements OrderContract {

    public void loadTargetOrder(String goodsId) {
        try {
            // A null goodsId is rejected before the body is built.
            Intrinsics.checkParameterIsNotNull(goodsId, "goodsId");
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            jsonObject.put("goodsId", goodsId);
            // This endpoint path starts with a slash, unlike the other endpoint strings in these
            // presenters.
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "/api/goods/target/getTargetGoodsOrder", false, 4, null);
            // The subscriber is created with this presenter's view and true as its last argument.
            requestData(ApiClient.ApiManager.getTargetGoodsOrder(requestBody)
                    , new OrderInfoSubscriber(this, getMView(), true));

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
