package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.VideoInfoListBean;

public interface VideoListView extends BaseView {
    /**
     * Receives one page of videos from loadVideoList.
     */
    void showVideoList(VideoInfoListBean data);

    /** The load finished; more pages can follow when canLoadMore. */
    void refreshComplete(boolean canLoadMore);
}
