/*
 * Shows a VideoDetailsBean on the owning presenter's view when getMView returns one. Errors go
 * only to BaseObserver's own handling.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.VideoDetailsBean;
import com.brirolio.bsb.mvp.contract.VideoDetailsView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class VideoDetailsSubscriber extends BaseObserver<VideoDetailsBean> {

    final VideoDetailsPresenter owner;

    VideoDetailsSubscriber(VideoDetailsPresenter owner, BaseView view, boolean showLoading) {
        super(view, showLoading, null, 4, null);
        this.owner = owner;
    }

    @Override
    public void onNext(VideoDetailsBean videoDetailsBean) {
        VideoDetailsView view = owner.getMView();
        if (view != null) {
            // A null bean with a view attached ends in a NullPointerException.
            if (videoDetailsBean == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            view.showVideoDetailsResult(videoDetailsBean);
        }

    }


    /**
     * Only the base handling runs; the view gets no extra callback on failure.
     */
    @Override
    public void onError(Throwable t) {
        super.onError(t);
    }


}
