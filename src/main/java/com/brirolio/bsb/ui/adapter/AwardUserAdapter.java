/*
 * Binds each recent winner from SnatchBean's result to a row: a circular head image, with the
 * default avatar as placeholder, and one line of nickname and winning message.
 */
package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.SnatchBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The lucky treasure's recent winners, each with head image and what they won.
 */
public final class AwardUserAdapter extends BaseQuickAdapter<SnatchBean.Result.AwardUser, BaseViewHolder> {

    public AwardUserAdapter(List<SnatchBean.Result.AwardUser> awardUsers) {
        super(R.layout.item_award_user, awardUsers);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnatchBean.Result.AwardUser item) {
        ImageLoader.INSTANCE.loadCircleImage(mContext, item.getHeadImage(), R.drawable.ic_default_avatar, helper.getView(R.id.m_snatch_scroll_img));
        // The nickname and the message share one text view, joined by a single space.
        helper.setText(R.id.m_snatch_scroll_tv, item.getNickname() + " " + item.getWinningMessage());
    }
}
