package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.ExchangeContract;
import com.brirolio.bsb.mvp.contract.ExchangeView;
import com.brirolio.bsb.network.request.ApiManager;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import e.c.b.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the goods exchange list. The request carries no user id.
 */
public final class ExchangePresenter extends RxPresenter<ExchangeView> implements ExchangeContract {

    /**
     * id and pageSize are sent as given, with no range check.
     */
    public void loadExchangeList(int id, int pageSize) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("pageSize", pageSize);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/goodsExchangeList", false, 4, null);
            d.a.b.b_2 disposable = (d.a.b.b_2) ApiManager.INSTANCE.getGoodsExchangeList(requestBody)
                    .a(RxHelper.INSTANCE.ioTransformer())
                    .a(RxHelper.INSTANCE.responseTransformer())
                    .c(new ExchangeListSubscriber(this, getMView(), true));

            // The string is only a label. The disposable is then tied to this presenter's
            // lifetime.
            Intrinsics.a(disposable, "ApiManager.getGoodsExcha…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            // A JSONException escapes unchecked, so the method keeps its signature.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
