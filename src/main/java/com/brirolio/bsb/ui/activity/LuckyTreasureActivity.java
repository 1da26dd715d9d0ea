/*
 * Runs a prize-draw screen with a spinning prize panel, the coin balance, a horizontal icon row
 * and an auto-scrolling list of award users. initData asks the presenter for draw data, and
 * showSnatch fills the views and wires the draw button. A click calls doPrizeDraw and disables the
 * button; showDoPrizeDraw maps the won goods id to a panel slot and starts the panel. getLuck then
 * stops it after at least 3 seconds, and one second after the animation ends it reloads the data,
 * re-enables the button and opens one of two dialogs, while showError re-enables the button on
 * failure.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.eventbus.event.ClearSportDataEvent;
import com.brirolio.bsb.model.bean.LotteryBtnBean;
import com.brirolio.bsb.model.bean.SnatchBean;
import com.brirolio.bsb.presenter.SnatchPresenter;
import com.brirolio.bsb.mvp.view.SnatchView;
import com.brirolio.bsb.ui.adapter.AwardUserAdapter;
import com.brirolio.bsb.ui.adapter.SnatchIconAdapter;
import com.brirolio.bsb.ui.view.AutoScrollRecyclerView;
import com.brirolio.bsb.ui.view.panelview.LuckyMonkeyPanelView;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.CoinFormatter;
import com.brirolio.bsb.util.ShareUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own SnatchView, so the presenter's callbacks showSnatch, showDoPrizeDraw and
 * showError land here; it also handles clicks on the rule and back views.
 */
@Route(path = "/jump/takeTreasure")
public class LuckyTreasureActivity extends BaseActivity<SnatchView, SnatchPresenter> implements SnatchView, View.OnClickListener {

    /**
     * snatch_rule comes from the screen layout; the other three are looked up again from a freshly
     * inflated dialog layout each time a dialog is built.
     */
    private TextView snatch_rule, iv_snatch_share, tvConfirm, tvConfirmAgain;

    private RecyclerView mIcon_snatch;
    private TextView tv_coin_balance_snatch;
    /**
     * Created by the first initMarquee call and reused afterwards.
     */
    private AwardUserAdapter adapter;
    /**
     * Rebuilt by each initMarquee call and null before the first one, which is why the marquee
     * ticks check it.
     */
    private LinearSmoothScroller mScroller;

    /**
     * Its label text picks the analytics event name on click, and it stays disabled from a draw
     * request until that draw's result or an error arrives.
     */
    TextView mDrawBtn;
    private TextView tv_prize_price, tv_prize_desc;

    /**
     * Interval subscription driving the marquee; startAuto replaces it and stopAuto disposes it
     * when the screen is destroyed.
     */
    private Disposable mAutoTask;
    private AutoScrollRecyclerView m_snatch_scroll_rv;
    /**
     * Both dialogs are created lazily and set back to null in onPause, so the next show after a
     * pause builds a new Dialog.
     */
    private Dialog mPrizeDialog;
    private Dialog mDialog;
    private ImageView ivWinCloseDialog;
    private ImageView ivCloseDialog;
    /**
     * getMPresenter returns this instance and setMPresenter can replace it.
     */
    SnatchPresenter mPresenter = new SnatchPresenter();
    private TextView tv_snatch_back;
    /**
     * Goods from the latest response in panel order; null until the first showSnatch, and searched
     * by id to find where the won item sits.
     */
    private List<SnatchBean.Result.PrizeDrawGood> mPrizeDrawGoodList = null;
    /**
     * Time the panel started spinning, read by getLuck to enforce the minimum spin.
     */
    private long drawTime;

    LuckyMonkeyPanelView luckyPanelView;
    private Activity mActivity;

    /**
     * Lets only the first showSnatch start the marquee timer.
     */
    private boolean isFirstLoad = true;
    /**
     * Panel slot to stop at; -1 until a draw result matches a listed goods id.
     */
    private int index = -1;

    /**
     * handleMessage adds nothing; the handler only runs the delayed runnables of getLuck, on the
     * thread that built the activity, and is cleared in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int visibility = window.getDecorView()
                .getSystemUiVisibility();
        // XOR toggles the layout-fullscreen flag: it is cleared if the decor view had it set and
        // set if it did not.
        visibility ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(visibility);

        // Kept for the analytics and share calls made from listeners.
        mActivity = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snatch_rule:
                thinkingAppclick("规则");
                gotoActivity("/jump/webView", WebViewActivity.Companion.getURL(), H5Config.TREASURE_RULE_URL, WebViewActivity.Companion.getTITLE(), "夺宝规则");
                break;
            case R.id.snatch_back:
                backActivity();
                EventBus.getDefault().post(new ClearSportDataEvent());
                break;
        }
    }

    @Override
    protected SnatchPresenter getMPresenter() {

        return mPresenter;
    }

    @Override
    protected void setMPresenter(SnatchPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_treasure;
    }

    @Override
    protected void initView() {
        luckyPanelView = findViewById(R.id.Panelview);

        mDrawBtn = (TextView) findViewById(R.id.draw_btn);
        tv_coin_balance_snatch = (TextView) findViewById(R.id.tv_coin_balance_snatch);
        mIcon_snatch = (RecyclerView) findViewById(R.id.Icon_snatch);
        snatch_rule = (TextView) findViewById(R.id.snatch_rule);
        m_snatch_scroll_rv = (AutoScrollRecyclerView) findViewById(R.id.snatch_scroll_rv);
        tv_snatch_back = (TextView) findViewById(R.id.snatch_back);

    }

    @Override
    protected void initData() {
        // The response arrives later through showSnatch, which is where the draw button gets its
        // listener.
        mPresenter.requestSnatchData();
        tv_snatch_back.setOnClickListener(this);
        snatch_rule.setOnClickListener(this);
    }

    @Override
    public void showSnatch(SnatchBean data) {
        if (isFirstLoad) {
            startAuto();
        }

        isFirstLoad = false;
        // The icon row gets a new layout manager and adapter on every response, built from
        // pdNumber.
        initRecyclerview(data.getResult().getPdNumber());
        if (data.getResult().getAwardUsers() != null) {
            initMarquee(data.getResult().getAwardUsers());
        }
        // The label is compared with these exact strings in the click handler below, so both
        // places must change together.
        if (data.getResult().getHaveAgainFree()) {
            mDrawBtn.setText("免费夺宝");
        } else {
            mDrawBtn.setText("10燃力夺宝");
        }
        tv_coin_balance_snatch.setText(CoinFormatter.format(data.getResult().getBalance()));
        // The list is created only once. Every refresh replaces its entries with that response's
        // goods, in the order the panel shows them.
        if (mPrizeDrawGoodList == null) {
            mPrizeDrawGoodList = new ArrayList<>();
        }
        mPrizeDrawGoodList.clear();
        mPrizeDrawGoodList.addAll(data.getResult().getPrizeDrawGoods());
        luckyPanelView.setItemData(data.getResult().getPrizeDrawGoods());

        // Set again on every refresh, so only the latest listener is attached.
        mDrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawBtn.getText().toString().equals("10燃力夺宝")) {
                    thinkingAppclick("10燃力夺宝");
                } else if (mDrawBtn.getText().toString().equals("免费夺宝")) {
                    thinkingAppclick("免费夺宝");
                }
                mPresenter.doPrizeDraw();
                // Turned back on after the draw's result is shown, or in showError.
                mDrawBtn.setEnabled(false);
                mDrawBtn.setClickable(false);

            }
        });
    }

    @Override
    public void showDoPrizeDraw(final LotteryBtnBean data) {
        // Finds the won goods by id in the list from the last showSnatch; the list position
        // decides the panel slot.
        if (mPrizeDrawGoodList != null && mPrizeDrawGoodList.size() > 0) {
            for (int i = 0; i < mPrizeDrawGoodList.size(); i++) {
                if (data.getResult().getId() == mPrizeDrawGoodList.get(i).getId()) {
                    //面板位置比列表下标小一位，首个奖品对应末位
                    if (i == 0) {
                        // For example, list position 3 stops at slot 2, and position 0 wraps to
                        // slot 9.
                        index = 9;
                    } else {
                        index = (i - 1);
                    }
                    //开始转动
                    if (!luckyPanelView.isAnimating()) {
                        drawTime = System.currentTimeMillis();
                        luckyPanelView.startAnimation();
                        getLuck(data, index);

                    }

                }
            }
        }
    }

    /**
     * stopDelay tops the spin up to 3000 ms: 800 ms elapsed gives a 2200 ms delay, 3500 ms elapsed
     * gives 0. Called right after drawTime is set, the delay is close to the full 3000 ms.
     */
    private void getLuck(LotteryBtnBean data, int index) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - drawTime;
        long stopDelay = 0;
        if (elapsedTime < 3000) {
            stopDelay = 3000 - elapsedTime;
        }
        //转盘至少转动3秒后再停到中奖位置
        handler.postDelayed(new Runnable() {
            public void run() {
                // If the screen is closing, the panel is not stopped and no result is shown.
                if (isFinishing()) {
                    return;
                }
                luckyPanelView.stopAt(index);
                // The listener is set after stopAt and replaces any earlier one, so only this
                // draw's callback runs.
                luckyPanelView.setGameListener(new LuckyMonkeyPanelView.GameListener() {

                    @Override
                    public void onAnimationEnd() {

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //更新转盘数据
                                mPresenter.requestSnatchData();
                                mDrawBtn.setEnabled(true);
                                mDrawBtn.setClickable(true);
                                // Goods type "3" opens the again dialog; every other type opens
                                // the prize dialog with the draw data.
                                if ("3".equals(data.getResult().getGoodsType())) {
                                    showAgainDialog();
                                } else {
                                    showPrizeDialog(data);
                                }
                            }
                        }, 1000);
                    }
                });
            }
        }, stopDelay);
    }

    /**
     * Inflates a new layout on each call but reuses the dialog while it exists; it cannot be
     * cancelled by Back or an outside touch, so only its own buttons close it.
     */
    final void showPrizeDialog(final LotteryBtnBean data) {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.layout_snatch_prize_dialog, null, false);
        ivWinCloseDialog = layoutView.findViewById(R.id.iv_win_close_dialog);
        tvConfirmAgain = layoutView.findViewById(R.id.tv_confirm_again);
        tv_prize_price = layoutView.findViewById(R.id.tv_prize_price);
        tv_prize_desc = layoutView.findViewById(R.id.tv_prize_desc);
        iv_snatch_share = layoutView.findViewById(R.id.iv_snatch_share);
        if (mPrizeDialog == null) {
            mPrizeDialog = new Dialog(this, R.style.dialog_other);
        }
        mPrizeDialog.setContentView(layoutView);
        mPrizeDialog.setCanceledOnTouchOutside(false);
        mPrizeDialog.setCancelable(false);
        tv_prize_price.setText(data.getResult().getGoodsPrice());
        tv_prize_desc.setText(data.getResult().getNotice());
        // The price string is parsed as an int, and Integer.valueOf throws on text that is not
        // one. "25" shows the share button with purple confirm text; "20" hides it and uses white
        // text.
        if (Integer.valueOf(data.getResult().getGoodsPrice()) > 20) {
            iv_snatch_share.setVisibility(View.VISIBLE);
            tvConfirmAgain.setTextColor(Color.parseColor("#816FF9"));
            tvConfirmAgain.setBackgroundResource(R.drawable.shape_confirm_again_bg);
            iv_snatch_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPrizeDialog.dismiss();
                    // Closes the dialog first, then opens sharing with the treasure-sharing route
                    // code.
                    ShareUtils.INSTANCE.share(mActivity, null, ShareRouteEnum.SHARE_TREASURE_SHARING.getCode(), "幸运夺宝-去分享", "", -1, "", "", "", 0, "", "");
                    thinkingAppclick("去分享");
                }
            });
        } else {
            iv_snatch_share.setVisibility(View.GONE);
            tvConfirmAgain.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
            tvConfirmAgain.setBackgroundResource(R.drawable.shape_confirm_bg);
        }
        ivWinCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrizeDialog.dismiss();
            }
        });

        tvConfirmAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doPrizeDraw();
                // As with the draw button, no second draw is taken until this one has its result.
                mDrawBtn.setEnabled(false);
                mDrawBtn.setClickable(false);
                mPrizeDialog.dismiss();
                thinkingAppclick("再来一次");
            }
        });
        mPrizeDialog.show();
    }

    /**
     * Same non-cancellable setup as showPrizeDialog; confirming draws again at once.
     */
    final void showAgainDialog() {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.layout_snatch_dialog, null, false);
        ivCloseDialog = layoutView.findViewById(R.id.iv_close_dialog);
        tvConfirm = layoutView.findViewById(R.id.tv_confirm);
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog_other);
        }
        mDialog.setContentView(layoutView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doPrizeDraw();
                mDrawBtn.setEnabled(false);
                mDrawBtn.setClickable(false);
                mDialog.dismiss();
                thinkingAppclick("确定");
            }
        });
        mDialog.show();
    }

    private void initRecyclerview(int pdNumber) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mIcon_snatch.setLayoutManager(linearLayoutManager);
        SnatchIconAdapter snatchIconAdapter = new SnatchIconAdapter(this, pdNumber);
        mIcon_snatch.setAdapter(snatchIconAdapter);

    }


    private void initMarquee(List<SnatchBean.Result.AwardUser> awardUsers) {

        // The adapter and layout manager are set up only on the first call. Later calls hand
        // the adapter the new list.
        if (adapter == null) {
            adapter = new AwardUserAdapter(awardUsers);
            m_snatch_scroll_rv.setLayoutManager(new LinearLayoutManager(this));
            m_snatch_scroll_rv.setAdapter(adapter);
        } else {
            adapter.setNewData(awardUsers);
        }
        // calculateSpeedPerPixel returns milliseconds per pixel, so at density 3 each pixel takes
        // 1 ms and a 300-pixel scroll takes about 300 ms.
        mScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 3f / displayMetrics.density;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target item with the top of the list.
                return SNAP_TO_START;
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending stop of the panel and the result shown after it are dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        // Disposing the timer stops ticks from scrolling a list that is being torn down.
        stopAuto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing dialogs on pause keeps them from outliving the visible screen; the null makes
        // the next show build a fresh Dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mPrizeDialog != null) {
            mPrizeDialog.dismiss();
            mPrizeDialog = null;
        }
    }

    public void startAuto() {

        // Disposing any running timer first keeps two tickers from driving the marquee at once.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // The first tick fires after 1 second, then every 2 seconds, with values 0, 1, 2 and so
        // on. Each tick scrolls the marquee to the item whose position equals the tick count.
        // mScroller is assigned in initMarquee, which runs after this call once a response has
        // award users; until then a tick scrolls nothing.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long index) throws Exception {

                        if (index != null && index.intValue() >= 0 && mScroller != null) {
                            //每次都移动一个item
                            mScroller.setTargetPosition(index.intValue());
                            // Each tick targets the next position, so the marquee moves one item
                            // every 2 seconds.
                            m_snatch_scroll_rv.getLayoutManager().startSmoothScroll(mScroller);
                        }
                    }
                });
    }

    private void stopAuto() {

        // Nulling the field lets a later startAuto begin without a stale reference.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    @Override
    public void showError() {
        super.showError();
        // Lets the user try again after a failed request, since a draw click leaves the button
        // disabled.
        mDrawBtn.setClickable(true);
        mDrawBtn.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The clear event is posted on Back, before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ClearSportDataEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, including returns from the rule page or sharing.
        AnalyticsUtil.INSTANCE.trackPageStart(mActivity, "活动", "幸运夺宝");
    }

    /**
     * Sends a click event under fixed page labels, with the element name that identifies the
     * control.
     */
    private void thinkingAppclick(String click_element) {
        AnalyticsUtil.INSTANCE.trackClick(mActivity, "活动", "幸运夺宝", click_element);
    }
}
