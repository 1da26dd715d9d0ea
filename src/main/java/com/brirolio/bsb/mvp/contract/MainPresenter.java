package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * The main screen's presenter; its view receives the version check's result.
 */
public interface MainPresenter extends BasePresenter<MainView> {
    /** Asks the server whether a newer app version exists. */
    void checkVersion();
}
