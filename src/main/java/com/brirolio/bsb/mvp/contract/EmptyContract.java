package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/** A presenter with no requests of its own. */
public interface EmptyContract extends BasePresenter<EmptyView> {
}
