/*
 * Shows the exchange records for one goods item together with a header holding the total exchange
 * count. The goods id comes from the routed bean when one is present, otherwise from the goodsId
 * extra. With a nonzero id the presenter loads the records, and with zero the screen closes at
 * once. The presenter's reply arrives in showRecord, which appends the records and builds the list
 * and its header.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.ExchangeView;
import com.brirolio.bsb.presenter.ExchangePresenter;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.model.bean.ExchangeRecordBean;
import com.brirolio.bsb.ui.adapter.ExchangeRecordAdapter;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.AnalyticsUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@Route(path = "/jump/recordList")
public final class ExchangeRecordActivity extends BaseActivity<ExchangeView, ExchangePresenter> implements ExchangeView {


    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_record;
    }

    private ExchangeRecordAdapter recordAdapter;
    /**
     * Accumulates across showRecord calls; every reply is appended here and the whole list is
     * handed to a newly built adapter.
     */
    private ArrayList<ExchangeRecordBean.Result.Exchange> mRecordList = new ArrayList<ExchangeRecordBean.Result.Exchange>();
    /**
     * Both routed fields are filled by the ARouter injector from intent extras under the same
     * names.
     */
    @Autowired
    public BaseBean mBaseBean;
    @Autowired
    public Integer goodsId = 0;

    private ExchangePresenter mPresenter = new ExchangePresenter();
    @Override
    protected ExchangePresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(ExchangePresenter exchangePresenter) {
        this.mPresenter = exchangePresenter;
    }

    /**
     * Intent key for the goods id, exposed to other classes through Companion.getGOODSID.
     */
    private static String GOODSID = "goodsId";
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_exchange_record_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                backActivity();

            }
        });

    }

    @Override
    protected void initData() {

        // Goods id passed in the bean takes precedence over the one from the intent
        if (mBaseBean != null) {
            String beanGoodsId = mBaseBean.getGoodsId();
            // A bean without a goods id gives 0; parseInt throws NumberFormatException if the
            // bean's goods id is not a number.
            goodsId = TextUtils.isEmpty(beanGoodsId) ? 0 : Integer.parseInt(beanGoodsId);
        }

        // Null falls into this branch only to throw; any nonzero id loads records; 0 closes the
        // screen. Example: a bean whose goods id is empty yields 0, so backActivity runs and
        // nothing is loaded.
        if (goodsId == null || goodsId != 0) {
            if (goodsId == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            mPresenter.loadExchangeList(goodsId, 20);
        } else {
            backActivity();
        }


    }

    /**
     * Each call creates a fresh adapter and attaches it, replacing the previous adapter along with
     * any header it held.
     */
    private void initExchangeRecordRecyclerView(ArrayList<ExchangeRecordBean.Result.Exchange> records) {
        recordAdapter = new ExchangeRecordAdapter(getMActivity(), records);

        // A span count of 1 in vertical orientation lays the records out as a single column.
        GridLayoutManager mExchangeRecordLayoutManager = new GridLayoutManager(getMActivity(), 1, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_exchange)).setLayoutManager(mExchangeRecordLayoutManager);
        ((RecyclerView) findViewById(R.id.rv_exchange)).setAdapter(recordAdapter);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_exchange_record));
    }

    protected void onResume() {
        super.onResume();

        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "首页", "兑换记录");

    }

    @Override
    public void showRecord(ExchangeRecordBean data) {

        // Appending rather than replacing means a second reply keeps the earlier records in the
        // list.
        mRecordList.addAll(data.getResult().getExchangeList());
        initExchangeRecordRecyclerView(mRecordList);
        View totalView = getLayoutInflater().inflate(R.layout.total_exchange_order, null);

        TextView tvExchangeTotal = totalView.findViewById(R.id.tv_exchange_total);

        // The header shows the server's exchangeTotal, not the number of records loaded.
        String allNumber = String.valueOf(data.getResult().getExchangeTotal());

        tvExchangeTotal.setText("总兑换人数: " + allNumber);
        if (recordAdapter != null) {
            // The header goes onto the adapter just built above, so each rebuilt list carries
            // exactly one header.
            recordAdapter.addHeaderView(totalView);
        }
    }

    /**
     * Static holder that lets other classes read the goodsId key through
     * ExchangeRecordActivity.Companion.getGOODSID().
     */
    public static final class Companion {
        public final String getGOODSID() {
            return ExchangeRecordActivity.GOODSID;
        }

        private Companion() {
        }

    }

    public static final ExchangeRecordActivity.Companion Companion = new ExchangeRecordActivity.Companion();

}
