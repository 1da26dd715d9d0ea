package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * The settings screen's presenter; SettingView receives the check's result.
 */
public interface SettingPresenter extends BasePresenter<SettingView> {
    /** Asks the server whether a newer app version exists. */
    void checkUpdate();
}
