/*
 * Shows one order's detail screen and lets the user cancel, pay for or confirm receipt of that
 * order. initData picks the order id and asks OrderDetailPresenter for the detail, and the
 * presenter calls back into showOrderDetailInfo, which fills the address, goods, price, times and
 * service entries and calls orderStatus to lay out the controls for the current status. For
 * shipped or unpaid orders with under one day left, startRun ticks a countdown every second
 * through timeHandler, using the shared mDay/mHour/mMin/mSecond fields that the status method sets
 * first. Cancel, pay and confirm go through the presenter, and their success callbacks or a
 * WxPayEvent stop the countdown and reload the detail or leave the page.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.config.FlagManager
import com.brirolio.bsb.eventbus.event.OrderRefreshEvent
import com.brirolio.bsb.eventbus.event.WxPayEvent
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.model.bean.OrderDetailBean
import com.brirolio.bsb.model.bean.WXPayBean
import com.brirolio.bsb.mvp.contract.OrderDetailView
import com.brirolio.bsb.mvp.presenter.OrderDetailPresenter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.JumpUtil
import com.brirolio.bsb.util.ServiceUtil
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.TimeUtils
import com.brirolio.bsb.ui.dialog.OnlineServiceDialog
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 订单详情页面
 */
@Route(path = "/jump/orderDetail")
class OrderDetailActivity : BaseActivity<OrderDetailView, OrderDetailPresenter>(), OrderDetailView {
    /**
     * Calls the base setup first, then offsets the toolbar tbOrderDetail through StatusBarUtil.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarPadding(mActivity, tbOrderDetail)
    }

    override var mPresenter: OrderDetailPresenter = OrderDetailPresenter()
    /**
     * Created on the first cancel request and reused after that, so repeated taps share one Dialog
     * instance.
     */
    private var cancelOrderDialog: Dialog? = null
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity.
     * handleMessage adds nothing, so this handler only runs the countdown Runnable posted with
     * postDelayed.
     */
    @SuppressLint("HandlerLeak")
    private var timeHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }
    companion object {
        val ORDERID = "orderId"
    }

    @Autowired
    @JvmField var orderId: String? = ""
    /**
     * Seconds left, copied once when a countdown starts. The ticks never change it, so while it is
     * non-zero the run check stays true until the activity finishes or the callbacks are removed.
     */
    private var mTotalTime: Long =0
    private var mOnlineServiceDialog: OnlineServiceDialog? = null
    /**
     * Together with mDay, mMin and mSecond this holds the remaining time split into fields.
     * computeTime decrements them in place each tick.
     */
    private var mHour: Long =0
    private var mDay: Long =0
    private var mMin: Long =0
    private var mSecond: Long =0
    /**
     * Stays null until the first countdown starts. The status methods check it so that a second
     * detail load cannot post a second ticker.
     */
    private var runnable: Runnable? = null
    // Closes the ticking text: a shipped order counts down to its automatic receipt, an unpaid one
    // to the end of its payment time.
    private var mTimeSuffix = "自动确认"
    /**
     * Optional bean injected by ARouter. When present, its orderId takes priority over the routed
     * orderId.
     */
    @Autowired
    @JvmField
    var mBaseBean: BaseBean? = null
    override fun getLayout(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Back and online service clicks are wired here. Order-specific clicks wait until detail data
     * arrives.
     */
    override fun initView() {
        tvOrderDetailBack.setOnClickListener { backActivity() }
        rl_order_online_service.setOnClickListener { ServiceUtil.ServiceJumper.jump(mActivity) }
    }

    /**
     * Runs the detail request once. Every later orderId!! in this class sits behind a click or
     * callback that only exists after this request succeeded.
     */
    override fun initData() {
        if (mBaseBean != null) {
            orderId = mBaseBean!!.orderId
        }
        // A null or empty id shows a toast and skips the request, so the layout keeps its default
        // views.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("数据异常")
            return
        }
        mPresenter.getOrderDetail(orderId!!)
    }

    /**
     * The presenter's success callback. A null response shows a toast and changes nothing else.
     * The steps run in order, and later steps override views set by earlier ones.
     */
    @SuppressLint("SetTextI18n")
    override fun showOrderDetailInfo(data: OrderDetailBean?) {
        if (data == null) {
            ToastUtils.showShort("服务器数据错误")
            return
        }

        // The address block stays visible only when contactUser, contactPhone and address are all
        // non-null and non-empty. Any missing or empty field hides it.
        if (data.result.address == null) {
            ViewUtils.hide(ll_choose_address)
        } else if (data.result.address.contactUser == null || data.result.address.contactPhone == null || data.result.address.address == null) {
            ViewUtils.hide(ll_choose_address)
        } else if (!TextUtils.isEmpty(data.result.address.contactUser) && !TextUtils.isEmpty(data.result
                .address.contactPhone) && !TextUtils.isEmpty(data.result.address.address)) {
            ViewUtils.show(ll_choose_address)
            tv_receiver.text = "收货人：" + data.result.address.contactUser
            tv_receiver_tel_num.text = data.result.address.contactPhone
            tvReceiverAdderss.text = "收货地址：" + data.result.address.address
        } else {
            ViewUtils.hide(ll_choose_address)
        }
        // Runs after the address block because, for telephone top-up or red envelope goods,
        // showLogisticsInfo hides ll_choose_address again.
        orderStatus(data.result.status,data)
        //商品
        tvGoodsName.text = data.result.goodsName
        ImageLoader.loadImage(mActivity, data.result.goodsImg, tvGoodsImage)
        tvGoodsNum.text = "x" + data.result.exchangeNum
        // Must run before the logistics click can fire, since that click reads the price text this
        // call writes into tvOrderDetailGoosPrice.
        goodsPriceShow(data)
        // Postage shows only when the field is non-empty and not exactly the string "0". For
        // example, "0.00" is still shown as "¥0.00".
        if (!TextUtils.isEmpty(data.result.postage) && data.result.postage != "0") {
            ViewUtils.show(rl_OrderDetailPostage)
            tvOrderDetailPostage.text = "¥" + data.result.postage
        } else {
            ViewUtils.hide(rl_OrderDetailPostage)
        }
        //订单信息
        if (data.result.orderId == null) {
            ViewUtils.hide(llOrderId)
        } else {
            ViewUtils.show(llOrderId)
            tvOrderID.text = data.result.orderOutid
        }
        if (data.result.exchangeTime == null) {
            ViewUtils.hide(llOrderTime)
        } else {
            ViewUtils.show(llOrderTime)
            tvOrderTime.text = data.result.exchangeTime
        }
        if (data.result.sendTime == null) {
            ViewUtils.hide(llSendTime)
        } else {
            ViewUtils.show(llSendTime)
            tvSendTime.text = data.result.sendTime
        }
        if (data.result.confirmationTime == null) {
            ViewUtils.hide(llFinishTime)
        } else {
            ViewUtils.show(llFinishTime)
            tvFinishTime.text = data.result.confirmationTime
        }

        // Decides which of the two contact rows, or the whole service block, is visible.
        isShowOnlineService(data)

        // The listener is set again on every detail load, so the dialog always gets the latest
        // contact phone and time.
        rl_order_call_phone.setOnClickListener {
            mOnlineServiceDialog = OnlineServiceDialog(mActivity,data.result.contactPhone,data.result.contactTime)
            mOnlineServiceDialog?.show()
        }

        // Passes the goods and tracking data to the express detail page, using the keys from
        // LogisticsInfoActivity's companion. The price is the displayed text, not a raw field.
        rl_logistics_information.setOnClickListener {
            val bundle = Bundle()
            bundle.putString((LogisticsInfoActivity.Companion as LogisticsInfoActivity.Companion).getGOODSIMG(),data.result.goodsImg)
            bundle.putString((LogisticsInfoActivity.Companion as LogisticsInfoActivity.Companion).getGOODSNAME(),data.result.goodsName)
            bundle.putString((LogisticsInfoActivity.Companion as LogisticsInfoActivity.Companion).getGOODSPRICE(),tvOrderDetailGoosPrice?.text?.toString())
            bundle.putString((LogisticsInfoActivity.Companion as LogisticsInfoActivity.Companion).getLOGISTICSNUM(),data.result.trackingNumber)
            bundle.putString((LogisticsInfoActivity.Companion as LogisticsInfoActivity.Companion).getLOGISTICSCODE(),data.result.trackingCode)
            gotoActivity("/jump/expressDetail",bundle)
        }

        // Runs after orderStatus, so a non-empty randomAmount replaces the fixed "￥0.5" that
        // showLogisticsInfo writes for red envelope goods. This method never hides rl_packet.
        if (!TextUtils.isEmpty(data.result.randomAmount) ) {
            ViewUtils.show(rl_packet)
            tv_packet_cash.text = "¥"+data.result.randomAmount
        }
    }

    /**
     * Uses the values 1 and -1. flag 1 with onlineService 1 shows both rows and the divider; flag
     * 1 with -1 shows only the online service row; flag -1 with 1 shows only the call row. Any
     * other pair, including 0 or a null-like value, hides ll_order_service.
     */
    private fun isShowOnlineService(data: OrderDetailBean) {
        if (data.result.flag == 1 && data.result.onlineService == 1) {
            ViewUtils.show(rl_order_online_service)
            ViewUtils.show(view_order_line)
            ViewUtils.show(rl_order_call_phone)
        } else if (data.result.flag == 1 && data.result.onlineService == -1) {
            ViewUtils.show(rl_order_online_service)
        } else if (data.result.flag == -1 && data.result.onlineService == 1) {
            ViewUtils.show(rl_order_call_phone)
        } else {
            ViewUtils.hide(ll_order_service)
        }
    }
    /**
     * Picks the price text from the first matching branch. goodsSinglePrice must parse as an
     * integer, otherwise Integer.parseInt throws. If no branch matches, the price views keep
     * whatever they showed before.
     */
    @SuppressLint("SetTextI18n")
    private fun goodsPriceShow(data: OrderDetailBean) {
        if (Integer.parseInt(data.result.goodsSinglePrice) >= 0 && ViewUtils.parseDouble(data.result.goodsSingleCash) == 0.0 && data.result.goodsDiamondPriceValue == "0") {
            ViewUtils.show(ivGolds)
            tvOrderDetailGoosPrice.text = data.result.goodsSinglePrice
            ivOrderGold?.let { ViewUtils.show(it) }
            tvActualPay?.text = data.result.goodsSinglePrice
        } else if (ViewUtils.parseDouble(data.result.goodsSingleCash) > 0 && data.result.goodsSinglePrice == "0" && data.result.goodsDiamondPriceValue == "0") {
            ViewUtils.show(ivGolds)
            tvOrderDetailGoosPrice.text = data.result.goodsSinglePrice + "+¥" + data.result.goodsSingleCash + "元"
            ivOrderGold?.let { ViewUtils.show(it) }
            tvActualPay?.text = data.result.goodsSinglePrice + "+¥" + data.result.goodsSingleCash + "元"
        } else if (Integer.parseInt(data.result.goodsSinglePrice) > 0 && ViewUtils.parseDouble(data.result.goodsSingleCash) > 0 && data.result.goodsDiamondPriceValue == "0") {
            ViewUtils.show(ivGolds)
            tvOrderDetailGoosPrice.text = data.result.goodsSinglePrice + "+¥" + data.result.goodsSingleCash + "元"
            ivOrderGold?.let { ViewUtils.show(it) }
            tvActualPay?.text = data.result.goodsSinglePrice + "+¥" + data.result.goodsSingleCash + "元"
        } else if (Integer.parseInt(data.result.goodsSinglePrice) > 0 && data.result.goodsDiamondPriceValue != "0") {
            ViewUtils.show(ivGolds)
            tvOrderDetailGoosPrice.text = data.result.goodsSinglePrice + "+" + data.result.goodsDiamondPriceValue + "个火力值"
            ivOrderGold?.let { ViewUtils.show(it) }
            tvActualPay?.text = data.result.goodsSinglePrice + "+" + data.result.goodsDiamondPriceValue + "个火力值"
        }
    }

    /**
     * Inflates a new content view on every call and sets it on the reused Dialog, so the button
     * listeners always belong to the view on screen. The dialog can only be closed with its
     * buttons.
     */
    private fun showCancleDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_cancle_order, null, false)
        if (cancelOrderDialog == null) {//取消订单
            cancelOrderDialog = Dialog(mActivity, R.style.Theme_AppCompat_Light_Dialog)
        }
        view.findViewById<TextView>(R.id.tv_dialog_message).text = "确认要取消此订单吗"
        cancelOrderDialog?.setContentView(view)
        cancelOrderDialog?.setCancelable(false)
        cancelOrderDialog?.setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.tv_step_cencel).setOnClickListener { cancelOrderDialog?.cancel() }
        view.findViewById<TextView>(R.id.tv_step_confirm).setOnClickListener {
            cancelOrderDialog?.cancel()
            // The dialog is closed before the request is sent. cancelOrderSuccess then stops the
            // countdown and reloads.
            mPresenter.cancelOrder(orderId!!)
        }

        // Skips show() while the dialog is already visible, so a double tap does not stack calls.
        if (!cancelOrderDialog?.isShowing!!) {
            cancelOrderDialog?.show()
        }
    }

    /**
     * 1卖家已发货;2未发货;3待支付;5订单已取消;11已完成
     */
    private fun orderStatus(status: Int, data: OrderDetailBean) {
        // Any status not listed leaves every status view as the layout or a previous load left it.
        when (status) {
            1 -> {
                //卖家已发货
                orderStatusShipped(data)
            }
            2 -> OrderStatusUnshiped()
            3 -> orderStatusToBePaid(data)
            5 -> orderStatusCancle()
            11 -> orderStatusFinished(data)
        }
    }

    /**
     * 交易完成
     */
    private fun orderStatusFinished(data: OrderDetailBean) {
        // A completed order hides all action buttons and shows only the single status line and the
        // finished icon.
        ViewUtils.hide(tvConfirmFinish)
        ViewUtils.hide(rlConfirmFinish)
        ViewUtils.hide(tvCancelOrder)
        ViewUtils.hide(tvPayOrder)
        ViewUtils.hide(ll_confirm)
        ViewUtils.show(tvOrderStatusSingle)
        ViewUtils.show(iv_status_finish)
        ViewUtils.hide(iv_status_waitsend)
        ViewUtils.hide(iv_status_send)
        ViewUtils.hide(iv_status_colsed)
        ViewUtils.hide(iv_status_waitpay)
        showLogisticsInfo(data.result.goodsProperty, data.result.address?.contactPhone,data.result.trackingNumber)
        tvOrderStatus.text = "交易完成"
        tvOrderStatusSingle.text = "交易完成"
        (tvOrderStatus.layoutParams as LinearLayout.LayoutParams).topMargin = 50
        // This sets the text gravity inside the TextView. The unshipped case sets layout gravity
        // on the params instead. The params cast requires tvOrderStatus to sit in a LinearLayout.
        tvOrderStatus.gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * 订单取消
     */
    private fun orderStatusCancle() {
        // A cancelled order shows ll_confirm without any buttons, so that it can carry the message
        // set below.
        ViewUtils.hide(tvConfirmFinish)
        ViewUtils.hide(rlConfirmFinish)
        ViewUtils.hide(tvCancelOrder)
        ViewUtils.show(ll_confirm)
        ViewUtils.hide(tvOrderStatusSingle)
        ViewUtils.hide(tvPayOrder)
        ViewUtils.hide(iv_status_finish)
        ViewUtils.hide(iv_status_waitsend)
        ViewUtils.hide(iv_status_send)
        ViewUtils.show(iv_status_colsed)
        ViewUtils.hide(iv_status_waitpay)
        tvOrderStatusSingle.text = "订单取消"
        tvOrderStatus.text = "订单取消"
        tvConfirmOrderTime.text = "订单因未支付取消"
        (tvOrderStatus.layoutParams as LinearLayout.LayoutParams).topMargin = 50
        tvOrderStatus.gravity = Gravity.CENTER_VERTICAL

    }

    /**
     * 待买家支付
     */
    private fun orderStatusToBePaid(data: OrderDetailBean) {
        // An unpaid order shows the cancel and pay buttons. The remaining payment time comes from
        // invalidTime, a string parsed as seconds. Zero or negative values set no text and start
        // no countdown.
        ViewUtils.hide(tvConfirmFinish)
        ViewUtils.show(rlConfirmFinish)
        ViewUtils.show(tvCancelOrder)
        ViewUtils.show(ll_confirm)
        ViewUtils.hide(tvOrderStatusSingle)
        ViewUtils.show(tvPayOrder)
        ViewUtils.hide(iv_status_finish)
        ViewUtils.hide(iv_status_waitsend)
        ViewUtils.hide(iv_status_send)
        ViewUtils.hide(iv_status_colsed)
        ViewUtils.show(iv_status_waitpay)
        tvOrderStatus.text = "等待买家支付"
        tvOrderStatusSingle.text = "等待买家支付"
        mTimeSuffix = ""
        // invalidTime is in seconds: from 86400 (one day) up it is shown once as a formatted span
        // with no countdown, and the millisecond argument is that value times 1000, e.g. 90000 s
        // becomes 90000000 ms.
        if (Integer.parseInt(data.result.invalidTime) >= 86400) {//大于24小时
            tvConfirmOrderTime.text = "时间还剩" + TimeUtils.DateFormatter.format(Integer.parseInt(data.result.invalidTime) * 1000L, true)
        } else if (Integer.parseInt(data.result.invalidTime) > 0 && Integer.parseInt(data.result.invalidTime) < 86400) {//不足24小时规定时间
            // Example: 3725 s gives mDay 0, mHour 1, mMin 2, mSecond 5. Because this branch only
            // accepts values below 86400, mDay is always 0 here.
            mTotalTime = Integer.parseInt(data.result.invalidTime)!!.toLong()
            mDay = mTotalTime / 86400
            mHour = (mTotalTime - mDay * 24 * 60 * 60) / 3600
            mMin = (mTotalTime - mDay * 24 * 60 * 60 - mHour * 3600) / 60
            mSecond = mTotalTime - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60
            // mTotalTime is above zero in this branch, so only the null check decides whether a
            // ticker starts.
            if (mTotalTime != 0L && runnable == null)
                startRun()
        }

        tvCancelOrder.setOnClickListener { showCancleDialog() }

        // Payment is requested through the presenter, which answers with showPayResult.
        tvPayOrder.setOnClickListener { mPresenter.payOrder(orderId!!) }

    }

    /**
     * 等待卖家发货
     */
    private fun OrderStatusUnshiped() {
        // An order waiting for shipment shows no actions and no countdown. Only the single status
        // line and the wait-send icon are visible.
        ViewUtils.hide(tvConfirmFinish)
        ViewUtils.hide(rlConfirmFinish)
        ViewUtils.hide(tvCancelOrder)
        ViewUtils.hide(tvPayOrder)
        ViewUtils.hide(iv_status_finish)
        ViewUtils.show(iv_status_waitsend)
        ViewUtils.hide(ll_confirm)
        ViewUtils.show(tvOrderStatusSingle)
        ViewUtils.hide(iv_status_send)
        ViewUtils.hide(iv_status_colsed)
        ViewUtils.hide(iv_status_waitpay)
        tvOrderStatusSingle.text = "等待卖家发货"
        tvOrderStatus.text = "等待卖家发货"
        // Unlike the other statuses, this sets layout gravity and the margin on the shared params
        // object. The margin is in pixels.
        val params = tvOrderStatus.layoutParams as LinearLayout.LayoutParams
        params.gravity = Gravity.CENTER_VERTICAL
        params.topMargin = 50
    }

    /**
     * 卖家已发货
     */
    private fun orderStatusShipped(data: OrderDetailBean) {
        // A shipped order shows the confirm-receipt controls. The text is fixed when
        // lastConfirmationTime is one day or more; below that it ticks.
        ViewUtils.show(tvConfirmFinish)
        ViewUtils.show(rlConfirmFinish)
        ViewUtils.show(ll_confirm)
        ViewUtils.hide(tvOrderStatusSingle)
        ViewUtils.hide(tvCancelOrder)
        ViewUtils.hide(tvPayOrder)
        ViewUtils.hide(iv_status_finish)
        ViewUtils.hide(iv_status_waitsend)
        ViewUtils.show(iv_status_send)
        ViewUtils.hide(iv_status_colsed)
        ViewUtils.hide(iv_status_waitpay)
        showLogisticsInfo(data.result.goodsProperty, data.result.address?.contactPhone,data.result.trackingNumber)
        tvOrderStatus.text = "商家已发货"
        tvOrderStatusSingle.text = "商家已发货"
        mTimeSuffix = "自动确认"
        // lastConfirmationTime is in seconds, handled the same way as invalidTime: from one day up
        // it is shown once, under one day it ticks every second.
        if (data.result.lastConfirmationTime >= 86400) {
            tvConfirmOrderTime.text = "还剩" + TimeUtils.DateFormatter.format(data.result.lastConfirmationTime * 1000L, true) + "自动确认"
        } else if (data.result.lastConfirmationTime > 0 && data.result.lastConfirmationTime < 86400) {
            // Example: 86399 s gives mDay 0, mHour 23, mMin 59, mSecond 59, and the first tick
            // then shows "还剩23:59:58自动确认".
            mTotalTime = data.result.lastConfirmationTime!!.toLong()
            mDay = mTotalTime / 86400
            mHour = (mTotalTime - mDay * 24 * 60 * 60) / 3600
            mMin = (mTotalTime - mDay * 24 * 60 * 60 - mHour * 3600) / 60
            mSecond = mTotalTime - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60
            if (mTotalTime != 0L && runnable == null)
                startRun()
        }

        // On success the presenter calls confirmOrderSuccess, which leaves this page.
        tvConfirmFinish.setOnClickListener { mPresenter.confirmReceipt(orderId!!) }
    }

    /**
     * Stops the payment countdown before reloading, so the ticker does not keep writing after the
     * status changes.
     */
    override fun cancelOrderSuccess() {
        stopRun()
        mPresenter.getOrderDetail(orderId!!)
    }

    /**
     * Opens the order list with the value 2 under MyOrderActivity's position key, then closes this
     * page.
     */
    override fun confirmOrderSuccess() {
        gotoActivity("/jump/myOrders",(MyOrderActivity.Companion as MyOrderActivity.Companion).getPOSITION(),2)
        finish()
    }

    /**
     * Forwards the five signed fields of the presenter's pay response to JumpUtil.pay. The paid
     * state arrives later through the wxpay subscriber.
     */
    override fun showPayResult(data: WXPayBean) {
        JumpUtil.pay(mActivity,
                data.result.mchId,
                data.result.packages,
                data.result.nonceStr,
                data.result.timeStamp,
                data.result.paySign)
    }

    //时间计算
    private fun computeTime() {
        // Decrements with borrowing. Example: 01:00:00 turns mSecond into -1, so it becomes 59 and
        // mMin becomes -1, which becomes 59 and takes one hour, giving 00:59:59. mDay is clamped
        // at 0.
        mSecond--
        if (mSecond < 0) {
            mMin--
            mSecond = 59
            if (mMin < 0) {
                mMin = 59
                mHour--
                if (mHour < 0) {
                    mHour = 23
                    mDay--
                    if (mDay < 0) {
                        mDay = 0
                    }
                }
            }
        }
    }

    /**
     * Makes the time text visible and posts the first tick one second later. Each tick decrements
     * the fields before drawing, so the first text shown is one second below the start value.
     */
    private fun startRun() {
        ViewUtils.show(tvConfirmOrderTime)
        runnable = object : Runnable {

            @SuppressLint("SetTextI18n")
            override fun run() {
                if (mTotalTime != 0L) {
                    // The next tick is posted before this one draws. Ticks keep coming every
                    // second until stopRun, onDestroy or finish stops them.
                    timeHandler.postDelayed(this, 1000)
                    computeTime()
                    // Each of hours, minutes and seconds below 10 gets a leading "0". Example: 1,
                    // 2, 5 draws "还剩01:02:05" followed by mTimeSuffix. mDay is not drawn.
                    if (mHour >= 10) {
                        if (mMin >= 10) {
                            if (mSecond >= 10)
                                tvConfirmOrderTime.text = "还剩" + mHour + ":" + mMin + ":" + mSecond + mTimeSuffix
                            else
                                tvConfirmOrderTime.text = "还剩" + mHour + ":" + mMin + ":0" + mSecond + mTimeSuffix
                        } else {
                            if (mSecond >= 10)
                                tvConfirmOrderTime.text = "还剩" + mHour + ":0" + mMin + ":" + mSecond + mTimeSuffix
                            else
                                tvConfirmOrderTime.text = "还剩" + mHour + ":0" + mMin + ":0" + mSecond + mTimeSuffix
                        }
                    } else {
                        if (mMin >= 10) {
                            if (mSecond >= 10)
                                tvConfirmOrderTime.text = "还剩0" + mHour + ":" + mMin + ":" + mSecond + mTimeSuffix
                            else
                                tvConfirmOrderTime.text = "还剩0" + mHour + ":" + mMin + ":0" + mSecond + mTimeSuffix
                        } else {
                            if (mSecond >= 10)
                                tvConfirmOrderTime.text = "还剩0" + mHour + ":0" + mMin + ":" + mSecond + mTimeSuffix
                            else
                                tvConfirmOrderTime.text = "还剩0" + mHour + ":0" + mMin + ":0" + mSecond + mTimeSuffix
                        }
                    }

                    // When every field reaches zero, the text is hidden and the activity closes.
                    // onDestroy then removes the tick already posted above.
                    if (mDay == 0L && mHour == 0L && mMin == 0L && mSecond == 0L) {
                        tvConfirmOrderTime.visibility = View.INVISIBLE
                        finish()
                    }
                }
            }
        }
        timeHandler.postDelayed(runnable, 1000)
    }

    /**
     * Hides the time text and removes only this runnable. runnable stays set, so the status
     * methods will not start a new ticker later.
     */
    private fun stopRun() {
        if (tvConfirmOrderTime != null)
            ViewUtils.hide(tvConfirmOrderTime)
        timeHandler.removeCallbacks(runnable)
    }

    /**
     * Posts OrderRefreshEvent(true) on the default EventBus every time this page pauses, including
     * when it is only covered by another screen.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(OrderRefreshEvent(true))
    }

    /**
     * Stops the ticker and then clears every pending callback and message on timeHandler, so no
     * tick touches views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timeHandler != null){
            stopRun()
            timeHandler.removeCallbacksAndMessages(null)
        }

    }

    /**
     * Reports the page start to analytics under the module name held in FlagManager.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackPageStart(mActivity,FlagManager.firstModuleName,"订单详情")
    }

    @Subscribe
    fun wxpay(event: WxPayEvent) {
        // The order is paid, so its payment countdown stops before the refreshed detail shows it.
        stopRun()
        mPresenter.getOrderDetail(orderId!!)
    }

    @SuppressLint("SetTextI18n")
    private fun showLogisticsInfo(goodsProperty: String?, contactNum: String?, trackingNumber: String?) {
        // For telephone top-up, the contact phone of the address is shown as the number that was
        // topped up.
        if (goodsProperty == "TELRECHANGE") {
            ViewUtils.hide(ll_choose_address)
            ViewUtils.hide(rl_logistics_information)
            ViewUtils.show(tv_order_phone_number)
            tv_order_phone_number.text = "充值号码:$contactNum"
        } else if (goodsProperty == "REDENVELOPE") {
            ViewUtils.hide(tv_order_phone_number)
            ViewUtils.hide(ll_choose_address)
            ViewUtils.hide(rl_logistics_information)
            ViewUtils.show(rl_packet)
            tv_packet_cash.text = "￥0.5"
        } else if(TextUtils.isEmpty(trackingNumber)){
            ViewUtils.hide(rl_logistics_information)
        }else{
            ViewUtils.show(rl_logistics_information)
            tv_logistics_num.text = trackingNumber
        }
    }
}
