/*
 * Lists the lottery codes for one goods item and offers an invite-to-share button. The goods id
 * comes from the injected goodsId and mBaseBean fields. initData prefers the bean's id, asks the
 * presenter to load codes for it, and leaves the screen when no id is available. The presenter
 * answers through showLotteryCode, which appends the codes and binds them to a vertical
 * RecyclerView. onDestroy releases the ShareUtils singleton.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.LotteryCodeView;
import com.brirolio.bsb.presenter.LotteryCodePresenter;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.model.bean.LotteryCodeBean;
import com.brirolio.bsb.ui.adapter.LotteryCodeAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 抽奖码页面
 */

@Route(path = "/jump/codeList")
public final class LotteryCodeActivity extends BaseActivity<LotteryCodeView, LotteryCodePresenter> implements LotteryCodeView {
    /**
     * Key name of the goods id extra, the same name the injector reads; it is static and can be
     * replaced through Companion.setGOODSID.
     */
    private static String GOODSID = "goodsId";
    /**
     * Collects codes across every showLotteryCode call and is never cleared, so each response adds
     * to what is already listed.
     */
    private ArrayList<Integer> mLotteryCodeList = new ArrayList<>();

    @Autowired
    public String goodsId = "";

    @Autowired
    public BaseBean mBaseBean;

    private LotteryCodePresenter mPresenter = new LotteryCodePresenter();

    public static final Companion Companion = new Companion();

    @Override
    protected LotteryCodePresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(LotteryCodePresenter mPresenter) {
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lottery_code;
    }

    @Override
    protected void initView() {
        ((TextView)this.findViewById(R.id.tv_lottery_code_back)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                LotteryCodeActivity.this.backActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // A bean's goods id takes priority over the goodsId extra; a bean whose id is null makes
        // Intrinsics.throwNpe throw a NullPointerException.
        if (this.mBaseBean != null) {
            String beanGoodsId = mBaseBean.getGoodsId();
            if (beanGoodsId == null) {
                Intrinsics.throwNpe();
            }
            this.goodsId = beanGoodsId;
        }

        // Both null and empty ids lead to backActivity, so nothing is loaded and the invite button
        // stays unwired.
        if (!TextUtils.isEmpty(this.goodsId)) {
            // The id must be a decimal integer string: "105" loads codes for 105, while text such
            // as "10a" makes parseInt throw NumberFormatException.
            this.getMPresenter().loadLotteryCode(Integer.parseInt(this.goodsId));

            ((TextView)this.findViewById(R.id.tv_lottery_invite_friend)).setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String routeCode = ShareRouteEnum.SHARE_LUCK_DRAW_SHARING.getCode();
                    Intrinsics.checkExpressionValueIsNotNull(routeCode, "ShareRouteEnum.SHARE_LUCK_DRAW_SHARING.code");
                    ShareUtils.INSTANCE.share(LotteryCodeActivity.this.getMActivity(), LotteryCodeActivity.this, routeCode, "抽奖码详情页-邀请好友参与运气倍增", LotteryCodeActivity.this.goodsId, -1, "", "", "2", 0, null, null);
                }
            });
        } else {
            this.backActivity();
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar)this.findViewById(R.id.tb_lottery_code));
    }

    @Override
    public void showLotteryCode(LotteryCodeBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Appends rather than replaces: codes 1, 2 followed by a second response of 3 leave 1, 2,
        // 3 in the list.
        this.mLotteryCodeList.addAll(data.getResult());
        this.initLotteryCodeList(this.mLotteryCodeList);
    }

    private final void initLotteryCodeList(final ArrayList<Integer> mList) {
        // Each call builds a new adapter and layout manager over the shared list and sets them on
        // the RecyclerView, replacing the previous ones.
        final LotteryCodeAdapter mLotteryCodeListAdapter = new LotteryCodeAdapter(this.getMActivity(), mList);
        final LinearLayoutManager mLotteryCodeLayoutManager = new LinearLayoutManager(this.getMActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_lottery_code);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_lottery_code");
        recyclerView.setLayoutManager(mLotteryCodeLayoutManager);
        recyclerView.setAdapter(mLotteryCodeListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ShareUtils when this screen is destroyed, because the invite button hands this
        // activity to it.
        ShareUtils.INSTANCE.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "活动", "抽奖详情");
    }

    /**
     * Gives static access to the GOODSID key; the setter throws on null and changes the key for
     * every instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getGOODSID() {
            return LotteryCodeActivity.GOODSID;
        }

        public final void setGOODSID(String goodsIdKey) {
            Intrinsics.checkParameterIsNotNull(goodsIdKey, "<set-?>");
            LotteryCodeActivity.GOODSID = goodsIdKey;
        }
    }
}
