/*
 * Backs the address-list screen: loading the current user's addresses, deleting one and marking
 * one as default. Every method builds a JSON body and wraps it through RequestBodyFactory with its
 * API path. It then runs the ApiManager call through the io and response transformers and
 * subscribes an observer registered with addDisposable. Delete and set-default never touch the
 * view themselves. Their observers call loadAddressList on success, so the view is refreshed by a
 * fresh server load rather than by local edits.
 */
package com.brirolio.bsb.presenter;

import android.app.Activity;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.AddressListContract;
import com.brirolio.bsb.mvp.contract.AddressListView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressListPresenterImpl extends RxPresenter<AddressListView> implements AddressListContract {
    /**
     * Deletes by address id. A JSONException from put is declared here rather than rethrown
     * through sneakyRethrow.
     */
    public void deleteAddress(@NotNull String addressId) throws JSONException {
        Intrinsics.checkParameterIsNotNull(addressId, "addressId");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", addressId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/deleteAddres", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.deleteAddress(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // showLoading is false here and in setDefaultAddress. The follow-up loadAddressList
        // subscribes AddressListObserver with showLoading true.
        DeleteAddressObserver deleteAddressObserver = new DeleteAddressObserver(this, getMView(), false);
        flowable.subscribeWith(deleteAddressObserver);
        Intrinsics.checkExpressionValueIsNotNull(deleteAddressObserver, "ApiManager.deleteAddress(\u2026     }\n                })");
        addDisposable(deleteAddressObserver);
    }

    /**
     * Marks the given address as default. On success, SetDefaultAddressObserver reloads the whole
     * list.
     */
    public void setDefaultAddress(@NotNull String addressId) {
        try {
            Intrinsics.checkParameterIsNotNull(addressId, "addressId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", addressId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/updateAddresToMain", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.updateAddresToMain(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            SetDefaultAddressObserver setDefaultAddressObserver = new SetDefaultAddressObserver(this, getMView(), false);
            flowable.subscribeWith(setDefaultAddressObserver);
            Intrinsics.checkExpressionValueIsNotNull(setDefaultAddressObserver, "ApiManager.updateAddresT\u2026     }\n                })");
            addDisposable(setDefaultAddressObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Requests the address list for the user id that UserInfoUtil reads through the presenter's
     * activity.
     */
    public void loadAddressList() {
        try {
            JSONObject jsonObject = new JSONObject();
            Activity mAct = getMAct();
            // Without an activity, throwNpe raises a NullPointerException before any request is
            // built. The catch below passes that exception on unchanged.
            if (mAct == null) {
                Intrinsics.throwNpe();
            }
            jsonObject.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(mAct));
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/address/getAddresList", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getAddressList(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            AddressListObserver addressListObserver = new AddressListObserver(this, getMView(), true);
            flowable.subscribeWith(addressListObserver);
            Intrinsics.checkExpressionValueIsNotNull(addressListObserver, "ApiManager.getAddressLis\u2026     }\n                })");
            addDisposable(addressListObserver);
        } catch (Throwable e) {
            // The catch covers the whole try, so JSONException and the null checks all leave
            // through sneakyRethrow as the same exception objects.
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
