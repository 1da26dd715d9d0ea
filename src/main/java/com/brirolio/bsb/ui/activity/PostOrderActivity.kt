/*
 * Shows the order-confirmation screen for exchanging one product and places the order. initData
 * resolves goodsId and asks the presenter for the product detail. showOrderInfo stores that detail
 * in mData, fills the views according to goodsProperty and wires the exchange button. The button
 * validates the input, then opens a confirmation dialog whose confirm button calls createOrder.
 * createResult either starts payment and waits for the WxPayEvent or PayFailEvent EventBus events,
 * or goes straight to the pay-success route. Address edits return through onActivityResult or
 * AddressChangedEvent.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.MyApplication
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.PostOrderView
import com.brirolio.bsb.eventbus.event.AddressChangedEvent
import com.brirolio.bsb.eventbus.event.ClearHealthDataEvent
import com.brirolio.bsb.eventbus.event.DiamondUpdateEvent
import com.brirolio.bsb.eventbus.event.PayFailEvent
import com.brirolio.bsb.eventbus.event.WxPayEvent
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.model.bean.CreateOrderBean
import com.brirolio.bsb.model.bean.ProductDetailBean
import com.brirolio.bsb.parseInt
import com.brirolio.bsb.presenter.ProductPresenter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.JumpUtil
import com.brirolio.bsb.util.PhoneCheckUtil
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UserInfoUtil

import kotlinx.android.synthetic.main.activity_post_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/jump/commitOrder")
class PostOrderActivity : BaseActivity<PostOrderView, ProductPresenter>(), PostOrderView, TextWatcher {
    override var mPresenter: ProductPresenter = ProductPresenter()

    override fun setStatusBar() {
        super.setStatusBar()
        // Pads the toolbar so its content sits below the status bar.
        StatusBarUtil.setStatusBarPadding(mActivity, tb_post_order)
    }

    /**
     * Zero means no product; initData closes the screen if it is still zero after checking
     * mBaseBean.
     */
    @Autowired
    @JvmField
    var goodsId: Int = 0
    /**
     * Filled by showOrderInfo; createResult and pageJumpARouter dereference it with !!, so they
     * must only run after the detail has loaded.
     */
    private var mData: ProductDetailBean? = null
    /**
     * Set in createResult before either path into pageJumpARouter, which reads it with !!.
     */
    private var mCreateOrderData: CreateOrderBean? = null

    /**
     * "0" means no address chosen; the ENTITY check rejects it, and it is parsed back to Int for
     * createOrder.
     */
    private var mAddressId: String = "0"

    // 性质
    private var goodsProperty: String? = null
    /**
     * Empty until createResult; then passed to the pay-success and pay-fail screens and to
     * analytics.
     */
    private var orderId: String = ""

    // 余额
    private var mBalance: String? = ""

    /**
     * When present, its goodsId takes priority over the goodsId extra.
     */
    @Autowired
    @JvmField
    var mBaseBean: BaseBean? = null

    /**
     * Only forwarded to the confirm and cancel analytics calls.
     */
    @Autowired
    @JvmField
    var goodsHurdle: String = ""

    /**
     * Source tag forwarded unchanged to the analytics calls.
     */
    @Autowired
    @JvmField
    var isFrom: String = ""

    override fun getLayout(): Int {
        return R.layout.activity_post_order
    }

    override fun initView() {
        tv_post_order_back.setOnClickListener {
            backActivity()
        }

        // Opens the address list in selectable mode; the choice comes back in onActivityResult,
        // which does not check the request code 0.
        ll_choose_address.setOnClickListener {
            val intent = Intent(mActivity, AddressManageListActivity::class.java)
            intent.putExtra(AddressManageListActivity.CAN_CLICK, true)
            startActivityForResult(intent, 0)
        }

    }

    override fun initData() {
        if (mBaseBean != null) {
            // For example, a bean whose goodsId is "25" makes goodsId 25, whatever the route extra
            // held.
            goodsId = mBaseBean!!.goodsId.parseInt()
        }

        if (goodsId == 0) {
            backActivity()
            return
        }

        // addressManage repeats this same call, so the detail can load more than once per screen.
        mPresenter.loadProductDetail(goodsId, UserInfoUtil.getUserId(mActivity))
    }

    @SuppressLint("SetTextI18n")
    override fun showOrderInfo(data: ProductDetailBean) {
        mData = data
        goodsProperty = data.result.goodsInfo.goodsProperty

        // Phone top-up goods need no address; the activity itself listens to the phone field so
        // afterTextChanged can check the carrier.
        if (data.result.goodsInfo.goodsProperty == "TELRECHANGE") {
            rl_add_address.visibility = View.GONE
            post_order_address_gone.visibility = View.GONE
            recharge_phone.visibility = View.VISIBLE
            user_recharge_phone.addTextChangedListener(this)
        } else if (data.result.goodsInfo.goodsProperty == "REDENVELOPE") {
            ViewUtils.hide(rl_add_address)
            ViewUtils.hide(user_recharge_phone)
            ViewUtils.hide(post_order_address_gone)
            ViewUtils.show(ll_note)
        } else {
            // Any other property, including ENTITY, goes through the address block.
            initAddressInfo(data)
        }

        // A missing address falls back to "0", which the ENTITY check then rejects.
        mAddressId = if (data.result.address == null) "0" else data.result.address.id.toString()
        // 邮费
        val goodsInfo = data.result.goodsInfo
        // A missing or non-positive cashAndPostage hides the cash row; parseDouble is only called
        // once null is excluded.
        if (goodsInfo.cashAndPostage == null) {
            ViewUtils.hide(rl_post_order_cash)
        } else if (ViewUtils.parseDouble(goodsInfo.cashAndPostage!!) <= 0) {
            ViewUtils.hide(rl_post_order_cash)
        } else {
            ViewUtils.show(rl_post_order_cash)
            tvCash.text = goodsInfo.cashAndPostage + "元"
        }
        // 火力值
        if (goodsInfo.diamondPrice == "0") {
            ViewUtils.hide(rl_post_order_firepower_value)
        } else {
            ViewUtils.show(rl_post_order_firepower_value)
            tvCash_firepower_value.text = goodsInfo.diamondPrice
        }
        if (goodsInfo.postage == null || goodsInfo.postage == "0") {
            ViewUtils.hide(rl_Postage)
        } else {
            tvPostage.text = goodsInfo.postage + "元"
        }

        // 商品名字
        tvPostOrderGoodsName.text = goodsInfo.goodsName
        // 商品图片
        ImageLoader.loadImage(mActivity, goodsInfo.goodsImg, R.drawable.default_img, ivPostOrderGoodsImage)

        // 商品价格
        if (goodsInfo.diamondPrice == "0") {
            tvGoodsPrice.text = goodsInfo.goodsPrice
        } else {
            // Price and diamond amount are joined into one string and passed through
            // Html.fromHtml.
            tvGoodsPrice.text = Html.fromHtml(goodsInfo.goodsPrice + "+" + goodsInfo.diamondPrice + "个火力值")
        }
        // 消耗燃力
        tvBurningForce.text = goodsInfo.goodsPrice
        // 商品实际价格
        if (goodsInfo.cashAndPostage == "0" && goodsInfo.diamondPrice == "0") {
            tvRealPrice.text = goodsInfo.goodsPrice
        } else if (goodsInfo.cashAndPostage == "0" && goodsInfo.diamondPrice != "0") {
            tvRealPrice.text = Html.fromHtml(goodsInfo.goodsPrice + "+" + goodsInfo.diamondPrice + "个火力值")
        } else {
            tvRealPrice.text = goodsInfo.goodsPrice + "+" + "¥" + goodsInfo.cashAndPostage
        }

        tvNowExchange.setOnClickListener {
            if (goodsProperty == null || goodsProperty == "") {
                ToastUtils.showShort("系统信息错误，请稍后再试")
                return@setOnClickListener
            }

            // Phone goods only need a trimmed number of at least 11 characters here; the carrier
            // check is done by afterTextChanged.
            if (goodsProperty == "TELRECHANGE") {
                val phone = user_recharge_phone.text.toString()
                if (phone.trim() == "") {
                    ToastUtils.showShort("手机号码不能为空")
                    return@setOnClickListener
                } else if (phone.trim().length < 11) {
                    ToastUtils.showShort("您输入的手机号码有误")
                    return@setOnClickListener
                }
            } else if (goodsProperty == "ENTITY") {
                if (mAddressId == "0" || TextUtils.isEmpty(mAddressId)) {
                    ToastUtils.showShort("请选择收货地址")
                    return@setOnClickListener
                }
            }

            showIsConfirmExchangeDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initAddressInfo(data: ProductDetailBean) {
        // Dereferences result.address without a null check, so it must be present for goods that
        // reach this method.
        if (!TextUtils.isEmpty(data.result.address.address)) {
            ViewUtils.show(post_order_address_gone)
            ViewUtils.hide(rl_add_address)
            tv_receiver.text = "收货人：" + data.result.address.contactUser
            tv_receiver_tel_num.text = data.result.address.contactPhone
            tvReceiverAdderss.text = data.result.address.province + data.result.address.city +
                    data.result.address.area + data.result.address.address
        } else {
            // 点击添加地址
            ViewUtils.hide(post_order_address_gone)
            ViewUtils.show(rl_add_address)
            tvAddAddress.setOnClickListener {
                // The new address is expected to come back through AddressChangedEvent, which
                // reloads the detail.
                gotoActivity("/jump/addressInfo")
            }
        }
    }

    /**
     * Called with the created order. When a unified-order sign is present it starts payment and
     * keeps the screen open for the pay events; otherwise it opens the pay-success route and
     * finishes. The analytics and diamond update below run on both paths.
     */
    override fun createResult(data: CreateOrderBean) {
        mCreateOrderData = data
        orderId = data.result.orderId.toString()
        val unifiedOrderSign = data.result.unifiedOrderSign
        if (unifiedOrderSign != null) {
            hideProgress()
            JumpUtil.pay(mActivity, unifiedOrderSign.mchId, unifiedOrderSign.packages,
                    unifiedOrderSign.nonceStr, unifiedOrderSign.timeStamp, unifiedOrderSign.paySign)
        } else {
            // 跳转到paySuccess
            pageJumpARouter()
            finish()
        }

        // 用户余额
        mBalance = UserInfoUtil.getBalance(this)
        // 上报埋点信息
        mData!!.result.goodsInfo.let {
            // mData is dereferenced with !!, so the product detail must have loaded before an
            // order result arrives.
            AnalyticsUtil.trackExchange(mActivity, mBalance!!, "减少", "兑换商品", "11",
                    "兑换", ViewUtils.parseDouble(it.goodsPrice),
                    it.exchangeRegion, it.exchangeType, isFrom,
                    it.goodsName, it.goodsPropertyName,
                    it.category, orderId)
        }

        // 更新火力值数量
        if (data.result.diamondPriceValue != "") {
            // An empty diamondPriceValue posts no event.
            EventBus.getDefault().post(DiamondUpdateEvent(data.result.diamondPriceValue))
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            val addressId = it.getIntExtra(ADDRESSID, 0)
            val name = it.getStringExtra(RECEIVERNAME)
            val phoneNum = it.getStringExtra(PHONENUM)
            val address = it.getStringExtra(ADDRESS)
            val province = it.getStringExtra(PROVINCE)
            val city = it.getStringExtra(CITY)
            val area = it.getStringExtra(AREA)
            if (addressId != 0) {
                // 显示刚才保存的地址信息
                mAddressId = addressId.toString()
                tv_receiver.text = "收货人：" + name
                tv_receiver_tel_num.text = phoneNum
                tvReceiverAdderss.text = province + city + area + address
            }
        }

    }

    @Subscribe
    fun addressManage(event: AddressChangedEvent) {
        // Reloads the whole product detail, so showOrderInfo runs again with the server's current
        // address.
        mPresenter.loadProductDetail(goodsId, UserInfoUtil.getUserId(mActivity))
    }

    @SuppressLint("SetTextI18n")
    private fun showIsConfirmExchangeDialog() {

        val curActivity = MyApplication.instance.currentActivity!!
        val inflater = curActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_post_order, null, false)
        val dialog = Dialog(curActivity, R.style.ActionSheetDialogStyle)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val diamondPrice = mData?.result?.goodsInfo?.diamondPrice
        val cashAndPostage = mData?.result?.goodsInfo?.cashAndPostage
        // equals on the nullable diamondPrice is Kotlin's null-accepting extension, so a null
        // diamond counts as not "0".
        if (diamondPrice.equals("0") && cashAndPostage != null && ViewUtils.parseDouble(cashAndPostage) == 0.0) {
            view.findViewById<TextView>(R.id.tv_dialog_message).text = "兑换" + mData?.result?.goodsInfo?.goodsName + "商品将消耗" +
                    mData?.result?.goodsInfo?.goodsPrice + "个燃力"
        } else if (!diamondPrice.equals("0") && cashAndPostage != null && ViewUtils.parseDouble(cashAndPostage) == 0.0) {
            view.findViewById<TextView>(R.id.tv_dialog_message).text = "兑换" + mData?.result?.goodsInfo?.goodsName + "商品将消耗" +
                    mData?.result?.goodsInfo?.goodsPrice + "个燃力+" + diamondPrice + "个火力值"
        } else if (diamondPrice.equals("0") && ViewUtils.parseDouble(cashAndPostage!!) > 0) {
            view.findViewById<TextView>(R.id.tv_dialog_message).text = "兑换" + mData?.result?.goodsInfo?.goodsName + "商品将消耗" +
                    mData?.result?.goodsInfo?.goodsPrice + "个燃力+" + mData?.result?.goodsInfo?.cashAndPostage + "元邮费"
        } else {
            view.findViewById<TextView>(R.id.tv_dialog_message).text = "兑换" + mData?.result?.goodsInfo?.goodsName + "商品将消耗" +
                    mData?.result?.goodsInfo?.goodsPrice + "个燃力+" + mData?.result?.goodsInfo?.diamondPrice + "个火力值+" +
                    mData?.result?.goodsInfo?.cashAndPostage +  "元邮费"
        }

        val tvCencel = view.findViewById<TextView>(R.id.tv_step_cencel)
        // Cancelling places no order and only records "否" in analytics.
        tvCencel.setOnClickListener {
            dialog.cancel()
            mData?.result?.goodsInfo?.let {
                AnalyticsUtil.trackConfirm(this@PostOrderActivity, it.exchangeRegion, isFrom,
                        it.exchangeType, it.goodsName,
                        it.goodsPropertyName, it.id.toString(),
                        goodsHurdle, it.category, "否")
            }
        }
        val tvConfirm = view.findViewById<TextView>(R.id.tv_step_confirm)
        // The order call is asynchronous; the dialog closes at once and the result arrives in
        // createResult. The phone and note text are sent whatever the goods type.
        tvConfirm.setOnClickListener {
            mPresenter.createOrder(UserInfoUtil.getUserId(mActivity), goodsId.toString(), "1", mAddressId.parseInt(),
                    "0", user_recharge_phone.text.toString(), user_note.text.toString())
            dialog.cancel()
            mData?.result?.goodsInfo?.let {
                AnalyticsUtil.trackConfirm(this@PostOrderActivity, it.exchangeRegion, isFrom,
                        it.exchangeType, it.goodsName,
                        it.goodsPropertyName, it.id.toString(),
                        goodsHurdle, it.category, "是")
            }

            // Posted right after the order request is sent, before its result is known.
            EventBus.getDefault().post(ClearHealthDataEvent())
        }

        dialog.show()
    }


    @Subscribe
    fun wxpay(event: WxPayEvent) {
        // 跳转到paySuccess
        pageJumpARouter()
        finish()
    }

    @Subscribe
    fun payFail(event: PayFailEvent) {
        (PayFailActivity.Companion as PayFailActivity.Companion).startPatfailProtocol(mActivity, orderId)
        finish()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackPageView(mActivity, "首页", "提交订单")
    }

    @SuppressLint("ResourceAsColor")
    override fun afterTextChanged(s: Editable?) {

        if (s.toString().length == 11) {
            if (PhoneCheckUtil.isTelecom(s.toString())) {
                reminder_phone.setTextColor(Color.parseColor("#232323"))
                reminder_phone.text = "中国电信:"
                tvNowExchange.isClickable = true
                // Only the telecom branch sets this background.
                tvNowExchange.setBackgroundResource(R.drawable.bg_use_fate_value)
                phoneNum()
            } else if (PhoneCheckUtil.isUnicom(s.toString())) {
                reminder_phone.setTextColor(Color.parseColor("#232323"))
                reminder_phone.text = "中国联通:"
                tvNowExchange.isClickable = true
                phoneNum()
            } else if (PhoneCheckUtil.isMobile(s.toString())) {
                reminder_phone.setTextColor(Color.parseColor("#232323"))
                reminder_phone.text = "中国移动:"
                tvNowExchange.isClickable = true
                phoneNum()
            } else {
                reminder_phone.setTextColor(Color.parseColor("#FF0000"))
                reminder_phone.text = "非法号码:"
                tvNowExchange.isClickable = false
            }
        } else {
            reminder_phone.setTextColor(Color.parseColor("#232323"))
            reminder_phone.text = "手机号码:"
            tvNowExchange.isClickable = true
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Hides the soft keyboard once a complete number has been recognized; nothing happens while
     * the window has no decor view.
     */
    private fun phoneNum() {
        //关闭输入键盘
        val view = this.window.peekDecorView()
        if (view != null) {
            val inputmanger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
            reminder_phone.isFocusable = true

        }
    }

    /**
     * Opens the pay-success route with extras keyed by PaySuccessActivity's getters;
     * mCreateOrderData and mData are both dereferenced with !!, so this only works after an order
     * has been created.
     */
    private fun pageJumpARouter() {
        ARouter.getInstance().build("/jump/paySuccess")
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getCOOLGOODSIMG(), mCreateOrderData!!.result.goodsImg) // 冷却商品图片
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getENDCOOLTIME(), mCreateOrderData!!.result.endCoolTime) // 剩余的时间
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getISTARGETGOODS(), mData!!.result.goodsInfo.isTargetGoods.toString())
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getGOODSID(), goodsId.toString()) // 商品的id
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getORDERID(), orderId) // 订单id
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getDIAMONDPRICEVALUE(), mData!!.result.goodsInfo.diamondNumValue)
                .withString((PaySuccessActivity.Companion as PaySuccessActivity.Companion).getRANDOMEAMOUT(), mCreateOrderData!!.result.randomAmount) // 随机福袋金额
                .navigation()
    }

    /**
     * Intent extra keys; onActivityResult reads the address fields by these names, so the address
     * screen must write the same keys.
     */
    companion object {
        var ADDRESS = "address"
        var ADDRESSID = "addressId"
        var AREA = "area"
        var CITY = "city"
        var GOODHURDLE = "goodsHurdle"
        var GOODID = "goodsId"
        var ISFROMS = "isFrom"
        var PHONENUM = "phoneNum"
        var PROVINCE = "province"
        var RECEIVERNAME = "name"
    }


}
