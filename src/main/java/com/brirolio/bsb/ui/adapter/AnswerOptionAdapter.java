package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.brirolio.bsb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The options of a question; once answered, the chosen option is marked right or wrong.
 */
public final class AnswerOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means nothing has been answered yet, so no row shows a mark.
     */
    private int answeredPosition = -1;
    private boolean right;

    public AnswerOptionAdapter(Activity activity, ArrayList<String> options) {
        super(R.layout.item_answer_option, options);
        this.mContext = activity;
    }

    /** Marks the option at position as the user's answer, right or wrong. */
    public void setResult(int position, boolean right) {
        // Only one answer is held; a later call replaces it.
        this.answeredPosition = position;
        this.right = right;
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, String option) {
        helper.setText(R.id.tv_answer, option);
        boolean answered = helper.getAdapterPosition() == answeredPosition;
        helper.getView(R.id.iv_answer_result).setVisibility(answered ? View.VISIBLE : View.GONE);
        // Every row gets the icon, but only the answered row makes it visible.
        helper.setImageResource(R.id.iv_answer_result, right ? R.drawable.ic_answer_right : R.drawable.ic_answer_wrong);
    }
}
