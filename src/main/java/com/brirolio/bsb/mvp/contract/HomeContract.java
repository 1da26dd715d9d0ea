/*
 * Requests for the home tab's data, user info, goods, bubbles, step exchange and rewards; HomeView
 * receives the results.
 */
package com.brirolio.bsb.mvp.contract;

import android.view.View;

import org.json.JSONException;

/** What the home tab asks of its presenter. */
public interface HomeContract {
    void loadHomeInfo();

    void loadGlobalUserInfo();

    void loadHomeGoodsList();

    void loadStepInfo(boolean isShowLoading);

    /**
     * The position, view and turn number come back with the result in HomeView.onBubbleCollected.
     */
    void collectBubble(int stepNum, int refId, int bubbleType, int luckyBubbleId, boolean isRefresh, int pos, View waterView, int turnNumber);

    void exchangeSteps(int stepNum) throws JSONException;

    /**
     * The view is handed back with the result through HomeView.showLuckyInfo.
     */
    void loadLuckyInfo(View view, int id, String param);

    void shareAward(int exchangeId);

    void checkLoginRecord();

    void updateDiamond(int sourceType, int area, int advertisers, int goodsId);
}
