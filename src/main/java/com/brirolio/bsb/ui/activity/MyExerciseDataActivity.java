/*
 * Shows a user's monthly or weekly step totals as histograms, using BmiSharePresenter for data.
 * initData requests the month named by monthId, and the presenter answers through getMonthList,
 * getWeekList and showShareInfo. A switch moves weekOrMonth between month (0) and week (1), swaps
 * the visible views and reloads the matching data. In week mode, horizontal swipes on the week
 * chart step mPosWeek through the loaded weeks. A popup picks another month from the loaded month
 * list, StepEvent posts place a max-step label over the month chart, and the share button merges a
 * screenshot with a QR card into a bottom dialog.
 */
package com.brirolio.bsb.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.BmiShareView;
import com.brirolio.bsb.presenter.BmiSharePresenter;
import com.brirolio.bsb.ui.dialog.InviteBottomDialog;
import com.brirolio.bsb.eventbus.event.StepEvent;
import com.brirolio.bsb.model.bean.AnswerShareInfoBean;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.model.bean.MyBMIMonthBean;
import com.brirolio.bsb.model.bean.MyBMIWeekBean;
import com.brirolio.bsb.ui.adapter.TextListAdapter;
import com.brirolio.bsb.ui.view.chart.HistogramView;
import com.brirolio.bsb.ui.view.chart.HistogramWeekView;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.AppUtil;
import com.brirolio.bsb.util.BitmapUtil;
import com.brirolio.bsb.util.DensityUtil;
import com.brirolio.bsb.util.QrCodeUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * The generated syringe for this class fills monthId from the "monthId" intent extra.
 */
@Route(path = "/jump/myExerciseData")
public final class MyExerciseDataActivity extends BaseActivity<BmiShareView, BmiSharePresenter> implements BmiShareView {

    public static final Companion Companion = new Companion();
    /**
     * Intent-extra key for the month id, read and replaced through Companion; it starts equal to
     * the literal key the syringe reads.
     */
    private static String MONTH_ID = "monthId";

    /**
     * Month being shown. It is set by injection, by initData from mBaseBean, or by a pick in the
     * month popup, and every month and week load uses it.
     */
    @Autowired
    public String monthId;
    /**
     * When non-null at initData, its month id replaces monthId.
     */
    private BaseBean mBaseBean;
    /**
     * Created eagerly; getMPresenter and setMPresenter read and replace this instance.
     */
    private BmiSharePresenter mPresenter = new BmiSharePresenter();
    /**
     * Last month response that had a result. The month popup and the max-step label both read it,
     * so both rely on getMonthList having run first.
     */
    private MyBMIMonthBean mMonthData;
    /**
     * Last week response; setWeekData indexes its result list by week position.
     */
    private MyBMIWeekBean mWeekData;
    private Bitmap mQRBitmap;
    /**
     * Share info from loadShareInfo; its share image URL both gates and feeds the share dialog.
     */
    private AnswerShareInfoBean mData;
    /**
     * Holds the max-step label. It is emptied before each new label and when another month is
     * picked.
     */
    private RelativeLayout maxStepLabelLayout;
    /**
     * mPosWeek is the index of the shown week and mMaxPosWeek the number of loaded weeks, and
     * getWeekList resets both. lastDate is the last day of the last loaded week. weekOrMonth is 0
     * for month and 1 for week and goes to the share dialog. These are boxed Integers, hence the
     * null checks before unboxing.
     */
    private Integer mPosWeek = -1, mMaxPosWeek = -1, lastDate = -1, weekOrMonth = 0;
    /**
     * Last merged share image, handed to InviteBottomDialog.
     */
    private Bitmap bitmap_TB;
    private InviteBottomDialog inviteBottomDialog;

    @Override
    protected BmiSharePresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(BmiSharePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_my_exercise_data));
    }

    @Override
    protected void initView() {
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "我的运动数据");
        AnalyticsUtil.INSTANCE.trackPage(getMActivity());

        // Starts on the first week and in month mode; the switch listener and swipes change
        // weekOrMonth later.
        this.mPosWeek = 0;
        this.weekOrMonth = 0;

        Window window = getMActivity().getWindow();
        // Found through the window; later code throws NullPointerException if this lookup returned
        // null.
        maxStepLabelLayout = (RelativeLayout) window.findViewById(R.id.bmi_share_relativeLayout);

        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                MyExerciseDataActivity.this.backActivity();
            }
        });

        ((ImageView) findViewById(R.id.iv_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Shares the image for the current mode: 0 for month, 1 for week.
                MyExerciseDataActivity.this.showShareDialog(weekOrMonth);
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "首页", "我的运动数据", "分享");
            }
        });

        ((Switch) findViewById(R.id.s_button)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "首页", "我的运动数据", "周期切换");
                // Checked means week mode. It hides the month title and chart, shows the week
                // title and chart, highlights the week label, then requests weeks for the same
                // monthId.
                if (isChecked) {
                    weekOrMonth = 1; // 周

                    LinearLayout ll_month_title = findViewById(R.id.ll_month_title);
                    ll_month_title.setVisibility(View.GONE);

                    LinearLayout ll_month_histogram = findViewById(R.id.ll_month_histogram);
                    ll_month_histogram.setVisibility(View.GONE);

                    TextView tv_week_title = findViewById(R.id.tv_week_title);
                    tv_week_title.setVisibility(View.VISIBLE);

                    LinearLayout ll_week_histogram = findViewById(R.id.ll_week_histogram);
                    ll_week_histogram.setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.tv_month)).setTextColor(MyExerciseDataActivity.this.getResources().getColor(R.color.color_grey));
                    ((TextView) findViewById(R.id.tv_week)).setTextColor(MyExerciseDataActivity.this.getResources().getColor(R.color.color_orange));

                    // A null monthId fails at once, before any request is made.
                    if (monthId == null) {
                        throw new NullPointerException();
                    }
                    try {
                        // loadBmiWeek declares JSONException, which is rethrown unchecked, so a
                        // parse failure escapes the listener.
                        getMPresenter().loadBmiWeek(monthId);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    // Unchecked returns to month mode and reloads the month, which repaints the
                    // month chart through getMonthList.
                    weekOrMonth = 0; // 月

                    LinearLayout ll_month_title = findViewById(R.id.ll_month_title);
                    ll_month_title.setVisibility(View.VISIBLE);

                    LinearLayout ll_month_histogram = findViewById(R.id.ll_month_histogram);
                    ll_month_histogram.setVisibility(View.VISIBLE);

                    TextView tv_week_title = findViewById(R.id.tv_week_title);
                    tv_week_title.setVisibility(View.GONE);

                    LinearLayout ll_week_histogram = findViewById(R.id.ll_week_histogram);
                    ll_week_histogram.setVisibility(View.GONE);

                    ((TextView) findViewById(R.id.tv_month)).setTextColor(MyExerciseDataActivity.this.getResources().getColor(R.color.color_orange));
                    ((TextView) findViewById(R.id.tv_week)).setTextColor(MyExerciseDataActivity.this.getResources().getColor(R.color.color_grey));

                    if (monthId == null) {
                        throw new NullPointerException();
                    }
                    getMPresenter().loadBmiMonth(monthId);
                }
            }
        });

        ((LinearLayout) findViewById(R.id.ll_month_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Opens the month list directly under rl_choose.
                MyExerciseDataActivity.this.showPopupWindow();
            }
        });

        // Share info loads once at start. A share tap before it arrives opens no dialog, because
        // mData is still null.
        this.getMPresenter().loadShareInfo();
    }

    @Override
    public void showShareInfo(AnswerShareInfoBean data) {
        // Only stored here; showShareDialog reads it when the share button is tapped.
        this.mData = data;
    }

    @Override
    protected void initData() {
        // A bean month id takes precedence over the injected extra.
        if (mBaseBean != null) {
            String baseMonthId = mBaseBean.getMonthId();
            if (baseMonthId == null) {
                throw new NullPointerException();
            }
            monthId = baseMonthId;
        }

        // With no month id there is nothing to load, so the screen closes. Otherwise the month
        // view is shown first and the week views are hidden.
        if (TextUtils.isEmpty(monthId)) {
            this.backActivity();
        } else {
            this.getMPresenter().loadBmiMonth(monthId);

            LinearLayout ll_month_title = findViewById(R.id.ll_month_title);
            ll_month_title.setVisibility(View.VISIBLE);

            LinearLayout ll_month_histogram = findViewById(R.id.ll_month_histogram);
            ll_month_histogram.setVisibility(View.VISIBLE);

            TextView tv_week_title = findViewById(R.id.tv_week_title);
            tv_week_title.setVisibility(View.GONE);

            LinearLayout ll_week_histogram = findViewById(R.id.ll_week_histogram);
            ll_week_histogram.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_exercise_data;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the background records page start here, and onResume then records it
        // again using the on-screen title.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "我的运动数据");
        AnalyticsUtil.INSTANCE.trackPage(getMActivity());
    }

    private final void showPopupWindow() {
        // The arrow turns 180 degrees while the popup is open; the dismiss listener turns it back.
        ImageView ivMonthTitle = (ImageView) this.findViewById(R.id.iv_month_title);
        ivMonthTitle.setRotation(180.0F);

        // rl_choose 的纵坐标
        final int[] y = new int[1];
        // A one-element array lets the anonymous Runnable write the Y position back to this
        // method.
        y[0] = 0;
        View inflate = this.getLayoutInflater().inflate(R.layout.dialog_month_list, null, false);
        // Measured with unspecified size; the popup itself is later given an explicit height.
        inflate.measure(0, 0);
        // Example: a screen 1920 px tall, with rl_choose at window Y 300 and 120 px high, gives a
        // popup 1500 px tall.
        int screenH = DensityUtil.getScreenHeight(this.getMActivity());
        DensityUtil.getStatusBarHeight(this.getMActivity());
        // run() is called directly, not posted, so y[0] already holds rl_choose's window Y when
        // popH is computed.
        new Runnable() {
            @Override
            public final void run() {
                int[] location = new int[2];
                ((RelativeLayout) MyExerciseDataActivity.this.findViewById(R.id.rl_choose)).
                        getLocationInWindow(location);
                int x = location[0];
                y[0] = location[1];
            }
        }.run();
        // The popup fills the screen below rl_choose.
        final int popH = screenH - y[0] - this.findViewById(R.id.rl_choose).getHeight();

        // Focusable true lets an outside touch or back dismiss the popup.
        final PopupWindow window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, popH, true);

        window.setTouchable(true);

        // The month list comes from the last month response. If none is loaded, this throws
        // NullPointerException before anything is shown.
        MyBMIMonthBean.Result result = mMonthData != null ? mMonthData.getResult() : null;
        if (result == null) {
            throw new NullPointerException();
        }
        List<String> list = result.getAllMonth();
        // One row per month string; a row's position indexes the same list again on click.
        final TextListAdapter adapter = new TextListAdapter(list);
        RecyclerView view = (RecyclerView) inflate.findViewById(R.id.rv_month_title);
        view.setLayoutManager(new LinearLayoutManager(this.getMActivity()));
        view.setAdapter(adapter);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the popup's normal handling. Together with
                // the transparent background and the focusable flag, an outside touch can dismiss
                // it.
                return false;
            }
        });
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ImageView ivMonthTitle = (ImageView) MyExerciseDataActivity.this.findViewById(R.id.iv_month_title);
                ivMonthTitle.setRotation(0.0F);
            }
        });
        // Anchored below rl_choose, which is why the height excludes everything above it and
        // rl_choose itself.
        window.showAsDropDown((RelativeLayout) this.findViewById(R.id.rl_choose));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // Dismisses first, so the arrow resets, then switches month.
                window.dismiss();
                MyExerciseDataActivity activity = MyExerciseDataActivity.this;
                MyBMIMonthBean bean = activity.mMonthData;
                MyBMIMonthBean.Result monthResult = bean != null ? bean.getResult() : null;
                if (monthResult == null) {
                    throw new NullPointerException();
                }
                // Position 3 picks the fourth month string, which becomes the new monthId.
                activity.monthId = monthResult.getAllMonth().get(position);
                if (monthId == null) {
                    throw new NullPointerException();
                }

                // Reloads the month and clears the old max-step label, because that label belongs
                // to the previous chart.
                getMPresenter().loadBmiMonth(monthId);
                if (maxStepLabelLayout != null) {
                    maxStepLabelLayout.removeAllViews();
                } else {
                    throw new NullPointerException();
                }
                TextView tv_month_title = (TextView) MyExerciseDataActivity.this.findViewById(R.id.tv_month_title);
                tv_month_title.setText(String.valueOf(MyExerciseDataActivity.this.monthId));
                // A month pick puts sharing back into month mode.
                weekOrMonth = 0;
            }
        });
    }

    /**
     * Sets the whole window's alpha: 1.0 is opaque and smaller values fade it.
     */
    private final void setBackgroundAlpha(float bgAlpha) {
        Window window = this.getMActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    @Override
    public void getMonthList(MyBMIMonthBean data) {
        // A response without a result keeps the previous mMonthData and screen, and only shows a
        // toast.
        if (data.getResult() == null) {
            ToastUtils.showShort("数据错误");
            return;
        }

        MyExerciseDataActivity.this.mMonthData = data;

        TextView tv_total_step = findViewById(R.id.tv_total_step);
        tv_total_step.setText(String.valueOf(data.getResult().getTotalStepNum()));

        TextView tv_kcal = findViewById(R.id.tv_kcal);
        tv_kcal.setText(data.getResult().getTotalConsumer());

        TextView tv_total_km = findViewById(R.id.tv_total_km);
        tv_total_km.setText(data.getResult().getTotalCourse());

        TextView tv_total_day = findViewById(R.id.tv_total_day);
        tv_total_day.setText(String.valueOf(data.getResult().getTotalDays()));

        TextView tv_month_last_day = findViewById(R.id.tv_month_last_day);
        // Shows the date of the last entry in the month's day list; an empty day list throws
        // IndexOutOfBoundsException here.
        tv_month_last_day.setText(String.valueOf(data.getResult().getUserMonthDayData().get(data.getResult().getUserMonthDayData().size() - 1).getDate()));

        TextView tv_month_title = findViewById(R.id.tv_month_title);
        tv_month_title.setText(String.valueOf(monthId));

        HistogramView hv_histogram = findViewById(R.id.hv_histogram_month);
        // The month chart receives the whole response.
        hv_histogram.setData(data, true);
    }

    @Override
    public void getWeekList(MyBMIWeekBean data) {
        if (data.getResult() == null) {
            ToastUtils.showShort("数据错误");
            return;
        }

        mWeekData = data;
        // The week count bounds forward swipes in moveLeftOrRight, and position 0 shows the first
        // week.
        this.mMaxPosWeek = data.getResult().size();
        this.mPosWeek = 0;
        setWeekData(0);

        // Installs the swipe listener each time weeks load. The new listener replaces the previous
        // one on the same view, so its start and end X start fresh.
        moveLeftOrRight(); // 移动
    }

    /**
     * pos must lie between 0 and the week count minus one, or get(pos) throws.
     */
    public final void setWeekData(int pos) {
        TextView tv_total_step = findViewById(R.id.tv_total_step);
        tv_total_step.setText(String.valueOf(mWeekData.getResult().get(pos).getTotalStepNum()));

        TextView tv_kcal = findViewById(R.id.tv_kcal);
        tv_kcal.setText(mWeekData.getResult().get(pos).getTotalConsumer());

        TextView tv_total_km = findViewById(R.id.tv_total_km);
        tv_total_km.setText(mWeekData.getResult().get(pos).getTotalCourse());

        TextView tv_total_day = findViewById(R.id.tv_total_day);
        tv_total_day.setText(String.valueOf(mWeekData.getResult().get(pos).getTotalDays()));

        TextView tv_week_title = findViewById(R.id.tv_week_title);
        tv_week_title.setText(mWeekData.getResult().get(pos).getCurWeek());

        // 取此数组的最后一个天数Date（日）
        ArrayList<MyBMIWeekBean.Result.UserMonthDayData> list = mWeekData.getResult().get(mWeekData.getResult().size() - 1).getUserMonthDayData();
        // lastDate always comes from the last loaded week, whatever pos is. If that week ends on
        // day 30, the chart for every week receives 30.
        lastDate = mWeekData.getResult().get(mWeekData.getResult().size() - 1).getUserMonthDayData().get(list.size() - 1).getDate();

        HistogramWeekView hv_histogram_week = findViewById(R.id.hv_histogram_week);
        MyBMIWeekBean.Result weekResult = mWeekData.getResult().get(pos);
        if (lastDate == null) {
            throw new NullPointerException();
        }

        hv_histogram_week.setData(weekResult, lastDate);

        // For an integer maximum such as 12345 steps: 12345 / 1000 gives 12, plus one gives 13,
        // divided by ten gives 1.3, shown as "1.3w".
        double lineVal = (double) (mWeekData.getResult().get(pos).getMaxStepNum() / 1000) + 1;
        lineVal = lineVal / 10.0f;
        TextView tv_line_title = findViewById(R.id.tv_line_title);
        tv_line_title.setText(String.valueOf(lineVal) + "w");
    }

    @Subscribe
    public final void showPic(StepEvent event) {
        // Appends 步 to the event's step count and places the label at the event's top offset.
        this.maxStepText(String.valueOf(event.getStepNum()) + "步", event.getTop());
    }

    public final void maxStepText(final String text, final int top) {
        // Posted to the decor view, so the view work runs on the main thread even when EventBus
        // delivers the event on another thread.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public final void run() {
                // Only one label is kept, so old ones are removed first.
                if (maxStepLabelLayout != null) {
                    maxStepLabelLayout.removeAllViews();
                    maxStepLabelLayout.clearAnimation();
                } else {
                    throw new NullPointerException();
                }

                int i = 0;
                // Scans the days for the first one whose steps equal the month maximum; only that
                // day is labelled. This reads mMonthData, so a month response must already be
                // stored.
                for (int size = mMonthData.getResult().getUserMonthDayData().size(); i < size; ++i) {
                    int stepNum = mMonthData.getResult().getUserMonthDayData().get(i).getStepNum();
                    if (stepNum == mMonthData.getResult().getMaxStepNum()) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        TextView textView = new TextView(getMActivity());
                        textView.getPaint().setAntiAlias(true);
                        textView.setText(text);
                        textView.setTextSize(10.0f);
                        textView.setTextColor(MyExerciseDataActivity.this.getResources().getColor(R.color.color_orange));
                        textView.setLayoutParams(params);
                        HistogramView histogramView = (HistogramView) findViewById(R.id.hv_histogram_month);
                        histogramView.measure(0, 0);
                        // Example: 30 days, maximum at index 14, chart width 600 px. The ratio is
                        // 15/30 = 0.5, so left is 300, the right end of that bar.
                        float ratio = (float) (i + 1) / (float) mMonthData.getResult().getUserMonthDayData().size();
                        float left = (float) histogramView.getMeasuredWidth() * ratio;
                        textView.measure(0, 0);
                        // Half the label's measured width, used to centre the text over the bar.
                        int halfLabelWidth = textView.getMeasuredWidth() / 2;
                        // If the label would cross the left edge, it is pinned at x 0. On the last
                        // day it shifts left by its full width so it ends at the bar. Otherwise it
                        // is centred less 5dp: a 40 px label gives 300 - 20 - 5dp. Each case sits
                        // 15dp above top.
                        if ((int) left - halfLabelWidth - DensityUtil.dp2px(5.0F) < 0) {
                            params.setMargins(0, top - DensityUtil.dp2px(15.0F), 0, 0);
                        } else if (i == mMonthData.getResult().getUserMonthDayData().size() - 1) {
                            params.setMargins((int) left - halfLabelWidth * 2, top - DensityUtil.dp2px(15.0F), 0, 0);
                        } else {
                            params.setMargins((int) left - halfLabelWidth - DensityUtil.dp2px(5.0F), top - DensityUtil.dp2px
                                    (15.0F), 0, 0);
                        }

                        if (maxStepLabelLayout != null) {
                            maxStepLabelLayout.addView(textView);
                        } else {
                            throw new NullPointerException();
                        }

                        // Stops after the first matching day, so ties produce one label only.
                        return;
                    }
                }
            }
        });
    }

    /**
     * Week navigation by swipe: the listener records X on press and compares it on release or
     * cancel, moving at most one week per gesture.
     */
    private final void moveLeftOrRight() {
        String tag = "OnTouch";
        ((HistogramWeekView) this.findViewById(R.id.hv_histogram_week)).
                setOnTouchListener(new View.OnTouchListener() {

                    // X positions at press and at release for the current gesture.
                    private float startX;
                    private float endX;
                    /**
                     * Called when a touch event is dispatched to a view. This allows listeners to
                     * get a chance to respond before the target view.
                     *
                     * @param v The view the touch event has been dispatched to.
                     * @param e The MotionEvent object containing full information about
                     *          the event.
                     * @return True if the listener has consumed the event, false otherwise.
                     */
                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        switch (e.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                this.startX = e.getX(); // 按下
                                break;
                            // ACTION_UP and ACTION_CANCEL both finish a gesture. A release at the
                            // same X as the press moves to no other week.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Any finished gesture switches sharing to week mode, even a tap.
                                weekOrMonth = 1;
                                this.endX = e.getX();
                                // Release to the right of the press moves back one week, release
                                // to the left moves forward, and equal X does nothing.
                                if (this.startX < this.endX) {
                                    // 向右滑动，位置减一
                                    if (mPosWeek == null) {
                                        throw new NullPointerException();
                                    }

                                    int posWeek = mPosWeek;
                                    // Steps back only from index 1 or more. On reaching 0 the left
                                    // arrow hides and the right arrow shows; otherwise both show.
                                    if (posWeek > 0) {
                                        // 减之后还要判断
                                        Integer currentPos = mPosWeek;
                                        if (currentPos == null) {
                                            throw new NullPointerException();
                                        }

                                        mPosWeek = currentPos - 1;
                                        if (mPosWeek == null || mPosWeek.intValue() != 0) {
                                            ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
                                            ivLeft.setVisibility(View.VISIBLE);
                                            ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
                                            ivRight.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
                                            ivLeft.setVisibility(View.GONE);
                                            ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
                                            ivRight.setVisibility(View.VISIBLE);
                                        }

                                        if (mPosWeek == null) {
                                            throw new NullPointerException();
                                        }

                                        setWeekData(mPosWeek);
                                    }
                                } else if (this.startX > this.endX) {
                                    // 向左滑动，位置加一
                                    if (mPosWeek == null) {
                                        throw new NullPointerException();
                                    }

                                    int posWeek = mPosWeek;
                                    if (mMaxPosWeek == null) {
                                        throw new NullPointerException();
                                    }

                                    // Steps forward only below the last index. Example: with 4
                                    // weeks at index 2, a left swipe reaches 3, the last, so the
                                    // right arrow hides.
                                    if (posWeek < mMaxPosWeek - 1) {
                                        // 加之后还要判断
                                        Integer currentPos = mPosWeek;
                                        if (currentPos == null) {
                                            throw new NullPointerException();
                                        }

                                        mPosWeek = currentPos + 1;
                                        Integer newPos = mPosWeek;
                                        if (mMaxPosWeek == null) {
                                            throw new NullPointerException();
                                        }
                                        int lastPos = mMaxPosWeek - 1;
                                        if (newPos == null || newPos.intValue() != lastPos) {
                                            ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
                                            ivLeft.setVisibility(View.VISIBLE);
                                            ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
                                            ivRight.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView ivLeft = (ImageView) findViewById(R.id.iv_left);
                                            ivLeft.setVisibility(View.VISIBLE);
                                            ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
                                            ivRight.setVisibility(View.GONE);
                                        }

                                        if (mPosWeek == null) {
                                            throw new NullPointerException();
                                        }

                                        setWeekData(mPosWeek);
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Moves are only logged; the direction is decided at release.
                                Log.i(tag, "ACTION_MOVE移动");
                        }
                        // Returning true for every event keeps the whole gesture, up to its
                        // release, coming to this listener.
                        return true;
                    }
                });
    }

    /**
     * Builds a share image: a screenshot of ll_share with a QR card merged below it. The dialog
     * opens only when a share URL exists and the QR bitmap could be created. isWeek passes on week (1)
     * or month (0).
     */
    private final void showShareDialog(int isWeek) {
        // Decoded on each tap and passed to the QR builder with the URL.
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_qr_logo, null);
        AnswerShareInfoBean.Result urlResult;
        String shareImgUrl;
        if (mData != null && (urlResult = mData.getResult()) != null) {
            shareImgUrl = urlResult.getShareImgUrl();
        } else {
            shareImgUrl = null;
        }
        // Without a share URL no dialog opens. The URL is then read again for the QR code.
        if (!TextUtils.isEmpty(shareImgUrl)) {
            AnswerShareInfoBean.Result qrResult;
            String qrUrl;
            if (mData != null && (qrResult = mData.getResult()) != null) {
                qrUrl = qrResult.getShareImgUrl();
            } else {
                qrUrl = null;
            }
            // The QR code encodes the share image URL; a null bitmap stops here with no dialog.
            mQRBitmap = QrCodeUtil.createQrCode(qrUrl, logo);
            if (mQRBitmap != null) {
                LayoutInflater inflater = LayoutInflater.from(this.getMActivity()); // 布局容器
                View shareView = inflater.inflate(R.layout.my_sport_share_qrcode, null);
                ImageView ivQrCode;
                // If the card has no QR ImageView, the card is used without the code and sharing
                // still goes on.
                if (shareView != null && (ivQrCode =
                        (ImageView) shareView.findViewById(R.id.iv_share_qrcode)) != null) {
                    ivQrCode.setImageBitmap(mQRBitmap);
                }

                // 获取截图Bitmap
                Bitmap bitmap_bt = AppUtil.getLayoutBitmap((LinearLayout) this.findViewById(R.id.ll_share));
                Bitmap bitmap_qr = BitmapUtil.convertViewToBitmap(shareView);
                // The screenshot and the QR card are merged into one bitmap, kept in bitmap_TB.
                bitmap_TB = BitmapUtil.mergeBitmaps(bitmap_bt, bitmap_qr, false);

                // 显示
                String shareUrl = null;
                if (mData != null) {
                    AnswerShareInfoBean.Result shareResult = mData.getResult();
                    if (shareResult != null) {
                        shareUrl = shareResult.getShareImgUrl();
                    }
                }
                // The dialog gets the merged image, the week or month flag and the share URL.
                inviteBottomDialog = new InviteBottomDialog(this.getMActivity(), bitmap_TB, isWeek, shareUrl);
                if (inviteBottomDialog != null) {
                    inviteBottomDialog.show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(), "我的", "我的运动数据");
    }

    @Override
    protected void onDestroy() {
        // Share resources are released after the base teardown.
        super.onDestroy();
        // 释放资源
        ShareUtils.INSTANCE.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the title view's current text as the page name, unlike the fixed label used in
        // onRestart.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", ((TextView) this.findViewById(R.id.tv_title_my_sport)).getText().toString());
    }

    /**
     * Static access to the extra key; setMONTH_ID rejects null.
     */
    public static final class Companion {
        public final String getMONTH_ID() {
            return MyExerciseDataActivity.MONTH_ID;
        }

        public final void setMONTH_ID(String monthIdKey) {
            if (monthIdKey == null) {
                throw new NullPointerException();
            }
            MyExerciseDataActivity.MONTH_ID = monthIdKey;
        }

        /**
         * Private, so the only instance is the Companion field.
         */
        private Companion() {
        }
    }
}
