/*
 * The login screen, given the WeChat login reply and the user's properties for starting its login
 * service.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UserPropertiesBean;
import com.brirolio.bsb.model.bean.WXLoginBean;

public interface LoginView extends BaseView {
    void wxloginResult(WXLoginBean data);

    void initUserLoginService(UserPropertiesBean data);
}
