/*
 * The BMI screen: shown its data, and told when a post or a leave-for-later request succeeds.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BMIInfoBean;

public interface BmiView extends BaseView {
    void showPostResult();

    void showBMIData(BMIInfoBean data);

    void showLaterTalkResult();
}
