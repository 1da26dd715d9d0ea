/*
 * Receives the UpgradBean from SettingPresenter's update check.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UpgradBean;

public interface SettingView extends BaseView {
    void checkUpdateResult(UpgradBean data);
}
