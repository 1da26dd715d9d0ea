/*
 * Screen shown after a failed payment. It gets the order id from the orderId route extra or, when
 * a BaseBean extra is present, from that bean in initData, and uses it when the user opens the
 * order. Both back controls return to the main route and close this screen, and each resume logs a
 * page view. The companion's startPatfailProtocol opens this route with the id under the ORDERID
 * key, which matches the injected field name.
 */
package com.brirolio.bsb.ui.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

@Route(path = "/jump/payFail")
public final class PayFailActivity extends SimpleActivity {

    public static final Companion Companion = new Companion();

    /**
     * Pads the toolbar below the status bar after the base class has done its own status-bar
     * setup.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tbPayFail));
    }

    /**
     * Filled by the ARouter injector from the mBaseBean extra; stays null when that extra is
     * absent.
     */
    @Autowired
    public BaseBean mBaseBean;
    @Autowired
    public String orderId = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvPayFailBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                gotoActivity("/jump/mainActivity");
                finish();
            }
        });

        ((Button) findViewById(R.id.btn_enter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens order detail with orderId under the key that OrderDetailActivity's
                // companion supplies, then closes this screen.
                gotoActivity("/jump/orderDetail",OrderDetailActivity.Companion.getORDERID(), orderId);
                finish();
            }
        });

        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                gotoActivity("/jump/mainActivity");
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        // A BaseBean, when present, overrides the orderId extra; a bean whose order id is null
        // throws a NullPointerException.
        if (mBaseBean != null) {
            String beanOrderId = mBaseBean.getOrderId();
            if (beanOrderId == null) {
                throw new NullPointerException();
            }

            orderId = beanOrderId;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageView(getMActivity(), "首页", "支付失败");
    }

    public static final class Companion {

        public final String getORDERID() {
            return PayFailActivity.ORDERID;
        }

        public final void setORDERID(String value) {
            PayFailActivity.ORDERID = value;
        }

        /**
         * Sets only the orderId extra, so mBaseBean arrives null and initData keeps that id.
         */
        public final void startPatfailProtocol(Context context, String orderId) {
            ARouter.getInstance().build("/jump/payFail").withString(getORDERID(), orderId)
                    .navigation();
        }

        private Companion() {
        }
    }

    /**
     * Key for the order id extra; setORDERID can change it, but the injector always reads
     * "orderId".
     */
    private static String ORDERID = "orderId";

}
