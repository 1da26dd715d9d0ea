/*
 * Loads the details of one video by its int id for a VideoDetailsView.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface VideoDetailsContract extends BasePresenter<VideoDetailsView> {
    void loadVideoDetails(int id);
}
