/*
 * Binds growth tasks and runs the video task's countdown. convert works out the remaining wait
 * from the saved time and the task's countdown, then disables the button while waiting. It also
 * starts a CountDownTimer that writes the time left onto the button. Each timer is kept as the
 * button's tag and in timers, so a rebound row cancels its old timer and release stops them all. A
 * finished timer rebinds every row, which enables the button.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.GrowthTaskListBean;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.PreferenceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Growth task rows: icon, name, description and the task's button. A done task's button says so
 * and takes no taps; the video task (type 1) waits its countdown (seconds) after the last video
 * closed, the time GrowthTaskActivity keeps under "growth_task_time", and counts it down.
 */
public final class GrowthTaskAdapter extends BaseQuickAdapter<GrowthTaskListBean.Result, BaseViewHolder> {
    /** Told the type and path of the task whose button was tapped. */
    public interface OnTaskClickListener {
        void onTaskClick(int taskType, String path) throws JSONException;
    }

    private final Activity activity;
    private OnTaskClickListener onTaskClickListener;
    private final List<CountDownTimer> timers = new ArrayList<>();

    public GrowthTaskAdapter(Activity activity, List<GrowthTaskListBean.Result> list) {
        super(R.layout.item_growth_task, list);
        this.activity = activity;
    }

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GrowthTaskListBean.Result item) {
        ImageLoader.INSTANCE.loadImage(activity, item.getIcon(), helper.getView(R.id.iv_task_icon));
        helper.setText(R.id.tv_task_name, item.getTaskName() + item.getTaskNameExp());
        helper.setText(R.id.tv_task_desc, item.getTaskDesc() + item.getTaskNameExp2());
        final TextView button = helper.getView(R.id.tv_task_button);
        // A recycled row may still carry the timer of the task it showed before; cancelling that
        // timer stops it from writing over this task's button.
        if (button.getTag() != null) {
            ((CountDownTimer) button.getTag()).cancel();
            button.setTag(null);
        }
        boolean done = item.isCompletion() == 1;
        // Only a type 1 task with a non-empty countdown waits. For example, a saved time of
        // 1,000,000 ms, countdown "30" and now at 1,010,000 ms give 1,000,000 + 30,000 − 1,010,000
        // = 20,000 ms still to wait.
        long wait = item.getTaskType() != 1 || item.getCountdown().isEmpty() ? 0
                : PreferenceUtil.getPreference(activity).getLong("growth_task_time") + Long.parseLong(item.getCountdown()) * 1000 - System.currentTimeMillis();
        button.setText(done ? activity.getString(R.string.task_done) : item.getTaskButtonName());
        button.setEnabled(!done && wait <= 0);
        button.setTextColor(activity.getResources().getColor(button.isEnabled() ? R.color.colorPrimary : R.color.color_grey));
        button.setOnClickListener(v -> {
            if (onTaskClickListener != null) {
                try {
                    onTaskClickListener.onTaskClick(item.getTaskType(), item.getPath());
                } catch (JSONException e) {
                    // The listener may throw JSONException, which a click lambda cannot pass on,
                    // so it is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        if (!done && wait > 0) {
            CountDownTimer timer = new CountDownTimer(wait, 1000) {
                @Override
                public void onTick(long left) {
                    // Rounds up to whole seconds, so 19,500 ms left shows as 20 seconds, "00:20",
                    // and 125 seconds shows as "02:05".
                    long seconds = (left + 999) / 1000;
                    button.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    timers.remove(this);
                    button.setTag(null);
                    // Rebinding every row recomputes the wait, now at or below zero, which enables
                    // the button and restores its normal text.
                    notifyDataSetChanged();
                }
            };
            button.setTag(timer);
            timers.add(timer);
            timer.start();
        }
    }

    /** The screen is gone: the countdowns stop and taps reach no one. */
    public void release() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
        onTaskClickListener = null;
    }
}
