/*
 * Shows a page of video info on the owner's view and reports whether more pages exist. That
 * decision uses the pageNum and pageSize captured when the request was made, not any state in the
 * presenter. On error, after the base handling, refreshComplete receives true.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.VideoInfoListBean;
import com.brirolio.bsb.mvp.contract.VideoListView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class VideoListSubscriber extends BaseObserver<VideoInfoListBean> {

    final VideoListPresenter owner;
    final int pageNum;
    final int pageSize;
    final boolean isShowLoading;

    VideoListSubscriber(VideoListPresenter owner, int pageNum, int pageSize, boolean isShowLoading, BaseView view, boolean showLoading) {
        super(view, showLoading, null, 4, null);
        this.owner = owner;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onNext(VideoInfoListBean videoInfoListBean) {

        // This value is computed before the null check below, so a null bean or null result gives
        // false; example: a count of 35 with pageNum 3 and pageSize 10 gives 35 > 30, true.
        boolean canLoadMore = ((videoInfoListBean != null) ? videoInfoListBean.getResult() : null) != null && (videoInfoListBean.getResult().getCount() > (pageNum * pageSize));

        VideoListView view = owner.getMView();
        if (view != null) {
            // A null bean with a view attached ends in a NullPointerException before
            // refreshComplete runs.
            if (videoInfoListBean == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            view.showVideoList(videoInfoListBean);
        }

        VideoListView listView = owner.getMView();
        if (listView != null) {
            listView.refreshComplete(canLoadMore);
        }

    }


    @Override
    public void onError(Throwable t) {
        // After the base handling, the view receives refreshComplete(true) whatever the error was.
        super.onError(t);

        VideoListView view = owner.getMView();
        if (view != null) {
            view.refreshComplete(true);
        }
    }


}
