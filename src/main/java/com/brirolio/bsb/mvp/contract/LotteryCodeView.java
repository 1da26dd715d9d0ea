/*
 * A screen shown the lottery codes its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LotteryCodeBean;

public interface LotteryCodeView extends BaseView {
    void showLotteryCode(LotteryCodeBean data);
}
