package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AddruleFriendInfoBean;

/**
 * The invite bonus rule screen, as its presenter drives it.
 */
public interface AdditionRuleView extends BaseView {
    /** How many friends the user has invited and the bonus they give. */
    void showAddruleInfo(AddruleFriendInfoBean data);
}
