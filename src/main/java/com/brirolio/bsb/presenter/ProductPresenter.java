/*
 * Handles product detail loading and order creation. Each method builds a JSON body, signs it for
 * its endpoint path, composes the ApiClient call with the RxHelper io and response transformers,
 * and registers its subscriber with addDisposable so the base presenter owns the subscription.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.PostOrderContract;
import com.brirolio.bsb.mvp.contract.PostOrderView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductPresenter extends RxPresenter<PostOrderView> implements PostOrderContract {
      /**
       * The product id is converted to a string before it is put, so the body carries "42" rather
       * than 42.
       */
      public void loadProductDetail(int id, String globalUserId) {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", globalUserId);
            json.put("id", String.valueOf(id));
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/goods/V1/info", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getProductDetail(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            ProductDetailSubscriber subscriber = new ProductDetailSubscriber(this, this.getMView(), true);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            // JSONException from json.put is rethrown unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Sends every field as given, with addressId as the only numeric one. JSONException is
       * declared here rather than rethrown through sneakyThrow.
       */
      public void createOrder(String globalUserId, String goodsId, String exchangeNum, int addressId, String buyType, String rechangeTelNum, String notes) throws JSONException {
         JSONObject jsonObject = new JSONObject();
         jsonObject.put("addressId", addressId);
         jsonObject.put("buyType", buyType);
         jsonObject.put("exchangeNum", exchangeNum);
         jsonObject.put("globalUserId", globalUserId);
         jsonObject.put("goodsId", goodsId);
         jsonObject.put("rechangeTelNum", rechangeTelNum);
         jsonObject.put("notes", notes);
         RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/exchange/order", false, 4, null);
         Flowable flowable = ApiClient.ApiManager.createOrder(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
         CreateOrderSubscriber subscriber = new CreateOrderSubscriber(this, this.getMView(), false);
         flowable.subscribeWith(subscriber);
         addDisposable(subscriber);
      }

      // Rethrows checked exceptions without declaring them
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         // Because of erasure, the throwable is rethrown unchanged; the return type only lets call
         // sites use throw.
         throw (T) thrown;
      }
}
