/*
 * Loads a product's detail by an int id and then creates an order from the chosen options.
 * createOrder declares JSONException, so every caller must handle it.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import org.json.JSONException;

public interface PostOrderContract extends BasePresenter<PostOrderView> {
    void loadProductDetail(int id, String globalUserId);

    void createOrder(String globalUserId, String goodsId, String exchangeNum, int addressId, String buyType, String rechangeTelNum, String notes) throws JSONException;
}
