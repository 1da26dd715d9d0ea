/*
 * The BMI share screen, shown the share info and the BMI month and week lists that
 * BmiShareContract loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AnswerShareInfoBean;
import com.brirolio.bsb.model.bean.MyBMIMonthBean;
import com.brirolio.bsb.model.bean.MyBMIWeekBean;

public interface BmiShareView extends BaseView {
    void showShareInfo(AnswerShareInfoBean data);

    void getMonthList(MyBMIMonthBean data);

    /**
     * Answers loadBmiWeek, which takes a month id.
     */
    void getWeekList(MyBMIWeekBean data);
}
