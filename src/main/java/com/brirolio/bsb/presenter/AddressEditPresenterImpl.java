/*
 * Handles a single shipping address: it creates, edits and loads one. Each public method puts its
 * arguments into a JSONObject and turns it into an okhttp RequestBody with an API path. It then
 * runs the matching ApiManager call through the io and response transformers and subscribes a
 * per-request observer built from this presenter and the current view. Every subscription is
 * registered with addDisposable, so the RxPresenter base holds it alongside the others. Results
 * reach the view only through those observers, never through return values.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.AddressEditContract;
import com.brirolio.bsb.mvp.contract.AddressEditView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressEditPresenterImpl extends RxPresenter<AddressEditView> implements AddressEditContract {
    /**
     * Sends the edited fields to the update endpoint, keyed by "id". A JSONException from put is
     * declared and reaches the caller before any request starts. A null argument fails at the
     * checks below with an exception naming that parameter.
     */
    public void updateAddress(@NotNull String addressId, @NotNull String contactUser, @NotNull String contactPhone, @NotNull String province, @NotNull String city, @NotNull String area, @NotNull String address) throws JSONException {
        Intrinsics.checkParameterIsNotNull(addressId, "addressId");
        Intrinsics.checkParameterIsNotNull(contactUser, "contactUser");
        Intrinsics.checkParameterIsNotNull(contactPhone, "contactPhone");
        Intrinsics.checkParameterIsNotNull(province, "province");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(area, "area");
        Intrinsics.checkParameterIsNotNull(address, "address");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", addressId);
        jsonObject.put("contactUser", contactUser);
        jsonObject.put("contactPhone", contactPhone);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("area", area);
        jsonObject.put("address", address);
        // Each method passes its own API path string with the body, so a new request needs its own
        // path here as well as its own ApiManager call on the next line.
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/updateById", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.updateById(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // The view is read once, at subscribe time, and handed to the observer. showLoading is
        // true for this request.
        UpdateAddressObserver updateAddressObserver = new UpdateAddressObserver(this, getMView(), true);
        // subscribeWith starts the request. The same observer is then registered with
        // addDisposable, so it stays with the presenter's other subscriptions.
        flowable.subscribeWith(updateAddressObserver);
        Intrinsics.checkExpressionValueIsNotNull(updateAddressObserver, "ApiManager.updateById(bo\u2026     }\n                })");
        addDisposable(updateAddressObserver);
    }

    /**
     * Loads one address by id. The work sits inside try, so a JSONException from put or the
     * null-argument exception is rethrown unchanged through sneakyRethrow without a throws clause.
     */
    public void loadAddressDetail(@NotNull String addressId) {
        try {
            Intrinsics.checkParameterIsNotNull(addressId, "addressId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", addressId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/getAddressById", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getAddressById(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            AddressDetailObserver addressDetailObserver = new AddressDetailObserver(this, getMView(), true);
            flowable.subscribeWith(addressDetailObserver);
            Intrinsics.checkExpressionValueIsNotNull(addressDetailObserver, "ApiManager.getAddressByI\u2026     }\n                })");
            addDisposable(addressDetailObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Saves a new address for the given user. The user is keyed by "globalUserId" instead of the
     * "id" that updateAddress sends.
     */
    public void addAddress(@NotNull String globalUserId, @NotNull String contactUser, @NotNull String contactPhone, @NotNull String province, @NotNull String city, @NotNull String area, @NotNull String address) throws JSONException {
        Intrinsics.checkParameterIsNotNull(globalUserId, "globalUserId");
        Intrinsics.checkParameterIsNotNull(contactUser, "contactUser");
        Intrinsics.checkParameterIsNotNull(contactPhone, "contactPhone");
        Intrinsics.checkParameterIsNotNull(province, "province");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(area, "area");
        Intrinsics.checkParameterIsNotNull(address, "address");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("globalUserId", globalUserId);
        jsonObject.put("contactUser", contactUser);
        jsonObject.put("contactPhone", contactPhone);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("area", area);
        jsonObject.put("address", address);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/save", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.addAddress(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // The entered values go to the observer in the order province, city, area, address,
        // contactPhone, contactUser. This differs from this method's parameter order, so keep it
        // in step when changing either signature.
        AddAddressObserver addAddressObserver = new AddAddressObserver(this, province, city, area, address, contactPhone, contactUser, getMView(), true);
        flowable.subscribeWith(addAddressObserver);
        Intrinsics.checkExpressionValueIsNotNull(addAddressObserver, "ApiManager.addAddress(bo\u2026     }\n                })");
        addDisposable(addAddressObserver);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
