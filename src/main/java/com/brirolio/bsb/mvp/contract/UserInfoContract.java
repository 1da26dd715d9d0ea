/*
 * Loads user info for a HomeMeView and takes no arguments.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface UserInfoContract extends BasePresenter<HomeMeView> {
    void loadUserInfo();
}
