/*
 * A screen shown an area's goods zones, each one a tab.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MoreAreaTabBean;

public interface AreaView extends BaseView {
    void showTabResult(MoreAreaTabBean data);
}
