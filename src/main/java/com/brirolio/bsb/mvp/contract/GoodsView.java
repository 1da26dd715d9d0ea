/*
 * The goods detail page: each of GoodsContract's four requests answers through one of these four
 * methods, giving the detail, the collect state, the target result, or the firepower earned from a
 * video.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.GoodsCollectionsBean;
import com.brirolio.bsb.model.bean.ProductDetailBean;
import com.brirolio.bsb.model.bean.SetTargetGoodsBean;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;

public interface GoodsView extends BaseView {
    void showProductDetailInfo(ProductDetailBean data);

    void showCollectInfo(GoodsCollectionsBean data);

    void setTargetGoods(SetTargetGoodsBean data);

    void watchVideoEarnFirepower(WatchVideoFirepowerBean data);
}
