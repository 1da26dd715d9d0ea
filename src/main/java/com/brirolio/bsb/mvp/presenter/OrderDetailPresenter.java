/*
 * Runs the requests for one order. Each public method picks an endpoint path and a matching
 * observer. subscribe then builds a body with the global user id and the order id, maps the path
 * to its ApiManager call and registers the observer. Results reach the OrderDetailView only
 * through the four observer classes, each built with the view as it is at call time.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.OrderDetailView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * One order of the user, and what the user does with it: cancel it, pay it, confirm its receipt.
 */
public final class OrderDetailPresenter extends RxPresenter<OrderDetailView> {

    public void getOrderDetail(String orderId) {
        subscribe("api/order/detail", orderId, new OrderDetailObserver(this, getMView(), true));
    }

    public void cancelOrder(String orderId) {
        subscribe("api/order/cancel", orderId, new OrderDetailCancelObserver(this, getMView(), true));
    }

    public void payOrder(String orderId) {
        subscribe("api/order/pay", orderId, new OrderDetailPayObserver(this, getMView(), true));
    }

    public void confirmReceipt(String orderId) {
        subscribe("api/order/confirm", orderId, new OrderDetailConfirmObserver(this, getMView(), true));
    }

    @SuppressWarnings("unchecked")
    private void subscribe(String api, String orderId, ResourceSubscriber observer) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("orderId", orderId);
            // The same path string goes into the request envelope and selects the ApiManager call
            // below, so the two always name the same endpoint.
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, api, false, 4, null);
            Flowable flowable;
            // Any path other than detail, cancel or pay falls to the default case. For example,
            // "api/order/delete" would post to confirmReceipt, so a new endpoint needs its own
            // case.
            switch (api) {
                case "api/order/detail":
                    flowable = ApiClient.ApiManager.getOrderDetail(body);
                    break;
                case "api/order/cancel":
                    flowable = ApiClient.ApiManager.cancelOrder(body);
                    break;
                case "api/order/pay":
                    flowable = ApiClient.ApiManager.payOrder(body);
                    break;
                default:
                    flowable = ApiClient.ApiManager.confirmReceipt(body);
                    break;
            }
            flowable.compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
            // subscribeWith returns the observer it was given, so the subscriber registered here
            // is the one receiving results.
            addDisposable(observer);
        } catch (Throwable e) {
            // Throwable is caught, so JSONException and runtime failures alike leave unchanged
            // through sneakyRethrow, without a throws clause.
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // This method always throws. The RuntimeException return type exists only so that callers
        // can write throw sneakyRethrow(e) and the compiler sees that branch end.
        throw (T) thrown;
    }
}
