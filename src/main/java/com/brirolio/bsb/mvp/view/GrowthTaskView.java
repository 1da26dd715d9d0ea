package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.GrowthTaskListBean;
import com.brirolio.bsb.model.bean.LuckPathBean;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;

/**
 * The growth task screen; each method receives the result of one API call.
 */
public interface GrowthTaskView extends BaseView {
    /** The 火力值 a watched video earned, and the user's 火力值 now. */
    void watchVideoEarnFirepower(WatchVideoFirepowerBean data);

    /** The page that the device task leads to. */
    void showLuckPath(LuckPathBean data);

    /** The growth tasks, each with whether the user has done it. */
    void growthTask(GrowthTaskListBean data);
}
