/*
 * Receives the list of target goods to choose from, then the SetTargetGoodsBean once a choice is
 * saved.
 */
package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SetTargetGoodsBean;
import com.brirolio.bsb.model.bean.TargetGoodsListBean;

public interface ReplaceTargetGoodsView extends BaseView {
    void showTargetGoodsList(TargetGoodsListBean data);

    void setTargetGoodsSuccess(SetTargetGoodsBean data);
}
