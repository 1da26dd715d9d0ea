/*
 * A view contract that receives one PersonalInfoBean to display.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.PersonalInfoBean;

public interface PersonalInfoView extends BaseView {
    void showPersonalInfo(PersonalInfoBean data);
}
