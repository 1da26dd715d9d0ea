/*
 * Shows the detail page for a new user's first order, identified by the goodsId that ARouter
 * injects from the route. initData closes the page when that id is null or empty, and otherwise
 * hands it to the presenter. The loaded FirstOrderBean is rendered by showOrderInfo, which fills
 * the progress, address, goods, cost and order-number sections and picks which action buttons are
 * visible. The click listeners set in initView go to address entry, the growth task or goods
 * detail, or close the page. The address section is also redrawn on its own whenever an
 * AddressChangedEvent reaches addressManage.
 */
package com.brirolio.bsb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.eventbus.event.AddressChangedEvent;
import com.brirolio.bsb.model.bean.AddressListBean;
import com.brirolio.bsb.model.bean.FirstOrderBean;
import com.brirolio.bsb.presenter.OrderPresenter;
import com.brirolio.bsb.mvp.contract.FirstOrderView;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户获得首份订单页面
 */
@Route(path = "/jump/newUserOrderDetail")
public final class FirstOrderActivity extends BaseActivity<FirstOrderView, OrderPresenter> implements FirstOrderView {

    /**
     * Single holder instance through which the goods-id key constant is read.
     */
    public static final Companion Companion = new Companion();

    /**
     * Null until the generated injector copies the "goodsId" extra into it.
     */
    @Autowired
    public String goodsId;

    /**
     * Holds the same text as the extra key the injector reads.
     */
    private static String KEY_GOODSID = "goodsId";

    /**
     * Created with the activity; the base class reads it or replaces it through the getter and
     * setter below.
     */
    private OrderPresenter mPresenter = new OrderPresenter();

    @Override
    protected OrderPresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(OrderPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_first_order;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected void initView() {
        // Listeners are attached to all four buttons here, but initOperationBtn decides which of
        // them are visible once the order is loaded.
        this.setTitleText(R.string.a_u17_congratulation);
        ((LinearLayout) this.findViewById(R.id.layout_no_address_first_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Only the no-address placeholder is clickable, so this route is offered only
                // while the order has no address.
                FirstOrderActivity.this.gotoActivity("/jump/addressInfo");
            }
        });
        ((TextView) this.findViewById(R.id.tv_get_fire_first_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FirstOrderActivity.this.gotoActivity("/jump/growthTask");
            }
        });
        ((TextView) this.findViewById(R.id.tv_go_home_first_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((TextView) this.findViewById(R.id.tv_go_send_first_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = new Bundle();
                // parseInt throws NumberFormatException if goodsId is not a plain integer, for
                // example "12a". initData checks only for null or empty.
                bundle.putInt(ProductDetailsActivity.Companion.getGOODSID(), Integer.parseInt(goodsId));
                bundle.putString(ProductDetailsActivity.Companion.getCOLUMNNUM(), "");
                // Tags the goods-detail visit with its source label; the column and hurdle values
                // are deliberately left blank.
                bundle.putString(ProductDetailsActivity.Companion.getISFROM(), "新人订单");
                bundle.putString(ProductDetailsActivity.Companion.getGOODSHURDLE(), "");
                gotoActivity("/jump/goodDetail", bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Without an id nothing can be loaded, so the page closes at once. Any non-empty id goes
        // to the presenter, and the resulting order is drawn by showOrderInfo.
        if (goodsId == null || goodsId.length() == 0) {
            finish();
        } else {
            getMPresenter().loadTargetOrder(goodsId);
        }
    }

    @Override
    public void showOrderInfo(FirstOrderBean orderInfo) {
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.pb_first_order);
        // Sets the raw fire-progress value on the bar, measured against the bar's configured
        // maximum.
        progressBar.setProgress(orderInfo.getFireProgress());
        TextView progressText = (TextView) this.findViewById(R.id.tv_progress_first_order);
        // Fills the format with the owned diamonds first and the goods' diamond price second.
        progressText.setText(this.getString(R.string.a_u54_progress, new Object[]{orderInfo.getMyDiamond(), orderInfo.getGoodsDiamondPriceValue()}));
        // The needed-diamond text is written only while the goods are incomplete; otherwise the
        // view keeps its layout text.
        if(!orderInfo.isGoodsComplete()) {
            TextView stateText = (TextView) this.findViewById(R.id.tv_state_first_order);
            stateText.setText(this.getString(R.string.a_u53_needed_diamond, new Object[]{orderInfo.getNeededDiamond()}));
        }

        this.initAddressUI(orderInfo.getAddress());
        this.initGoodInfoUI(orderInfo);
        this.initCostUI(orderInfo);
        this.initOperationBtn(orderInfo);
        TextView orderNumText = (TextView) this.findViewById(R.id.tv_order_num_first_order);
        orderNumText.setText(orderInfo.getOrderOutid());
        TextView receiveTimeText = (TextView) this.findViewById(R.id.tv_receive_time_first_order);
        receiveTimeText.setText(orderInfo.getExchangeTime());
    }

    /**
     * Called from both showOrderInfo and addressManage. Each call sets the visibility of both
     * layouts, so the page can switch either way: a null address shows only the clickable
     * placeholder, and a present one shows only the filled address block.
     */
    private final void initAddressUI(AddressListBean.Addres addressInfo) {
        if(addressInfo == null) {
            LinearLayout noAddressLayout = (LinearLayout) this.findViewById(R.id.layout_no_address_first_order);
            ViewUtils.show(noAddressLayout);
            View addressLayout = this.findViewById(R.id.layout_address_first_order);
            ViewUtils.hide(addressLayout);
        } else {
            LinearLayout noAddressLayout = (LinearLayout) this.findViewById(R.id.layout_no_address_first_order);
            ViewUtils.hide(noAddressLayout);
            View addressLayout = this.findViewById(R.id.layout_address_first_order);
            ViewUtils.show(addressLayout);
            TextView textView = (TextView) this.findViewById(R.id.tv_receiver);
            // The receiver and address lines carry Chinese labels, while the phone number is shown
            // bare.
            textView.setText("收货人：" + addressInfo.getContactUser());
            textView = (TextView) this.findViewById(R.id.tv_receiver_tel_num);
            textView.setText(addressInfo.getContactPhone());
            textView = (TextView) this.findViewById(R.id.tvReceiverAdderss);
            textView.setText("收货地址：" + addressInfo.getAddress());
        }

    }

    private final void initGoodInfoUI(FirstOrderBean orderInfo) {
        ImageView goodsImage = (ImageView) this.findViewById(R.id.ic_goods_first_order);
        // cm_loading is the placeholder drawable handed to the loader together with the image URL.
        ImageLoader.INSTANCE.loadImage(this, orderInfo.getGoodsImg(), R.drawable.cm_loading, goodsImage);
        TextView textView = (TextView) this.findViewById(R.id.tv_goods_name_first_order);
        textView.setText(orderInfo.getGoodsName());
        textView = (TextView) this.findViewById(R.id.tv_goods_price_first_order);
        // The same total-price text appears again in the cost section.
        textView.setText(orderInfo.getAllGoodsPriceText());
    }

    private final void initCostUI(FirstOrderBean orderInfo) {
        TextView textView = (TextView) this.findViewById(R.id.tvCash_firepower_value);
        textView.setText(orderInfo.getAllGoodsPriceText());
        // The postage row shows only when the postage parses above zero. For example, "0" or null
        // hides it, and "8" shows "￥8" with the raw string appended.
        if(orderInfo.getPostage() == null || ViewUtils.parseDouble(orderInfo.getPostage()) <= 0) {
            RelativeLayout postageLayout = (RelativeLayout) this.findViewById(R.id.layout_postage_first_order);
            ViewUtils.hide(postageLayout);
        } else {
            RelativeLayout postageLayout = (RelativeLayout) this.findViewById(R.id.layout_postage_first_order);
            ViewUtils.show(postageLayout);
            textView = (TextView) this.findViewById(R.id.tc_postage_first_order);
            textView.setText("￥" + orderInfo.getPostage());
        }

    }

    private final void initOperationBtn(FirstOrderBean orderInfo) {
        // The two states are exclusive. A completed order shows only the send button, and an
        // incomplete one shows the earn-fire and go-home buttons with send hidden.
        if(orderInfo.isGoodsComplete()) {
            TextView button = (TextView) this.findViewById(R.id.tv_get_fire_first_order);
            ViewUtils.hide(button);
            button = (TextView) this.findViewById(R.id.tv_go_home_first_order);
            ViewUtils.hide(button);
            button = (TextView) this.findViewById(R.id.tv_go_send_first_order);
            ViewUtils.show(button);
        } else {
            TextView button = (TextView) this.findViewById(R.id.tv_get_fire_first_order);
            ViewUtils.show(button);
            button = (TextView) this.findViewById(R.id.tv_go_home_first_order);
            ViewUtils.show(button);
            button = (TextView) this.findViewById(R.id.tv_go_send_first_order);
            ViewUtils.hide(button);
        }

    }
    /**
     * Handles each AddressChangedEvent delivered to this activity by redrawing only the address
     * section from the event's address, which may be null.
     */
    @Subscribe
    public final void addressManage(AddressChangedEvent event) {
        this.initAddressUI(event.getAddresInfo());
    }

    /**
     * The private constructor leaves the static Companion field as the only instance;
     * getKEY_GOODSID returns "goodsId".
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getKEY_GOODSID() {
            return KEY_GOODSID;
        }


    }
}
