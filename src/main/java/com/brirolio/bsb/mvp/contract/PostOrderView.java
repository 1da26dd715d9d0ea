/*
 * A view contract for ordering: first the product's detail, then the CreateOrderBean that order
 * creation returns.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.CreateOrderBean;
import com.brirolio.bsb.model.bean.ProductDetailBean;

public interface PostOrderView extends BaseView {
    void showOrderInfo(ProductDetailBean data);

    void createResult(CreateOrderBean data);
}
