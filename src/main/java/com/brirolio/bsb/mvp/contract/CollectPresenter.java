/*
 * Loads a user's collected goods and uncollects one of them.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface CollectPresenter extends BasePresenter<CollectView> {
    void loadCollectList(String globalUserId, boolean refresh);

    /**
     * The position is handed back through CollectView.unCollectSuccess, so the screen knows which
     * row it was.
     */
    void collectGoods(int goodsId, String globalUserId, int position);
}
