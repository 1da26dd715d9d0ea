/*
 * Receives the open-screen advertising bean that NavigationObserver hands over from
 * NavigationPresenter.
 */
package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean;

public interface NavigationView extends BaseView {
    void showOpenScreenAdvertisingInfo(OpenScreenAdvertisingBean data);
}
