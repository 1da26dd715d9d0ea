/*
 * Signs in with a WeChat code and loads a user's info by their global id.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import org.json.JSONException;

public interface LoginContract extends BasePresenter<LoginView> {
    void loginWithWeChat(String code) throws JSONException;

    void loadUserInfo(String globalUserId);
}
