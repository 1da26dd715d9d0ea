/*
 * Loads one page of videos by page number and page size, with an id list and a flag for showing
 * loading.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import java.util.List;

public interface VideoListContract extends BasePresenter<VideoListView> {
    void loadVideoList(int pageNum, int pageSize, List<Integer> idList, boolean isShowLoading);
}
