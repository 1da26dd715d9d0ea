package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import org.json.JSONException;

/**
 * Answers through HeightGuideView.showLaterTalkResult.
 */
public interface HeightGuidePresenter extends BasePresenter<HeightGuideView> {
    /** Tells the server the user leaves the guide for later. */
    void jumpLater(int type) throws JSONException;
}
