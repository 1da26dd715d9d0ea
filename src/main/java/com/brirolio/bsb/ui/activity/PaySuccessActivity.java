/*
 * Shows the result screen after a step exchange, driven by string values that arrive as Intent
 * extras in its public fields. initView wires the view-order and share buttons, and initData uses
 * those values to pick the title, description, frozen-goods block and red-packet amount. For a new
 * user it asks the presenter for free-goods data, and showFreeGoods, the contract callback,
 * reworks the same views. The Back key and the button handlers open other screens through ARouter
 * and close this one.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.config.FlagManager;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.model.bean.PaySuccessFreeGoodsBean;
import com.brirolio.bsb.mvp.contract.PaySuccessContract;
import com.brirolio.bsb.mvp.presenter.PaySuccessPresenter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Other screens open this page by building this ARouter path with the extras below.
 */
@Route(path = "/jump/paySuccess")
public final class PaySuccessActivity extends BaseActivity<PaySuccessContract, PaySuccessPresenter> implements PaySuccessContract {
   /**
    * The base class reaches the presenter through getMPresenter and setMPresenter, and initData
    * uses it for the free-goods request.
    */
   private PaySuccessPresenter mPresenter = new PaySuccessPresenter();
   /**
    * The "" defaults only hold until injection, because a missing extra sets a field to null;
    * TextUtils.isEmpty and "1".equals both accept null, so the checks in initData still work.
    */
   @Autowired
   public String orderId = "";
   @Autowired
   public String coolGoodsImg = "";
   @Autowired
   public String endCoolTime = "";
   @Autowired
   public String goodsId = "";
   @Autowired
   public String isTargetGoods = "";
   /**
    * This field has no default; it is only compared through "1".equals, so null reads as "not a
    * new user".
    */
   @Autowired
   public String isNew;
   @Autowired
   public String randomAmount = "";
   @Autowired
   public String diamondPriceValue = "";
   public static final PaySuccessActivity.Companion Companion = new PaySuccessActivity.Companion();
   /**
    * These are the key names the launching side should use; the injector reads fixed strings, so
    * they only work while they equal those strings.
    */
   private static String ORDERID = "orderId";
   private static String COOLGOODSIMG = "coolGoodsImg";
   private static String ENDCOOLTIME = "endCoolTime";
   private static String GOODSID = "goodsId";
   private static String ISTARGETGOODS = "isTargetGoods";
   private static String ISNEW = "isNew";
   private static String RANDOMEAMOUT = "randomAmount";
   private static String DIAMONDPRICEVALUE = "diamondPriceValue";

   @Override
   protected PaySuccessPresenter getMPresenter() {
      return this.mPresenter;
   }

   @Override
   protected void setMPresenter(PaySuccessPresenter mPresenter) {
      this.mPresenter = mPresenter;
   }

   @Override
   protected void setStatusBar() {
      StatusBarUtil.setStatusBar(this.getMActivity());
   }

   @Override
   protected int getLayout() {
      return R.layout.activity_pay;
   }

   @Override
   @SuppressLint({"CheckResult"})
   protected void initView() {
      this.setTitleText(R.string.pay_success_title);
      TextView orderView = (TextView)this.findViewById(R.id.pay_success_order);
      // throttleClicks with 1L limits rapid repeat taps; each click that passes opens order
      // detail, logs the click and closes this screen.
      ViewUtils.throttleClicks(orderView, 1L).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            // orderId is put under OrderDetailActivity's own key name so that screen can read it.
            ARouter.getInstance().build("/jump/orderDetail").withString(OrderDetailActivity.Companion.getORDERID(), PaySuccessActivity.this.orderId).navigation();
            AnalyticsUtil.INSTANCE.trackClick(PaySuccessActivity.this.getMActivity(), FlagManager.firstModuleName, "兑换成功", "查看订单");
            PaySuccessActivity.this.backActivity();
         }
      });
      TextView callFriendView = (TextView)this.findViewById(R.id.pay_success_call_friend);
      ViewUtils.throttleClicks(callFriendView, 1L).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            // Shares the commodity-details route for goodsId; unlike the order button, this
            // handler leaves the page open.
            ShareUtils.INSTANCE.share(PaySuccessActivity.this.getMActivity(), PaySuccessActivity.this, ShareRouteEnum.SHARE_COMMODITY_DETAILS_SHARING.getCode(), "支付成功-喊好友也来换一个", PaySuccessActivity.this.goodsId, -1, "", "支付成功", null, 0, null, null);
            AnalyticsUtil.INSTANCE.trackClick(PaySuccessActivity.this.getMActivity(), FlagManager.firstModuleName, "兑换成功", "喊好友也来换一个");
         }
      });
   }

   @Override
   @SuppressLint({"CheckResult", "ResourceAsColor", "SetTextI18n"})
   protected void initData() {
      // The frozen-goods block and dark background appear only when a cool-down end value was
      // passed.
      if (!TextUtils.isEmpty(this.endCoolTime)) {
         TextView titleView = (TextView)this.findViewById(R.id.tv_exchange_success_btn);
         titleView.setText("兑换成功");
         TextView descView = (TextView)this.findViewById(R.id.tv_exchange_success_eaasy);
         descView.setText("恭喜您用步数兑换了一件商品\n消息分享给好友，邀请成功率更高");
         RelativeLayout frozenLayout = (RelativeLayout)this.findViewById(R.id.rl_center_frozen);
         ViewUtils.show(frozenLayout);
         View blackBackground = this.findViewById(R.id.fl_pay_black_bg);
         ViewUtils.show(blackBackground);

         // For example, "A|B" puts A in the next-date view and B in the time view. A value without
         // '|' gives one part, so parts.get(1) throws after A is already shown, and the catch
         // shows a toast.
         try {
            // endCoolTime holds the next exchange date and the time, separated by '|'
            List<String> parts = StringsKt.split(this.endCoolTime, new String[]{"|"}, false, 0);
            TextView nextDateView = (TextView)this.findViewById(R.id.tv_next_exchange_date);
            nextDateView.setText(parts.get(0));
            TextView timeView = (TextView)this.findViewById(R.id.pay_success_time);
            timeView.setText(parts.get(1));
         } catch (Exception e) {
            ToastUtils.showShort("系统错误");
         }
      }

      // The amount is appended as raw text without parsing, so "5.20" shows as "红包金额：¥5.20" and
      // any non-empty string is displayed.
      if (!TextUtils.isEmpty(this.randomAmount)) {
         TextView moneyView = (TextView)this.findViewById(R.id.tv_packet_money);
         ViewUtils.show(moneyView);
         moneyView.setText("红包金额：¥" + this.randomAmount);
      }

      // The branches are exclusive and isNew wins over isTargetGoods. In the new-user branch the
      // title stays as the layout or the cool-down block left it, until showFreeGoods changes the
      // description.
      if ("1".equals(this.isNew)) {
         String userId = UserInfoUtil.INSTANCE.getUserId(this.getMActivity());
         // The request's result is not awaited here. showFreeGoods loads its own image into the
         // same goods view, replacing the coolGoodsImg image if it runs afterwards.
         this.getMPresenter().getFreeGoods(userId);
      } else if ("1".equals(this.isTargetGoods)) {
         TextView textView = (TextView)this.findViewById(R.id.tv_exchange_success_eaasy);
         textView.setText("成功兑换了目标商品，去设置\n一个新目标吧！");
         textView = (TextView)this.findViewById(R.id.tv_exchange_success_btn);
         textView.setText("恭喜您！");
         LinearLayout buttonLayout = (LinearLayout)this.findViewById(R.id.pay_success_btn);
         // Hides the normal order and share buttons so that only the set-target button remains.
         buttonLayout.setVisibility(View.GONE);
         textView = (TextView)this.findViewById(R.id.pay_success_set_target);
         textView.setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.pay_success_set_target)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               ARouter.getInstance().build("/jump/replaceTargetGoods").navigation();
               AnalyticsUtil.INSTANCE.trackClick(PaySuccessActivity.this.getMActivity(), FlagManager.firstModuleName, "兑换成功", "去设置新目标");
               PaySuccessActivity.this.finish();
            }
         });
      } else {
         // This default text is the same as the cool-down block's, so it only adds something when
         // endCoolTime was empty.
         TextView textView = (TextView)this.findViewById(R.id.tv_exchange_success_btn);
         textView.setText("兑换成功");
         textView = (TextView)this.findViewById(R.id.tv_exchange_success_eaasy);
         textView.setText("恭喜您用步数兑换了一件商品\n消息分享给好友，邀请成功率更高");
      }

      ImageView goodsView = (ImageView)this.findViewById(R.id.pay_success_freeze_goods);
      // This runs for every branch, so the goods image is always requested, with goods_placeholder
      // passed as the placeholder drawable.
      ImageLoader.INSTANCE.loadImage(this.getMActivity(), this.coolGoodsImg, R.drawable.goods_placeholder, goodsView);
   }

   @Override
   @SuppressLint({"SetTextI18n"})
   public void showFreeGoods(PaySuccessFreeGoodsBean data) {
      TextView textView = (TextView)this.findViewById(R.id.pay_success_order);
      textView.setVisibility(View.GONE);
      textView = (TextView)this.findViewById(R.id.pay_success_exchange_conditions);
      textView.setVisibility(View.VISIBLE);
      textView = (TextView)this.findViewById(R.id.tv_exchange_success_eaasy);
      textView.setText("恭喜您在步数宝免费兑换了第\n一个商品！");
      textView = (TextView)this.findViewById(R.id.pay_success_call_friend);
      textView.setText("去看看我还差多少");
      textView = (TextView)this.findViewById(R.id.pay_success_exchange_conditions);
      textView.setText(data.getResult().getReturnStr());
      ImageView goodsView = (ImageView)this.findViewById(R.id.pay_success_freeze_goods);
      ImageLoader.INSTANCE.loadImage(this, data.getResult().getGoodsImg(), R.drawable.goods_placeholder, goodsView);
      ((TextView)this.findViewById(R.id.pay_success_call_friend)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ARouter.getInstance().build("/jump/mainActivity").navigation();
            AnalyticsUtil.INSTANCE.trackClick(PaySuccessActivity.this.getMActivity(), FlagManager.firstModuleName, "兑换成功", "去看看我还差多少");
            PaySuccessActivity.this.backActivity();
         }
      });
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back always goes to the main screen instead of the previous page, which is typically the
      // payment screen.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Only the first event of a held key is handled here, so holding Back navigates once and
         // the repeats go to super.
         if (event.getRepeatCount() == 0) {
            ARouter.getInstance().build("/jump/mainActivity").navigation();
            this.backActivity();
            return true;
         }
      }

      // Other keys get the default handling.
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // A page view is logged on every resume, so coming back to this screen counts again.
      AnalyticsUtil.INSTANCE.trackPageView(this.getMActivity(), "首页", "兑换成功");
   }

   /**
    * Static accessors for the extra key names; a setter changes the name for every later caller in
    * the process.
    */
   public static final class Companion {
      public final String getORDERID() {
         return PaySuccessActivity.ORDERID;
      }

      public final void setORDERID(String value) {
         PaySuccessActivity.ORDERID = value;
      }

      public final String getCOOLGOODSIMG() {
         return PaySuccessActivity.COOLGOODSIMG;
      }

      public final void setCOOLGOODSIMG(String value) {
         PaySuccessActivity.COOLGOODSIMG = value;
      }

      public final String getENDCOOLTIME() {
         return PaySuccessActivity.ENDCOOLTIME;
      }

      public final void setENDCOOLTIME(String value) {
         PaySuccessActivity.ENDCOOLTIME = value;
      }

      public final String getGOODSID() {
         return PaySuccessActivity.GOODSID;
      }

      public final void setGOODSID(String value) {
         PaySuccessActivity.GOODSID = value;
      }

      public final String getISTARGETGOODS() {
         return PaySuccessActivity.ISTARGETGOODS;
      }

      public final void setISTARGETGOODS(String value) {
         PaySuccessActivity.ISTARGETGOODS = value;
      }

      public final String getISNEW() {
         return PaySuccessActivity.ISNEW;
      }

      public final void setISNEW(String value) {
         PaySuccessActivity.ISNEW = value;
      }

      public final String getRANDOMEAMOUT() {
         return PaySuccessActivity.RANDOMEAMOUT;
      }

      public final void setRANDOMEAMOUT(String value) {
         PaySuccessActivity.RANDOMEAMOUT = value;
      }

      public final String getDIAMONDPRICEVALUE() {
         return PaySuccessActivity.DIAMONDPRICEVALUE;
      }

      public final void setDIAMONDPRICEVALUE(String value) {
         PaySuccessActivity.DIAMONDPRICEVALUE = value;
      }

      private Companion() {
      }
   }
}
