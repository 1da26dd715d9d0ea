/*
 * The exchange record screen, shown the records its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.ExchangeRecordBean;

public interface ExchangeView extends BaseView {
    void showRecord(ExchangeRecordBean data);
}
