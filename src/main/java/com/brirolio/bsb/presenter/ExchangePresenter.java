/*
 * Posts a goods exchange list request carrying an id and a page size. The parsed result goes to an
 * ExchangeListSubscriber that is bound to this presenter's view. The call runs through RxHelper's
 * io and response transformers, and its Disposable is added to this presenter's collection. Unlike
 * most presenters here, this request sends no user id.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.ExchangeContract;
import com.brirolio.bsb.mvp.contract.ExchangeView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExchangePresenter extends RxPresenter<ExchangeView> implements ExchangeContract {

    public void loadExchangeList(int id, int pageSize) {
        try {

            JSONObject jsonObject = new JSONObject();
            // Both numbers are sent unchecked, so zero or negative values reach the server as
            // given.
            jsonObject.put("id", id);
            jsonObject.put("pageSize", pageSize);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/goodsExchangeList", false, 4, null);
            Disposable disposable = ApiClient.ApiManager.getGoodsExchangeList(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new ExchangeListSubscriber(this, getMView(), true));

            // Throws before storing if subscribeWith returned null.
            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getGoodsExcha…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased, unchecked cast lets the original JSONException escape unwrapped.
        throw (T) thrown;
    }
}
