package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MessageNoticeBean;
import com.brirolio.bsb.model.bean.NewNoticesBean;

/**
 * A notice screen: pages of the notice list, plus the new notices.
 */
public interface MessageNoticeView extends BaseView {
    void showMessageNoticeInfo(MessageNoticeBean data);

    void showNewNoticesInfo(NewNoticesBean data);

    /** The load finished; more pages can follow when hasNextPage. */
    void refreshComplete(boolean hasNextPage);
}
