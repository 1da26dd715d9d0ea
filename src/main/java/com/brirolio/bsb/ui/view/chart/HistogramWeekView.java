/*
 * Draws up to a week of daily step bars, with the count above each bar and the date below it.
 * setData stores the week and the date to highlight, then asks for a redraw. onDraw scales every
 * bar against the week's maximum rounded up to a thousand.
 */
package com.brirolio.bsb.ui.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brirolio.bsb.model.bean.MyBMIWeekBean;

import java.util.List;

/**
 * Bar chart of a week's steps, one bar for each day with its step count above and its date
 * below; the latest day of the data is drawn in the strong colour.
 */
public class HistogramWeekView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint latestPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyBMIWeekBean.Result week;
    private int latestDate;

    public HistogramWeekView(Context context) {
        this(context, null);
    }

    public HistogramWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#FFC49A"));
        latestPaint.setColor(Color.parseColor("#FF7A1A"));
        textPaint.setColor(Color.parseColor("#888888"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows the week; [latestDate] is the day number of the latest day in the data. */
    public void setData(MyBMIWeekBean.Result week, int latestDate) {
        this.week = week;
        this.latestDate = latestDate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (week == null || week.getUserMonthDayData().isEmpty()) {
            return;
        }
        List<MyBMIWeekBean.Result.UserMonthDayData> days = week.getUserMonthDayData();
        float textSize = textPaint.getTextSize();
        // The width is always split into seven slots, so a shorter list leaves empty slots on the
        // right.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float bar = slot * 0.5f;
        // One and a half text heights are kept under the bars for the dates, and the same above
        // the chart for the counts.
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float chartHeight = bottom - getPaddingTop() - textSize * 1.5f;
        // The maximum goes up to the next thousand even when it is already whole: 2345 gives 3000,
        // and 3000 gives 4000.
        int scale = (week.getMaxStepNum() / 1000 + 1) * 1000;
        for (int i = 0; i < days.size(); i++) {
            MyBMIWeekBean.Result.UserMonthDayData day = days.get(i);
            float centre = getPaddingLeft() + slot * i + slot / 2;
            // With chart height 200, 1500 steps and scale 3000, the bar rises 100 px above bottom.
            float top = bottom - chartHeight * day.getStepNum() / scale;
            // Only a day whose date equals latestDate gets the strong colour.
            canvas.drawRect(centre - bar / 2, top, centre + bar / 2, bottom, day.getDate() == latestDate ? latestPaint : barPaint);
            canvas.drawText(String.valueOf(day.getStepNum()), centre, top - textSize / 2, textPaint);
            canvas.drawText(String.valueOf(day.getDate()), centre, bottom + textSize * 1.2f, textPaint);
        }
    }
}
