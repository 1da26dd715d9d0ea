/*
 * The screen that shows the activity list its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ActivityListBean;

public interface ActivitiesView extends BaseView {
    void showActivities(ActivityListBean data);
}
