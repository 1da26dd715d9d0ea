/*
 * The feedback screen, told once its feedback has been submitted.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;

public interface FeedBackView extends BaseView {
    void submitFeedbackSuccess();
}
