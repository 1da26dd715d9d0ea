/*
 * Receives one page of 火力值 changes for BurningForcePresenter, shows it, tells the view whether
 * another page remains, then advances the presenter's page counter. On failure it reports that
 * more remain and leaves the counter where it was.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.HuoliDetailBean;
import com.brirolio.bsb.mvp.contract.BurningForceView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands one page of 火力值 changes to the view, says whether more pages remain, and moves the
 * presenter on to the next page.
 */
public final class HuoliDetailSubscriber extends BaseObserver<HuoliDetailBean> {
    final BurningForcePresenter presenter;

    HuoliDetailSubscriber(BurningForcePresenter presenter, BaseView baseView) {
        super(baseView, true, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(HuoliDetailBean data) {
        BurningForceView view = presenter.getMView();
        if (view != null) {
            view.showHuoliDetailList(data);
            // More remain while count exceeds the pages loaded times PAGE_SIZE: for a page size of
            // 10 and a count of 25, page 2 gives 25 > 20, true, and page 3 gives 25 > 30, false.
            view.refreshComplete(data.getResult().getDetailsResps().getCount() > presenter.getCurrentPage() * BurningForcePresenter.PAGE_SIZE);
        }
        // Advanced even when no view is attached, so the next request asks for the following page.
        presenter.setCurrentPage(presenter.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        BurningForceView view = presenter.getMView();
        if (view != null) {
            // currentPage is left as is, so a retry asks for the same page again.
            view.refreshComplete(true);
        }
    }
}
