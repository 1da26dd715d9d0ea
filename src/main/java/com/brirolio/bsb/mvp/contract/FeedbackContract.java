/*
 * Sends the feedback text, the images as one string, and a phone number.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface FeedbackContract extends BasePresenter<FeedBackView> {
    void submitFeedback(String feedbackContent, String images, String phoneNumber);
}
