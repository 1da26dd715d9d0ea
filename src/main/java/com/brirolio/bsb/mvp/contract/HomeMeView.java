/*
 * A screen shown the user info its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UserInfoBean;

public interface HomeMeView extends BaseView {
    void showUserInfo(UserInfoBean data);
}
