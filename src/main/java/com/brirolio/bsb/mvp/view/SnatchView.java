package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LotteryBtnBean;
import com.brirolio.bsb.model.bean.SnatchBean;

/**
 * The draw screen: first the panel loads, then each draw's result arrives.
 */
public interface SnatchView extends BaseView {
    /** The prizes of the panel, the balance, the recent winners and whether the next draw is free. */
    void showSnatch(SnatchBean data);

    /** The prize the draw gave. */
    void showDoPrizeDraw(LotteryBtnBean data);
}
