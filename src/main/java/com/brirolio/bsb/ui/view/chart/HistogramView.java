package com.brirolio.bsb.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brirolio.bsb.eventbus.event.StepEvent;
import com.brirolio.bsb.model.bean.MyBMIMonthBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Bar chart of a month's steps, one bar for each day. The scale's top is the month's highest day
 * rounded up to the next thousand.
 */
public class HistogramView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyBMIMonthBean.Result data;
    private boolean reportMax;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#FFC49A"));
        maxPaint.setColor(Color.parseColor("#FF7A1A"));
    }

    /** Shows the month; with [reportMax] the highest bar's steps and top are posted as a StepEvent once drawn. */
    public void setData(MyBMIMonthBean data, boolean reportMax) {
        // A null result leaves the chart empty and the scale at 0.
        this.data = data.getResult();
        this.reportMax = reportMax;
        invalidate();
    }

    /** Steps at the top of the scale. */
    public int getScaleTop() {
        // Always above the highest day: 4300 gives 5000, and 5000 itself gives 6000.
        return data == null ? 0 : (data.getMaxStepNum() / 1000 + 1) * 1000;
    }

    /** The y of the top of a bar of the given steps. */
    public int barTop(int steps) {
        int chartHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int scale = getScaleTop();
        // Scale 0 puts every top at the bottom. E.g. 2000 steps on a 5000 scale in 300 px sits 180
        // px below the top padding.
        return getPaddingTop() + (scale == 0 ? chartHeight : Math.round(chartHeight * (1 - steps / (float) scale)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getUserMonthDayData().isEmpty()) {
            return;
        }
        List<MyBMIMonthBean.Result.UserMonthDayData> days = data.getUserMonthDayData();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) days.size();
        float bar = slot * 0.6f;
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < days.size(); i++) {
            int steps = days.get(i).getStepNum();
            float left = getPaddingLeft() + slot * i + (slot - bar) / 2;
            // Every day equal to the month's highest gets the strong colour, so ties are all
            // marked.
            canvas.drawRect(left, barTop(steps), left + bar, bottom, steps == data.getMaxStepNum() ? maxPaint : barPaint);
        }
        if (reportMax) {
            // Cleared before posting, so the event goes out once per setData, not on every redraw.
            reportMax = false;
            // Posted from onDraw, when the view has its height, so the y matches the drawn bar.
            EventBus.getDefault().post(new StepEvent(data.getMaxStepNum(), barTop(data.getMaxStepNum())));
        }
    }
}
