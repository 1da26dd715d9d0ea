/*
 * Shows shipping progress for one goods item on a screen opened through the "/jump/expressDetail"
 * route. The screen gets an injected Bundle holding goods image, name, price, logistics number and
 * logistics code under the keys that Companion exposes. initData reads those values, asks the
 * presenter to query by number and code, and fills the goods header and a copy button straight
 * away. showLogistcs, the LogisticsView callback, then writes the number and company name from the
 * result. It either shows the empty label or appends the result's nodes to mLogisticsList,
 * building the RecyclerView adapter over that list on first use.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.view.LogisticsView;
import com.brirolio.bsb.presenter.LogisticsPresenter;
import com.brirolio.bsb.model.bean.LogistcsBean;
import com.brirolio.bsb.ui.adapter.LogisticsStatusAdapter;
import com.brirolio.bsb.util.AppUtil;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jump/expressDetail")
public final class LogisticsInfoActivity extends BaseActivity<LogisticsView, LogisticsPresenter> implements LogisticsView {
    public static final Companion Companion;
    /**
     * Keys for the Bundle extras: callers that build the Bundle read them through the Companion
     * getters, and initData reads the same keys back.
     */
    private static String GOODSIMG = "goodsImg";
    private static String GOODSNAME = "goodsName";
    private static String GOODSPRICE = "goodsPrice";
    private static String LOGISTICSCODE = "logisticsCode";
    private static String LOGISTICSNUM = "logisticsNum";
    /**
     * Assigned directly by the generated LogisticsInfoActivity$$ARouter$$Autowired injector from
     * the "bundle" Intent extra, so it must not be private. It is null when that extra is absent.
     */
    @Autowired
    public Bundle bundle;
    /**
     * The adapter is built on this same list object, so nodes added here are what the RecyclerView
     * shows.
     */
    private List<LogistcsBean.Result.Node> mLogisticsList;
    private LogisticsStatusAdapter mLogisticsStatusListAdapter;
    private LogisticsPresenter mPresenter;

    /**
     * Holds no state; each getter returns the matching private static key.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getGOODSNAME() {
            return LogisticsInfoActivity.GOODSNAME;
        }

        public final String getGOODSIMG() {
            return LogisticsInfoActivity.GOODSIMG;
        }

        public final String getGOODSPRICE() {
            return LogisticsInfoActivity.GOODSPRICE;
        }

        public final String getLOGISTICSNUM() {
            return LogisticsInfoActivity.LOGISTICSNUM;
        }

        public final String getLOGISTICSCODE() {
            return LogisticsInfoActivity.LOGISTICSCODE;
        }
    }

    public LogisticsInfoActivity() {
        this.mPresenter = new LogisticsPresenter();
        this.mLogisticsList = new ArrayList();
    }

    protected LogisticsPresenter getMPresenter() {
        return this.mPresenter;
    }

    protected void setMPresenter(LogisticsPresenter mPresenter) {
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    protected int getLayout() {
        return R.layout.activity_logistics_info;
    }

    /**
     * Runs the base status bar setup first, then adds status-bar padding to the tb_logistic
     * toolbar through StatusBarUtil.
     */
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_logistic));
    }

    protected void initView() {
        ((TextView) findViewById(R.id.tv_logistic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                LogisticsInfoActivity.this.backActivity();
            }
        });
    }

    protected void initData() {
        // When bundle is null, every value below stays null.
        String logisticsCode = null;
        Bundle bundle = this.bundle;
        String goodsName = bundle != null ? bundle.getString(GOODSNAME) : null;
        String goodsImg = bundle != null ? bundle.getString(GOODSIMG) : null;
        String goodsPrice = bundle != null ? bundle.getString(GOODSPRICE) : null;
        String logisticsNum = bundle != null ? bundle.getString(LOGISTICSNUM) : null;
        if (bundle != null) {
            logisticsCode = bundle.getString(LOGISTICSCODE);
        }
        // The logistics number and code are required: a missing one throws
        // KotlinNullPointerException here before any query is sent. goodsImg is checked only after
        // queryLogistics has been called, so a missing image still starts the query and then
        // throws.
        if (logisticsNum == null) {
            Intrinsics.throwNpe();
        }
        if (logisticsCode == null) {
            Intrinsics.throwNpe();
        }
        getMPresenter().queryLogistics(logisticsNum, logisticsCode);
        if (goodsImg == null) {
            Intrinsics.throwNpe();
        }
        ImageLoader.INSTANCE.loadImage(getMActivity(), goodsImg, R.drawable.goods_placeholder, (ImageView) findViewById(R.id.iv_logistic_img));
        TextView goodsNameView = (TextView) findViewById(R.id.tv_logistic_goods_name);
        Intrinsics.checkExpressionValueIsNotNull(goodsNameView, "tv_logistic_goods_name");
        // Name and price are optional, and a null value from the Bundle leaves its TextView empty.
        goodsNameView.setText(goodsName);
        TextView priceView = (TextView) findViewById(R.id.tv_logistic_price);
        Intrinsics.checkExpressionValueIsNotNull(priceView, "tv_logistic_price");
        priceView.setText(goodsPrice);
        ((TextView) findViewById(R.id.tv_logistics_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // Copies the logistics number read from the Bundle in initData, not the number
                // that showLogistcs later displays from the query result.
                AppUtil.copyToClipboard(logisticsNum, LogisticsInfoActivity.this.getMActivity());
            }
        });
    }

    @SuppressLint({"SetTextI18n"})
    public void showLogistcs(LogistcsBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        TextView textView = (TextView) findViewById(R.id.tv_logistics);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_logistics");
        textView.setText("物流单号：" + data.getResult().getExpressNum());
        textView = (TextView) findViewById(R.id.tv_logistics_info);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_logistics_info");
        textView.setText("物流信息：" + data.getResult().getComName());
        // An empty node list shows the empty label, hides the list and returns without touching
        // mLogisticsList or the adapter.
        if (data.getResult().getNodeList().isEmpty()) {
            textView = (TextView) findViewById(R.id.tv_logistics_empty);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_logistics_empty");
            ViewUtils.show(textView);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_logistisc);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_logistisc");
            ViewUtils.hide(recyclerView);
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_logistisc);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_logistisc");
        ViewUtils.show(recyclerView);
        textView = (TextView) findViewById(R.id.tv_logistics_empty);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_logistics_empty");
        ViewUtils.hide(textView);
        // Nodes are appended rather than replaced, so a second call adds its nodes after those
        // already in the list.
        this.mLogisticsList.addAll(data.getResult().getNodeList());
        initRecyclerView();
    }

    /**
     * Creates the adapter and a vertical, non-reversed LinearLayoutManager only on the first call;
     * later calls leave the existing adapter in place.
     */
    private final void initRecyclerView() {
        if (this.mLogisticsStatusListAdapter == null) {
            this.mLogisticsStatusListAdapter = new LogisticsStatusAdapter(this.mLogisticsList);
            LinearLayoutManager mLogisticsLayoutManager = new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_logistisc);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_logistisc");
            recyclerView.setLayoutManager(mLogisticsLayoutManager);
            recyclerView.setAdapter(this.mLogisticsStatusListAdapter);
        }
    }

    static {
        // Created once when the class loads, so the Companion getters work before any activity
        // instance exists.
        Companion = new Companion();
    }
}
