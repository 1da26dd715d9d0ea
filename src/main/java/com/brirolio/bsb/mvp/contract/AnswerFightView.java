package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AnswerFightBean;
import com.brirolio.bsb.model.bean.SubmitAnswerBean;

/**
 * position stays a string here, although it counts from 0.
 */
public interface AnswerFightView extends BaseView {
    /** The question to answer now, or the round's total once it is over. */
    void getAnswerInfo(AnswerFightBean data);

    /** The server's verdict on the option at position (from 0). */
    void getSubmitAnswer(SubmitAnswerBean data, String position);
}
