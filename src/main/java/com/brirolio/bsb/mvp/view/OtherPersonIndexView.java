/*
 * Receives two separately loaded beans: a user's video list through showVideoDetailsResult and
 * that user's info through showUserInfoResult. refreshComplete follows each list page.
 */
package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OtherPersonIndexListInfoBean;
import com.brirolio.bsb.model.bean.PersonIndexUserInfoBean;

public interface OtherPersonIndexView extends BaseView {
    void showVideoDetailsResult(OtherPersonIndexListInfoBean data);

    void showUserInfoResult(PersonIndexUserInfoBean data);

    /** The load finished; more pages can follow when canLoadMore. */
    void refreshComplete(boolean canLoadMore);
}
