/*
 * The height guide screen, told once the leave-for-later request has been answered.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;

public interface HeightGuideView extends BaseView {
    void showLaterTalkResult();
}
