/*
 * Loads exchange records for ExchangeView, by id and page size.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface ExchangeContract extends BasePresenter<ExchangeView> {
    void loadExchangeList(int id, int pageSize);
}
