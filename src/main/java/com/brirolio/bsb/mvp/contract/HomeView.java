/*
 * The results of HomeContract's requests arrive here; several of them carry back values the
 * request was given, so the screen can tell which element the answer belongs to.
 */
package com.brirolio.bsb.mvp.contract;

import android.view.View;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BubbleBean;
import com.brirolio.bsb.model.bean.GloabalUserInfoBean;
import com.brirolio.bsb.model.bean.HomeBean;
import com.brirolio.bsb.model.bean.HomeGoodsBean;
import com.brirolio.bsb.model.bean.LuckyInfoBean;
import com.brirolio.bsb.model.bean.NoticeBean;
import com.brirolio.bsb.model.bean.StepExchangeBean;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;

import java.util.List;

/** The home tab, as its presenter drives it. */
public interface HomeView extends BaseView {
    void stopRefreshing();

    void showHomeData(HomeBean data);

    void showGoods(List<HomeGoodsBean> data);

    void showNotice(NoticeBean data);

    void showUserInfo(GloabalUserInfoBean data);

    /**
     * pos, stepNum, waterView and turnNumber are the ones passed to collectBubble, which tells the
     * screen which bubble view was collected.
     */
    void onBubbleCollected(BubbleBean data, boolean isRefresh, int pos, int stepNum, View waterView, int turnNumber);

    /**
     * stepNum is the amount that was passed to exchangeSteps.
     */
    void showExchangeResult(StepExchangeBean data, int stepNum);

    /**
     * The view is the one that was passed to loadLuckyInfo.
     */
    void showLuckyInfo(LuckyInfoBean data, View view);

    void refreshBubbles();

    void watchVideoEarnFirepower(WatchVideoFirepowerBean data);
}
