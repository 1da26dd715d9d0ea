/*
 * The collection screen: a page of collected goods with paging flags, and the row that was
 * uncollected.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.CollectListBean;

public interface CollectView extends BaseView {
    void getCollectDetailInfo(CollectListBean data, boolean canLoadMore, boolean isRefresh);

    void unCollectSuccess(int position);
}
