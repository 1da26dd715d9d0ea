/*
 * A view contract that adds no members to BaseView.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;

public interface MyOrderView extends BaseView {
}
