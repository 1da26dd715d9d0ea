/*
 * Lists grade labels and highlights one of them: the row whose adapter position equals
 * selectedPosition gets the bg_eight background and new_color_5 text, and every other row gets
 * bg_nine and new_color_15.
 */
package com.brirolio.bsb.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.MoreGradeBean;

import java.util.List;

/**
 * 更多等级列表适配器
 */
public final class MoreGradeAdapter extends BaseQuickAdapter<MoreGradeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, MoreGradeBean item) {
        if (helper != null) {
            helper.setText(R.id.textGrade, item == null ? null : item.getGrade());
        }
        if (helper != null) {
            helper.addOnClickListener(R.id.textGrade);
        }

        TextView textGrade = helper == null ? null : helper.getView(R.id.textGrade);
        // Both branches set the background and the text color, so a recycled row that was
        // highlighted is reset.
        if (helper != null && selectedPosition == helper.getAdapterPosition()) {
            if (textGrade != null) {
                textGrade.setBackgroundResource(R.drawable.bg_eight);
            }
            if (textGrade != null) {
                textGrade.setTextColor(mContext.getResources().getColor(R.color.new_color_5));
            }
        } else {
            if (textGrade != null) {
                textGrade.setBackgroundResource(R.drawable.bg_nine);
            }
            if (textGrade != null) {
                textGrade.setTextColor(mContext.getResources().getColor(R.color.new_color_15));
            }
        }
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, because both the old and the new selected row must change their look.
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public MoreGradeAdapter(List<? extends MoreGradeBean> data) {
        // The cast only changes the generic type; the same list object is passed on as the data.
        super(R.layout.item_more_grade, (List<MoreGradeBean>) data);
    }
}
