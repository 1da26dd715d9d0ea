package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;

/** A screen that asks nothing of its presenter beyond BaseView. */
public interface EmptyView extends BaseView {
}
