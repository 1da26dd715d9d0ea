/*
 * Lists the user's lottery codes, one number per row, each shown as its decimal text.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;

import com.brirolio.bsb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * The user's lottery codes, one a row.
 */
public final class LotteryCodeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public LotteryCodeAdapter(Activity activity, ArrayList<Integer> codes) {
        super(R.layout.item_lottery_code, codes);
        this.mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer code) {
        // For example, code 10023 shows as "10023", with no padding.
        helper.setText(R.id.tv_lotter_code_num, String.valueOf(code));
    }
}
