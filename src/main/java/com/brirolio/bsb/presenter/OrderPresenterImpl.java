/*
 * Builds each order request as a JSON body holding the user's globalUserId plus its own fields,
 * and turns it into a RequestBody for one api path. It then subscribes a dedicated observer
 * through subscribe, which applies the IO and response transformers and registers the observer
 * with addDisposable. Paging state lives here in currentPage and pageSize; OrderListObserver reads
 * both and advances currentPage after a successful page, and a refresh resets the counter to 1
 * before the body is built. The cancel, delete, confirm and pay calls send only an orderId and do
 * not touch the paging state.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.OrderPresenter;
import com.brirolio.bsb.mvp.contract.OrderView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The orders of one tab, a page at a time, and what the user does with an order: cancel, delete,
 * confirm receipt, pay. currentPage is 1-based and advanced by OrderListObserver after each page.
 */
public final class OrderPresenterImpl extends RxPresenter<OrderView> implements OrderPresenter {
    /**
     * The 1-based page to request next; a refresh sets it back to 1, and only OrderListObserver
     * moves it forward.
     */
    private int currentPage = 1;
    /**
     * Fixed at 10; it is sent to the server and also used by OrderListObserver to work out whether
     * more pages remain.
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

    @Override
    public void loadOrderList(String token, int status, boolean isRefresh, boolean isLoadMore) {
        // Without the refresh flag the counter is sent as it is: after two pages have loaded it is
        // 3, so a load-more asks for page 3. Because the counter moves only when a reply arrives,
        // two calls made before the first reply both send the same page.
        if (isRefresh) {
            this.currentPage = 1;
        }
        JSONObject jsonObject = request();
        put(jsonObject, "status", status);
        put(jsonObject, "currentPage", this.currentPage);
        put(jsonObject, "pageSize", this.pageSize);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/list", false, 4, null);
        // OrderListObserver is built with false for its loading flag, unlike the order actions
        // below, which pass true.
        subscribe(ApiClient.ApiManager.getOrderList(body), new OrderListObserver(this, isLoadMore, getMView(), false));
    }

    @Override
    public void cancelOrder(String orderId) {
        JSONObject jsonObject = request();
        put(jsonObject, "orderId", orderId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/cancel", false, 4, null);
        subscribe(ApiClient.ApiManager.cancelOrder(body), new CancelOrderObserver(this, getMView(), true));
    }

    @Override
    public void deleteOrder(int orderId) {
        JSONObject jsonObject = request();
        // orderId is an int here and a String in the other actions; put stores whichever type it
        // is given.
        put(jsonObject, "orderId", orderId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/delete", false, 4, null);
        subscribe(ApiClient.ApiManager.deleteOrder(body), new DeleteOrderObserver(this, getMView(), true));
    }

    @Override
    public void confirmReceipt(String orderId) {
        JSONObject jsonObject = request();
        put(jsonObject, "orderId", orderId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/confirm", false, 4, null);
        subscribe(ApiClient.ApiManager.confirmReceipt(body), new ConfirmReceiptObserver(this, getMView(), true));
    }

    @Override
    public void payOrder(String orderId) {
        JSONObject jsonObject = request();
        put(jsonObject, "orderId", orderId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/pay", false, 4, null);
        subscribe(ApiClient.ApiManager.payOrder(body), new PayOrderObserver(this, getMView(), true));
    }

    /**
     * Starts every body with globalUserId, so each request carries the user.
     */
    private JSONObject request() {
        JSONObject jsonObject = new JSONObject();
        put(jsonObject, "globalUserId", getGlobalUserId());
        return jsonObject;
    }

    /**
     * Rethrows any failure of JSONObject.put unchecked, so the request builders need no throws
     * clause.
     */
    private static void put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Flowable flowable, ResourceSubscriber observer) {
        flowable.compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
