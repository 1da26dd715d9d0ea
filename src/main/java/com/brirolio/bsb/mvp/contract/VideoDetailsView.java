/*
 * Receives the VideoDetailsBean of the one video that VideoDetailsContract loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.VideoDetailsBean;

public interface VideoDetailsView extends BaseView {
    void showVideoDetailsResult(VideoDetailsBean data);
}
