/*
 * Shows each string in the textStatus view of item_text_list and makes that view report clicks to
 * the item-child click listener.
 */
package com.brirolio.bsb.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;

import java.util.List;

/**
 * 文字列表适配器
 */
public final class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null string or a null holder skips binding.
        if (item == null || helper == null) {
            return;
        }
        helper.setText(R.id.textStatus, item);
        helper.addOnClickListener(R.id.textStatus);
    }

    public TextListAdapter(List<String> data) {
        super(R.layout.item_text_list, data);
    }
}
