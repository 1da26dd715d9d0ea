/*
 * Fills the activity's bundle field from the "bundle" parcelable extra of its launching Intent
 * when ARouter injects it, after first looking up ARouter's SerializationService.
 */
package com.brirolio.bsb.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LogisticsInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LogisticsInfoActivity substitute = (LogisticsInfoActivity) target;
        // When the extra is absent, bundle becomes null.
        substitute.bundle = (Bundle) substitute.getIntent().getParcelableExtra("bundle");
    }
}
