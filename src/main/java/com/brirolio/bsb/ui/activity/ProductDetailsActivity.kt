/*
 * Shows one product's details and lets the user collect it, set it as a target, exchange it, or
 * watch rewarded videos to earn 火力值. initData takes a goods id from the route bundle or mBaseBean
 * and asks the presenter for the details. The presenter answers through the GoodsView callbacks:
 * showProductDetailInfo fills the views, the banner, the detail image list and the bottom buttons
 * according to buttonType and diamondPrice. A video reward follows a fixed order: the button tap,
 * then the permissions, then loadAd, then onVideoRewardVerify, then the presenter's
 * watchVideoEarnFirepower, then onVideoClose, then the fly-in animation, and finally a cooldown
 * whose start time is kept in preferences under TIME. Fields such as mData, goodsId, errorGDT and
 * the three timers are shared across these steps, and onDestroy cancels the timers.
 */
package com.brirolio.bsb.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.parseInt
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.config.FlagManager
import com.brirolio.bsb.config.H5Config
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.presenter.GoodsPresenterImpl
import com.brirolio.bsb.mvp.contract.GoodsView
import com.brirolio.bsb.eventbus.event.UnCollectEvent
import com.brirolio.bsb.eventbus.event.DiamondUpdateEvent
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.model.bean.GoodsCollectionsBean
import com.brirolio.bsb.model.bean.LookVideoGuiderBean
import com.brirolio.bsb.model.bean.ProductDetailBean
import com.brirolio.bsb.model.bean.ProductDetailsFileBean
import com.brirolio.bsb.model.bean.SetTargetGoodsBean
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean
import com.brirolio.bsb.ui.adapter.ProductDetailsFileAdapter
import com.brirolio.bsb.ui.fragment.MoreZoneFragment
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.AppUpdater
import com.brirolio.bsb.util.AppUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.LevelTextHelper
import com.brirolio.bsb.util.PreferenceUtil
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UltraScaleTransformer
import com.brirolio.bsb.util.UserInfoUtil
import com.brirolio.bsb.util.widget.PermissionDialog
import com.brirolio.bsb.util.widget.VideoAdListener
import com.tmall.ultraviewpager.UltraViewPager

import org.greenrobot.eventbus.EventBus

/**
 * 商品详情页面
 */
@Route(path = "/jump/goodDetail")
class ProductDetailsActivity : BaseActivity<GoodsView, GoodsPresenterImpl>(), GoodsView, AppUpdater.Listener {
    override fun getLayout(): Int = R.layout.activity_product_details

    /**
     * Injected by the router. When present, initData reads goodsId, columnNum, isFrom, mPosition,
     * goodshurdle and isNew from it under the companion keys.
     */
    @Autowired
    @JvmField
    var bundle: Bundle? = null
    /**
     * 跳转过来的商品ID
     */
    var goodsId: Int? = 0
    /**
     * 跳转过来的期数
     */
    var columnNum: String = ""
    /**
     * 跳转来源
     */
    var isFrom: String = ""
    /**
     * 桶内的位置
     */
    var mPosition = 0

    /**
     * Scale for counts written with a "w" suffix. watchVideoEarnFirepower multiplies the number
     * before the "w" by this, so "1.5w" becomes 15000.
     */
    var wMultiplier = 10000

    /**
     * Joined with mPosition + 1 for analytics and the order page. For example, "A" with position 0
     * gives "A1".
     */
    @Autowired
    @JvmField
    var goodshurdle: String = ""
    /*判断是否是新人区商品 1-->新人区商品，可以免费兑换*/
    @Autowired
    @JvmField
    var isNew: Int? = 0

    /**
     * Injected by the router. When present, only its goodsId is used, and it wins over the
     * bundle's value.
     */
    @Autowired
    @JvmField
    var mBaseBean: BaseBean? = null
    /**
     * 看视频入口：1 顶部，2 底部
     */
    private var differentiate = 0

    /**
     * Bundle keys that callers use to pass arguments here. TIME is the preference key for the time
     * a video cooldown last started.
     */
    companion object {
        val GOODSID = "goodsId"
        val COLUMNNUM = "columnNum"
        val ISFROM = "isFrom"
        val POSTITON = "mPosition"
        val GOODSHURDLE = "goodshurdle"
        val ISNEW = "isNew"
        /**
         * Holds System.currentTimeMillis() from the end of the reward animation. initCountDown
         * reads it to resume a cooldown after the page is reopened.
         */
        val TIME = "prodect_details_time"
    }

    override fun initView() {
        setTitleText(R.string.product_details)
        initClick()
    }

    /**
     * Clears the MoreZoneFragment refresh flag the same way the back key does in onKeyDown.
     */
    override fun onToolbarBackClick(view: View?) {
        super.onToolbarBackClick(view)
        MoreZoneFragment.setRefreshFlag(false)
    }

    override fun setStatusBar() {
        StatusBarUtil.setStatusBar(mActivity)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without GOODSID leaves goodsId at
        // 0 and the page closes below.
        bundle?.let {
            goodsId = it.getInt(GOODSID)
            columnNum = it.getString(COLUMNNUM)
            isFrom = it.getString(ISFROM)
            mPosition = it.getInt(POSTITON)
            goodshurdle = it.getString(GOODSHURDLE)
            isNew = it.getInt(ISNEW)
        }
        mBaseBean?.let {
            // A route-supplied mBaseBean overrides any goodsId taken from the bundle. A null
            // goodsId on it, as a link's params can carry, counts as 0.
            goodsId = if (it.goodsId != null) {
                it.goodsId!!.parseInt()
            } else {
                0
            }
        }
        // Only 0 closes the page.
        if (goodsId != 0) {
            mPresenter.loadProductDetail(goodsId!!.toString())
        } else {
            backActivity()
        }
        // Needs goodsId to be set already, because the ad listener and PermissionDialog both read
        // goodsId!!.
        initAdManager();
    }
    /**
     * Set in onVideoShow and read by watchVideoEarnFirepower to pick the analytics label. While it
     * is still 0, no reward is logged.
     */
    private  var mAdvertisingType = 0;

    private fun initAdManager() {

        // Every ad event for this page comes back through this listener. errorGDT links the reward
        // callback to the close callback.
        mVideoAdManager = PermissionDialog(mActivity,2, object : VideoAdListener {
            override fun onVideoShow(advertisingType:Int) {
                mAdvertisingType = advertisingType
                // A new video has no reward yet, so an earlier video's reward is not played again.
                errorGDT = 0

            }
            // The animation runs only if watchVideoEarnFirepower has already set errorGDT to 1. If
            // the server reply arrives after the close, nothing animates.
            override fun onVideoClose(advertisingType: Int) {
                if (errorGDT == 1){//已经领取奖励了
                    currentControlCoordinates()

                }

            }
            override fun onVideoRewardVerify(advertisingType: Int) {
                // Asks the presenter to credit the reward for this goods and user. The result
                // comes back in watchVideoEarnFirepower.
                mPresenter.watchVideoEarnFirepower(goodsId!!,
                        UserInfoUtil.getUserId(mActivity),advertisingType,2,advertisingType)

            }
            override fun onVideoNeedToMiniProgram(params: LookVideoGuiderBean) {
                AppUpdater.openGoodsDetail(mActivity,params.result.goodsDetailUrl)
            }

            // Marks a load failure (2), so a later close does not animate.
            override fun onVideoLoadError(errorCode:Int,advertisingType:Int) {
                super.onVideoLoadError(errorCode,advertisingType)
                errorGDT = 2

                var advertising = "";
                if (advertisingType == 1){
                    advertising = "穿山甲"
                }else {
                    advertising = "广点通"
                }
                // Logged as a failure with reward "0", under the position id of the network that
                // failed.
                advertisingThinkingdata(advertising,if (advertisingType == 1) "YOUR_PANGLE_POS_ID" else "YOUR_GDT_POS_ID", "否", "点击", "0")
            }

        }, goodsId!!)
    }
    /**
     * 存储已领取的钻石
     */
    private var saveDiamond = ""
    /**
     * The balance string from the last reward. It is written into the 火力值 label only when the
     * fly-in animation finishes.
     */
    private var currentDiamond = ""
    /**
     * Backing list for the banner adapter. It is cleared and refilled on every details load.
     */
    private  var mBannerList :ArrayList<String> = ArrayList()
    /**
     * Kept so that onDestroy can call release on the detail image adapter.
     */
    private var mAdapter: ProductDetailsFileAdapter? = null
    /**
     * The last loaded details. It stays null until the first showProductDetailInfo, and the
     * exchange-record click is ignored until then.
     */
    private var mData: ProductDetailBean? = null

    private var mVideoAdManager: PermissionDialog? = null


    /**
     * 设置按钮监听
     */

    @SuppressLint("CheckResult")
    private fun initClick() {
        // Each throttled click stream is subscribed once here in initView, so these handlers do
        // not depend on the loaded data.
        ViewUtils.throttleClicks(findViewById(R.id.product_detail_iv_colletion_status), 1).subscribe({
            // Guards against sending a second collect request while one is in flight. It is reset
            // in showCollectInfo, and by showError when a request fails.
            if (isClickCollection){
                isClickCollection = false
                mPresenter.collectProduct(goodsId!!,UserInfoUtil.getUserId(mActivity))
            }
            // The click is tracked even when a request is already in flight and none is sent.
            AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "收藏")
        })

        ViewUtils.throttleClicks(findViewById(R.id.product_detail_rl_exchange_record), 1).subscribe({
            if (mData != null){
                // Opens the exchange record list for this goods id.
                gotoActivity("/jump/recordList",(ExchangeRecordActivity.Companion as ExchangeRecordActivity.Companion).getGOODSID(),goodsId!!)
                AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "兑换记录查看")
            }
        })
        /*拥有火力值*/
        ViewUtils.throttleClicks(findViewById(R.id.product_details_big_fire_img), 2).subscribe({
            // Opens the exchange list with fromType 2.
            gotoActivity("/jump/exchangeList","fromType", 2)
            AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "拥有火力值")
        })
        /*顶部看视频 */
        ViewUtils.throttleClicks(findViewById(R.id.product_detail_save_fire), 1).subscribe({
            // The argument records which entry started the video. It becomes differentiate and
            // picks the top or bottom analytics label.
            requestPermission(1)
            AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "顶部看视频攒火力值")
        })
        /*底部 看视频获取火力值*/
        ViewUtils.throttleClicks(findViewById(R.id.product_detail_tv_look_video), 1).subscribe({
            requestPermission(2)
            AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "底部看视频攒火力值")
        })
    }
    @SuppressLint("CheckResult")
    fun requestPermission(type:Int) {
        // Taken from the base class. When it is null, the tap does nothing.
        val rxPermission = this.rxPermission
        if (rxPermission != null) {
            // Each permission answers on its own; one tap loads the ad once.
            var adLoading = false
            // requestEach emits one result per permission, so this subscriber runs up to three
            // times for each tap.
            rxPermission.requestEach(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            )?.subscribe { permission ->
                if (permission.granted) {
                    //权限允许，加载视频广告
                    if (!adLoading) {
                        adLoading = true
                        mVideoAdManager?.loadAd();
                    }
                    // Set for each granted permission. It stays unchanged when every permission is
                    // denied.
                    differentiate = type
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    //拒绝了，并且选择了"不再提醒"
                    showNoticeDialog(mActivity)
                }
            }
        }

    }
    /**
     * 跳转到相应商品界面(传入来的number)
     */
    @SuppressLint("SetTextI18n", "ResourceAsColor", "CheckResult")
    override fun showProductDetailInfo(data: ProductDetailBean) {
        // Stored for later handlers such as the exchange record click and the price comparison in
        // watchVideoEarnFirepower.
        mData = data
        AnalyticsUtil.trackDetail(mActivity,
                mData!!.result.goodsInfo.exchangeRegion,
                isFrom,
                mData!!.result.goodsInfo.exchangeType,
                mData!!.result.goodsInfo.goodsName,
                mData!!.result.goodsInfo.goodsPropertyName,
                mData!!.result.goodsInfo.id.toString(),
                goodshurdle + (mPosition + 1), mData!!.result.goodsInfo.category, "详情")
        /*判断商品价格显示及纯火力物品还是带有火力值及现金的物品显示*/
        if (mData!!.result.goodsInfo.diamondPrice == "0") {
            findViewById<TextView>(R.id.product_detail_tv_now_buy).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.product_detail_fire_now_buy).visibility = View.GONE
            findViewById<TextView>(R.id.product_detail_tv_need_coin_num).text = mData!!.result.goodsInfo.goodsPrice
        } else {
            findViewById<TextView>(R.id.product_detail_tv_need_coin_num).text =mData!!.result.goodsInfo.goodsPrice +
                    " + " + data.result.goodsInfo.diamondPrice + "火力值"
        }
        /*判断是否包邮显示*/
        if (mData!!.result.goodsInfo.postage == "0") {
            (findViewById<TextView>(R.id.product_detail_tvGoodsPostage)).text = "包邮"
        } else {
            (findViewById<TextView>(R.id.product_detail_tvGoodsPostage)).text = "运费:" + data.result.goodsInfo.postage + "元"
        }
        (findViewById<TextView>(R.id.product_detail_tv_name)).text = mData!!.result.goodsInfo.goodsName

        (findViewById<TextView>(R.id.product_details_change_number)).text = mData!!.result.goodsInfo.exchangeNum.toString()

        (findViewById<TextView>(R.id.product_details_possess_fire)).text = data.result.goodsInfo.diamondNumValue

        (findViewById<TextView>(R.id.product_detail_tv_left_num)).text = "剩余" + mData!!.result.goodsInfo.goodsNum + '件'
        // Loads the goods state image, passing ic_close as the resource argument.
        ImageLoader.loadImage(mActivity, mData!!.result.goodsInfo.stateImg, R.mipmap.ic_close, findViewById(R.id.product_detail_for_instructions))
        // The banner keeps its previous images when this list is empty, because initTopUrltraView
        // returns early.
        initTopUrltraView(mData!!.result.goodsInfo.goodsImgList as List<String>)
        initContentDetailView(data.result.goodsInfo.goodsDetailImgList as List<String>)
        // 0 means not collected and 1 means collected. isCollection turns this into the star icon.
        isCollectionStatus = data.result.goodsInfo.status;
        isCollection()
        /*兑换限制 */
        if (!TextUtils.isEmpty(data.result.goodsInfo.redemCondit)) {
            (findViewById<TextView>(R.id.product_detail_exchange_restrictions)).text = data.result.goodsInfo.redemCondit
        } else {
            // With no redemption condition, both the condition row and its divider are hidden.
            findViewById<LinearLayout>(R.id.product_detail_exchange_view).visibility = View.GONE
            findViewById<View>(R.id.line_p).visibility = View.GONE
        }
        /*如果是新人区商品，则显示立即兑换按钮有勾勾，点击立即购买，隐藏火力值立即购买界面*/
        if (isNew == 1) {
            findViewById<RelativeLayout>(R.id.product_detail_fire_now_buy).visibility = View.GONE
            findViewById<TextView>(R.id.product_detail_tv_now_buy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.product_detail_tv_now_buy).text = "免费兑换";
            ViewUtils.throttleClicks(findViewById<TextView>(R.id.product_detail_tv_now_buy), 1).subscribe {
                        gotoActivity("/jump/paySuccess",
                                (PaySuccessActivity.Companion as PaySuccessActivity.Companion).getISNEW(), isNew?.toString()!!,
                                (PaySuccessActivity.Companion as PaySuccessActivity.Companion).getISTARGETGOODS(), data.result.goodsInfo.isTargetGoods.toString())
                    }
        }
        /**
         * 显示底部按钮
         */
        showBottomButton(data.result.goodsInfo.buttonType, data)

        /*底部分享按钮或者兑换资格限制按钮---点击事件*/
        goodsStatus(data)
        // Seconds of cooldown between videos. Kept for panAndZoomAnimation, which restarts the
        // cooldown.
        countDown = data.result.goodsInfo.countDown
        // The cooldown resumes in both cases. The extra detail image is loaded only when a URL is
        // present.
        if(TextUtils.isEmpty(data.result.goodsInfo.detailImg)){
            initCountDown(countDown)
        }
        if(!TextUtils.isEmpty(data.result.goodsInfo.detailImg)){
            initCountDown(countDown)
            ImageLoader.loadImage(mActivity,data.result.goodsInfo.detailImg,findViewById(R.id.iv_luck_detailImg))
        }
    }

    /**
     * Resumes a cooldown that started before this load. Example: countDown "30" with the last
     * reward 12 s ago gives dif = 12000, which is below 30000, so the timer runs for 18000 ms. If
     * dif is 30000 or more, nothing starts.
     */
    private fun initCountDown(countDown:String) {
        val count: Int = countDown.parseInt()
        val currentTime = System.currentTimeMillis()
        var latestTime = PreferenceUtil.getPreference(mActivity).getLong(TIME)
        val dif = currentTime - latestTime
        if (dif < count * 1000) {
            startVideoCountDown(count * 1000 - dif)
        }
    }

    /**
     * 显示底部按钮文字
     */
    @SuppressLint("SetTextI18n")
    private fun showBottomButton(type: Int, data: ProductDetailBean) {
        var buttonText = ""
        when (type) {
            1 -> {//可兑换
                buttonText = "立即兑换"
            }
            2 -> {//新人专区商品仅能兑换一次，不能点击
                buttonText = "新人专区商品仅能兑换一次"
                findViewById<TextView>(R.id.product_detail_tv_now_buy).isEnabled = false
            }
            3 -> {//差n人，去邀请好友
                buttonText = "差" + data.result.goodsInfo.exchangeDisparityNum + "人,去邀请好友"
            }
            4 -> {//燃力不足
                buttonText = "燃力不足，快去邀请好友得步数吧"
            }
            5 -> {//签到不够
                buttonText = "签到不够"
            }
            7 -> {//差n人，去邀请好友
                buttonText = "差" + data.result.goodsInfo.todayInvitationNum + "人，去邀请好友"
            }
            8 -> {//差n步，不能点击
                buttonText = "还差" + data.result.goodsInfo.todayStepsNum + "步可兑换"
                findViewById<TextView>(R.id.product_detail_tv_now_buy).isEnabled = false
            }
            99 -> {//商品已下架  + 下架按钮
                buttonText = "商品已下架"
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).text = "该商品已下架"
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).isEnabled = false
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).setBackgroundResource(R.drawable.shape_btn_disable)
            }
            // Sets no buttonText, so product_detail_tv_now_buy ends up with empty text for this
            // code.
            11 -> {//邀请好友帮看
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).text = "邀请好友帮看"

            }
            12 -> {//用户等级不足，不能点击按钮
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).setBackgroundResource(R.drawable.shape_btn_disable)
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).isEnabled = false
                // Both the label text and the exchange button text come from LevelTextHelper,
                // using the user's segment.
                buttonText = LevelTextHelper.INSTANCE.getLevelMessage(data.result.goodsInfo.segment.toString())
                LevelTextHelper.INSTANCE.setLevelText(findViewById<TextView>(R.id.product_detail_tv_exchange_goods), data.result.goodsInfo.segment.toString())
            }
            13 -> {//火力值商品一天只能兑换一次
                buttonText = "火力值专区商品,一天只能兑换一次"
                findViewById<RelativeLayout>(R.id.product_detail_fire_now_buy).visibility = View.GONE
                findViewById<TextView>(R.id.product_detail_tv_now_buy).visibility = View.VISIBLE
                findViewById<TextView>(R.id.product_detail_tv_now_buy).setBackgroundResource(R.drawable.shape_btn_disable)
            }
            14 -> {//不满足兑换条件
                buttonText = data.result.goodsInfo.redemCondit + ",去兑换别的商品吧"
            }
            15 -> {//此商品只能兑换一次
                findViewById<TextView>(R.id.product_detail_tv_now_buy).setBackgroundResource(R.drawable.shape_btn_disable)
                buttonText = "此商品只能兑换一次"
            }
            17 -> {//冷却结束时间
                buttonText = data.result.goodsInfo.coolEndTimeDesc
                findViewById<ImageView>(R.id.product_detail_iv_img).visibility = View.VISIBLE
            }
            18 -> {//活动结束，不能点击按钮
                buttonText = "活动结束"
                findViewById<TextView>(R.id.product_detail_tv_now_buy).isEnabled = false
            }
            // Leaves buttonText empty. The countdown ticks then write the remaining time into the
            // same view.
            19 -> {//兑换商品倒计时
                ViewUtils.hide(findViewById<TextView>(R.id.product_detail_tv_exchange_goods))
                ViewUtils.hide(findViewById<TextView>(R.id.product_detail_tv_look_video))
                ViewUtils.show(findViewById<TextView>(R.id.product_detail_tv_now_buy))
                findViewById<TextView>(R.id.product_detail_tv_now_buy).isEnabled = false
                initCutDown(data.result.goodsInfo.exchangeCountDown)
            }
            else -> {//立即兑换
                buttonText = "立即兑换"
            }
        }
        (findViewById<TextView>(R.id.product_detail_tv_now_buy)).text = buttonText
    }

    /**
     * The exchange countdown split into parts. computeTime decrements them on each tick.
     */
    var day: Int = 0
    var hour: Int = 0
    var min: Int = 0
    var mSecond: Int = 0

    /**
     * Splits whole seconds into parts. Example: 90061 gives day 1, hour 25 - 24 = 1, minute 1501 -
     * 1440 - 60 = 1, and second 90061 - 86400 - 3600 - 60 = 1.
     */
    private fun initCutDown(exchangeCountDown: String) {
        day = exchangeCountDown.parseInt() / 86400
        hour = exchangeCountDown.parseInt() / 3600 - day * 24
        min = exchangeCountDown.parseInt() / 60 - (day * 24 * 60) - (hour * 60)
        mSecond = exchangeCountDown.parseInt() - (day * 24 * 60 * 60) - (hour * 60 * 60) - min * 60
        // A tick every 1000 ms decrements the parts by one second through computeTime. When the
        // total runs out, the details reload so the server can change buttonType. A timer from an
        // earlier load is cancelled first.
        countDownTimer_luckey?.cancel()
        // CountDownTimer calls onTick once right after start. The first label shown is therefore
        // already one second lower, for example "1天1时1分0秒".
        countDownTimer_luckey = object : CountDownTimer(exchangeCountDown.parseInt().toLong() * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                computeTime()
                findViewById<TextView>(R.id.product_detail_tv_now_buy).text = "${day}天${hour}时${min}分${mSecond}秒"
            }

            override fun onFinish() {
                mPresenter.loadProductDetail(goodsId!!.toString())
            }
        }.start()
    }

    /**
     * Subtracts one second with borrowing. Example: 1 day 0:00:00 becomes 0 days 23:59:59, as each
     * part that falls below 0 wraps and borrows from the next larger part.
     */
    fun computeTime() {
        mSecond--
        if (mSecond < 0) {
            min--
            mSecond = 59
            if (min < 0) {
                min = 59
                hour--
                if (hour < 0) {
                    hour = 23
                    day--
                }
            }
        }
    }

    /**
     * 点击立即兑换按钮和分享商品
     */
    @SuppressLint("CheckResult")
    private fun goodsStatus(data: ProductDetailBean) {
        if (data.result.goodsInfo.buttonType != 99) {
            if (data.result.goodsInfo.diamondPrice != "0") {
                productDetailFireGoods(data)
            } else {
                ViewUtils.throttleClicks(findViewById<TextView>(R.id.product_detail_tv_now_buy), 1).subscribe {
                            when (data.result.goodsInfo.buttonType) {
                                // Codes 3, 4 and 7 log a failed exchange with the server's
                                // failureReasons and open the goods share sheet instead of
                                // exchanging.
                                3, 4, 7 -> {
                                    FlagManager.pageFlag = 2
                                    findViewById<ImageView>(R.id.product_detail_iv_img).visibility = View.GONE
                                    AnalyticsUtil.trackExchange(this, data.result.goodsInfo.exchangeRegion,
                                            data.result.goodsInfo.exchangeType,
                                            data.result.goodsInfo.goodsName,
                                            data.result.goodsInfo.goodsPropertyName, "否",
                                            data.result.goodsInfo.failureReasons,
                                            data.result.goodsInfo.id.toString(), goodshurdle + (mPosition + 1),
                                            data.result.goodsInfo.category, isFrom)
                                    ShareUtils.share(mActivity, this, ShareRouteEnum.SHARE_COMMODITY_DETAILS_SHARING.code,
                                            "商品详情页-分享商品", goodsId.toString(), 2)

                                }
                                15 -> {/*该商品只能兑换一次*/
                                    ToastUtils.showShort("此商品只能兑换一次")
                                }
                                // Opens the growth page, then closes this page.
                                12 -> {
                                    gotoActivity("/jump/webView", WebViewActivity.TITLE, "我的等级", WebViewActivity.URL, H5Config.H5_GROWTH_URL)
                                    backActivity()
                                }
                                14 -> {
                                    backActivity()
                                }
                                // Opens the step-exchange list filtered to the "DIAMOND" area.
                                17 -> {
                                    gotoActivity("/jump/stepNumChange", MoreGoodsActivity.AREATYPE, "DIAMOND")
                                }
                                else -> {
                                    buttonTypeShowExchange(data)
                                }
                            }
                        }
            }
        } else {
            (findViewById<TextView>(R.id.product_detail_tv_now_buy)).setBackgroundResource(R.drawable.shape_btn_disable)
            ToastUtils.showShort("商品已经下架,去兑换别的商品吧")
        }
    }

    /**
     * Final checks before ordering. A flag other than 1 is checked before stock, so flag 0 with
     * zero stock reports "燃力不足". Each failure toasts, logs "否" with its reason and returns.
     * Success logs "是" and routes to the order page with the goods id, the position label and the
     * source.
     */
    private fun buttonTypeShowExchange(data: ProductDetailBean) {
        var goodsInfo = data.result.goodsInfo
        /*可兑换时跳转提交订单*/
        findViewById<ImageView>(R.id.product_detail_iv_img).visibility = View.GONE
        if (goodsInfo.flag != 1) {
            ToastUtils.showShort("燃力不足")
            AnalyticsUtil.trackExchange(mActivity, goodsInfo.exchangeRegion,
                    goodsInfo.exchangeType,
                    goodsInfo.goodsName,
                    goodsInfo.goodsPropertyName, "否",
                    "燃力不足",
                    goodsInfo.id.toString(), goodshurdle + (mPosition + 1),
                    goodsInfo.category, isFrom)
            return
        }
        if (goodsInfo.goodsNum < 1) {
            ToastUtils.showShort("库存不足")
            AnalyticsUtil.trackExchange(mActivity, goodsInfo.exchangeRegion,
                    goodsInfo.exchangeType,
                    goodsInfo.goodsName,
                    goodsInfo.goodsPropertyName, "否",
                    "库存不足",
                    goodsInfo.id.toString(), goodshurdle + (mPosition + 1),
                    goodsInfo.category, isFrom)
            return
        }
        FlagManager.pageFlag = 2
        AnalyticsUtil.trackExchange(mActivity, goodsInfo.exchangeRegion,
                goodsInfo.exchangeType,
                goodsInfo.goodsName,
                goodsInfo.goodsPropertyName, "是",
                "成功",
                goodsInfo.id.toString(), goodshurdle + (mPosition + 1),
                goodsInfo.category, isFrom)
        ARouter.getInstance().build("/jump/commitOrder").withInt(
                PostOrderActivity.GOODID,
                goodsId!!).withString(PostOrderActivity.GOODHURDLE, goodshurdle + (mPosition + 1)).withString(PostOrderActivity.ISFROMS, isFrom).navigation()
        AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "立即兑换")
    }

    /**
     * 当商品的火力值兑换商品时候的按钮分享
     */
    @SuppressLint("CheckResult")
    private fun productDetailFireGoods(data: ProductDetailBean) {
        /*顶部火力值显示*/
        findViewById<RelativeLayout>(R.id.product_details_big_fire_img).visibility = View.VISIBLE
        ImageLoader.loadResource(mActivity, R.mipmap.ic_flame, findViewById(R.id.product_details_fire_img))
        (findViewById<TextView>(R.id.product_details_possess_fire)).text = data.result.goodsInfo.diamondNumValue
        // For code 19, product_detail_tv_now_buy stays visible so the exchange countdown can show
        // on it.
        if (data.result.goodsInfo.buttonType != 19) {/*底部状态改变*/
            findViewById<RelativeLayout>(R.id.product_detail_save_fire).visibility = View.VISIBLE
            findViewById<TextView>(R.id.product_detail_tv_now_buy).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.product_detail_fire_now_buy).visibility = View.VISIBLE
        }
        /*判断是否是目标商品*/
        isTargetGoods = data.result.goodsInfo.isTargetGoods

        // Already a target, so no click is attached. Otherwise a tap opens the target dialog
        // through AppUpdater. Its confirmation reaches setTargetGoods().
        if (isTargetGoods == 1) {
            (findViewById<TextView>(R.id.product_details_set_target)).text = "目标商品"
        } else {
            FlagManager.pageFlag = 1
            (findViewById<TextView>(R.id.product_details_set_target)).text = "设为目标商品"
            ViewUtils.throttleClicks(findViewById(R.id.product_details_set_target), 1).subscribe {
                AppUpdater.openTargetGoods(mActivity)
                AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "设为目标商品")
            }
        }

        /*判断是否是是否可以立即兑换商品*/
        if (data.result.goodsInfo.flag == 1 && data.result.goodsInfo.goodsNum >= 1 && data.result.goodsInfo.buttonType == 1) {
            FlagManager.pageFlag = 1
            (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).text = "立即兑换"
            findViewById<TextView>(R.id.product_detail_tv_exchange_goods).setBackgroundResource(R.drawable.sel_btn_resout_yellow)
            ViewUtils.throttleClicks(findViewById(R.id.product_detail_tv_exchange_goods), 1).subscribe {
                ARouter.getInstance().build("/jump/commitOrder").withInt(
                        PostOrderActivity.GOODID,
                        goodsId!!).withString(PostOrderActivity.GOODHURDLE, goodshurdle + (mPosition + 1)).withString(PostOrderActivity.ISFROMS, isFrom).navigation()
                AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "立即兑换")
            }
        } else if (data.result.goodsInfo.goodsNum < 1) {
            (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).text = "立即兑换"
            ViewUtils.throttleClicks(findViewById<TextView>(R.id.product_detail_tv_exchange_goods), 1)
                    .subscribe { ToastUtils.showShort("库存不足") }
        }
        // These handlers are added to the same view as any from the stock branches above, so one
        // tap can trigger both.
        when (data.result.goodsInfo.buttonType) {
            4 -> {/*燃力不足，快去赚么*/
                (findViewById<TextView>(R.id.product_detail_tv_exchange_goods)).text = "燃力不足,去赚燃力"
                ViewUtils.throttleClicks(findViewById(R.id.product_detail_tv_exchange_goods), 1).subscribe {
                    FlagManager.pageFlag = 1
                    ShareUtils.share(mActivity, this,
                            ShareRouteEnum.SHARE_COMMODITY_DETAILS_SHARING.code, "商品详情页-燃力不足,去赚燃力",
                            goodsId.toString(), 2)

                    AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "燃力不足去赚燃力")
                }
            }
            11 -> {/*邀请好友帮看*/
                ViewUtils.throttleClicks(findViewById(R.id.product_detail_tv_exchange_goods), 1).subscribe {
                    FlagManager.pageFlag = 1
                    AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "邀请好友帮看")
                    ShareUtils.share(mActivity, this,
                            ShareRouteEnum.SHARE_COMMODITY_DETAILS_SHARING.code, "商品详情页-火力不足,去赚火力",
                            goodsId.toString(), 1)

                }

            }
            12 -> {//用户等级不足   + 升级
                ViewUtils.throttleClicks(findViewById(R.id.product_detail_tv_exchange_goods), 1).subscribe {
                    gotoActivity("/jump/webView", WebViewActivity.TITLE, "我的等级", WebViewActivity.URL, H5Config.H5_GROWTH_URL)
                    backActivity()
                }
            }
        }
    }

    /**
     * Fills the top banner pager. The adapter inflates one ImageView per page, loads its URL with
     * Glide, and removes the view in destroyItem.
     */
    private fun initTopUrltraView(list: List<String>) {
        if (list.isEmpty()){
            return;
        }
        mBannerList.clear()
        val ultraPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int = mBannerList.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            @SuppressLint("InflateParams")
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = LayoutInflater.from(mActivity).inflate(R.layout.ultra_view_pager_item, null, false) as ImageView
                Glide.with(mActivity as Activity).load(mBannerList[position]).into(imageView)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        list.forEach { url ->
            mBannerList.add(url)
        }
        findViewById<UltraViewPager>(R.id.product_detail_ultar).run {
            setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            // UltraViewPager auto-scroll with an interval of 2000 ms. Each page fills the screen,
            // and the scale transformer gets 1f.
            setAutoScroll(2000)
            setMultiScreen(1f)
            setPageTransformer(false, UltraScaleTransformer(1f))
        }
        // Looping wraps the pages around, so it is turned on only when there are at least two
        // images.
        if (mBannerList.size > 1) {
            findViewById<UltraViewPager>(R.id.product_detail_ultar).setInfiniteLoop(true)
        } else {
            findViewById<UltraViewPager>(R.id.product_detail_ultar).setInfiniteLoop(false)
        }
        findViewById<UltraViewPager>(R.id.product_detail_ultar).adapter = ultraPagerAdapter
    }


    @SuppressLint("CheckResult")
    private fun initContentDetailView(list: List<String>) {
        if (list.isEmpty()) {
            findViewById<LinearLayout>(R.id.product_detail_ll_info).visibility = View.GONE
            return
        }
        val mList = ArrayList<ProductDetailsFileBean>()
        val adapter = ProductDetailsFileAdapter(mActivity, mList)
        // One column in vertical orientation, not reversed, so it acts as a vertical list.
        findViewById<RecyclerView>(R.id.product_detail_rv).layoutManager = GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.product_detail_rv).adapter = adapter
        findViewById<LinearLayout>(R.id.product_detail_ll_info).visibility = View.VISIBLE
        mAdapter = adapter
        list.forEachIndexed { index, url ->
            val fileBean = ProductDetailsFileBean(url, null, false)
            mList.add(fileBean)
            // The index lets the target match the downloaded file to its row in mList.
            Glide.with(this).asFile().load(url).into(ProductDetailsActivityDetailFileTarget(adapter, index, ArrayList(list)))
        }
    }

    /*设置兑换目标商品*/
    override fun setTargetGoods(data: SetTargetGoodsBean) {
        setResult(Activity.RESULT_OK)
        isTargetGoods = 1
        AnalyticsUtil.trackClick(mActivity, FlagManager.firstModuleName, "商品详情", "弹窗确认")
        findViewById<TextView>(R.id.product_details_set_target).text = "目标商品"
        setTargetGoodsDialog?.dismiss()
    }

    /**
     * Called when the target dialog is confirmed. The label is disabled until the server result
     * relabels it.
     */
    override fun setTargetGoods() {
        mPresenter.setTargetGoods(goodsId!!)
        findViewById<TextView>(R.id.product_details_set_target).isEnabled = false

    }

    /**
     * 收藏状态
     */
    private var isCollectionStatus = 0;

    /**
     * 是否是目标商品
     */
    private var isTargetGoods = 0


    /**
     * 是否点击收藏按钮
     */
    private var isClickCollection = true;
    public override var mPresenter = GoodsPresenterImpl()
    /**
     * Flips the local collect state on each successful response. Example: 0 becomes 1 and shows
     * the success toast. 1 becomes 0, shows the removal toast and posts UnCollectEvent with
     * mPosition.
     */
    override fun showCollectInfo(data: GoodsCollectionsBean) {
        isClickCollection = true;
        isCollectionStatus = if(isCollectionStatus!=0)0 else 1
        if (isCollectionStatus != 0){
            ToastUtils.showShort("收藏商品成功")
        }else {
            ToastUtils.showShort("取消收藏成功")
            EventBus.getDefault().post(UnCollectEvent(mPosition))
        }
        isCollection()
    }


    override fun showError() {
        super<BaseActivity>.showError()
        // A failed request leaves the collect star free for another try.
        isClickCollection = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles only the first press (repeatCount 0). Repeats of a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
            MoreZoneFragment.setRefreshFlag(false)
            backActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // Called each time the page stops, not only when it is destroyed.
        ImageLoader.clearMemory(mActivity)
    }

    private var permissionDialog: Dialog? = null
    private var setTargetGoodsDialog: Dialog? = null

    /**
     * Cancels all three timers and releases the share helper, the detail adapter and the ad
     * manager. Timers left running would keep calling findViewById on a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShareUtils.release()
        hideProgress()
        isRun = false
        mAdapter?.run {
            release()
        }
        // Stops the fly-in animation if it is still playing.
        if (findViewById<TextView>(R.id.tv_add_fire_anim).animation != null) {
            findViewById<TextView>(R.id.tv_add_fire_anim).clearAnimation()
        }
        if (countDownTimer_animation != null) {
            countDownTimer_animation!!.cancel()
            countDownTimer_animation = null
        }
        if (countDownTimer_video != null) {
            countDownTimer_video!!.cancel()
            countDownTimer_video = null
        }
        if (countDownTimer_luckey != null) {
            countDownTimer_luckey!!.cancel()
            countDownTimer_luckey = null
        }
        if(mVideoAdManager!=null){
            mVideoAdManager!!.release()
        }
    }

    private var countDownTimer_animation: CountDownTimer? = null
    private var countDownTimer_video: CountDownTimer? = null
    private var countDownTimer_luckey: CountDownTimer? = null

    /**
     * 横向轨迹动画，结束之后倒计时开始
     */
    fun currentControlCoordinates() {
        if (saveDiamond == "0" || TextUtils.isEmpty(saveDiamond)) {
            ToastUtils.showShort("视频加载错误,请稍后再试")
            return
        }
        // For example, a reward of "50" shows "+50" before the label flies to the icon.
        findViewById<TextView>(R.id.tv_add_fire_anim).text = "+" + saveDiamond
        panAndZoomAnimation()
    }

    /**
     * Moves the "+n" label from its place toward the 火力值 icon. The x offset is the icon's x minus
     * 80, and the y offset is the icon's y minus the label's y minus 100. Example: icon at (600,
     * 300) and label at y 1500 give 520 and -1300. The animation lasts 3000 ms.
     */
    private fun panAndZoomAnimation() {
        val location = IntArray(2)
        val locationImg = IntArray(2)
        findViewById<TextView>(R.id.tv_add_fire_anim).getLocationOnScreen(location)
        val tvAddFireAnimY = location[1].toFloat()
        findViewById<ImageView>(R.id.product_details_fire_img).getLocationOnScreen(locationImg)
        val productDetailsFireImgX = locationImg[0].toFloat()
        val productDetailsFireImgY = locationImg[1].toFloat()
        findViewById<TextView>(R.id.tv_add_fire_anim).startAnimation(TranslateAnimation(0f, productDetailsFireImgX - 80, 0f, productDetailsFireImgY - tvAddFireAnimY - 100).apply { duration = 3000 })
        // Runs 3100 ms, slightly longer than the 3000 ms animation. Ticks keep both video entries
        // unclickable. onFinish shows the new balance, records TIME and starts the cooldown.
        countDownTimer_animation = object : CountDownTimer(3100, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<RelativeLayout>(R.id.product_detail_save_fire).isClickable = false
                findViewById<TextView>(R.id.product_detail_tv_look_video).isClickable = false

            }

            override fun onFinish() {

                findViewById<TextView>(R.id.product_details_possess_fire).text = currentDiamond
                findViewById<RelativeLayout>(R.id.product_detail_save_fire).isClickable = true
                findViewById<TextView>(R.id.product_detail_tv_look_video).isClickable = true
                // Recorded here, at the end of the animation, so the cooldown can be resumed by
                // initCountDown on a later visit.
                PreferenceUtil.getPreference(mActivity).putLong(TIME, System.currentTimeMillis())
                startVideoCountDown(countDown.parseInt().toLong() * 1000)
            }
        }.start()
    }

    /**
     * Only 0 and 1 change the icon. Any other status leaves the current icon in place.
     */
    private fun isCollection() {
        if (isCollectionStatus == 0) {
            (findViewById<ImageView>(R.id.product_detail_iv_colletion_status)).setImageResource(R.mipmap.icon_icon_unstar)
        } else if (isCollectionStatus == 1) {
            (findViewById<ImageView>(R.id.product_detail_iv_colletion_status)).setImageResource(R.mipmap.icon_icon_star)
        }

    }

    /**
     * Cooldown seconds as a string, copied from the last details load.
     */
    private var countDown = ""
    /**
     * 获取看完视频增加的钻石
     */
    override fun watchVideoEarnFirepower(data: WatchVideoFirepowerBean) {
        saveDiamond = data.result.addNum
        currentDiamond = data.result.currentDiamond
        EventBus.getDefault().post(DiamondUpdateEvent(data.result.currentDiamond))
        val userDiamond = data.result.currentDiamond
        val diamondPrice = mData?.result?.goodsInfo?.diamondPrice.toString()
        if (diamondPrice.contains("w") && !userDiamond.contains("w")){/*(商品火力值为w)*/
            // The price carries a "w" suffix and the balance does not. The number before the "w"
            // is scaled by wMultiplier (10000), so "2w" compares as 20000.
            val goodsDiamond = ViewUtils.parseDouble(diamondPrice.split("w")[0]) * wMultiplier
            if (0 <= ViewUtils.parseDouble(userDiamond) - goodsDiamond && ViewUtils.parseDouble(userDiamond) - goodsDiamond <= 5) {/*(用户火力值刚达到商品火力值)*/
                mPresenter.loadProductDetail(goodsId!!.toString())
            }
        } else if (userDiamond.contains("w")&& !diamondPrice.contains("w")) {/*(获取钻石量为w)*/
            val usersDiamond = ViewUtils.parseDouble(userDiamond.split("w")[0]) * wMultiplier
            val goodsDiamond = ViewUtils.parseDouble(diamondPrice)
            if (0 <= usersDiamond - goodsDiamond && usersDiamond - goodsDiamond <= 5) {
                mPresenter.loadProductDetail(goodsId!!.toString())
            }
        } else {
            if (0 <= ViewUtils.parseDouble(userDiamond) - ViewUtils.parseDouble(diamondPrice) && ViewUtils.parseDouble(userDiamond) - ViewUtils.parseDouble(diamondPrice) <= 5) {
                mPresenter.loadProductDetail(goodsId!!.toString())
            }
        }
        // Marks the reward as received, so the following onVideoClose plays the animation.
        errorGDT = 1
        // Logs a successful collect with the reward amount, labelled by the network type from
        // onVideoShow.
        if (mAdvertisingType == 1){
            advertisingThinkingdata("穿山甲","YOUR_PANGLE_POS_ID", "是", "收集", saveDiamond)
        }else if (mAdvertisingType ==2){
            advertisingThinkingdata("广点通","YOUR_GDT_POS_ID", "是", "收集", saveDiamond)
        }
    }

    /**
     * differentiate 1 logs under the top entry label. Any other value, including 0 before any
     * permission was granted, logs under the bottom label.
     */
    private fun advertisingThinkingdata(advertising:String,posId:String,isSuccess:String,
                                        operationType:String,rewardSteps:String) {
        if (differentiate == 1){
            AnalyticsUtil.trackAdvertising(mActivity,"商品详情", topVideo,posId,isSuccess,operationType
                    ,rewardSteps,advertising)
        }else {
            AnalyticsUtil.trackAdvertising(mActivity,"商品详情", bottomVideo,posId,isSuccess,operationType
                    ,rewardSteps,advertising)
        }
    }

    fun startVideoCountDown(time: Long) {
        // Disables both video entries and shows the remaining whole seconds. Example: 18000 ms
        // shows "18s" at first, and onFinish restores the label and background. A running cooldown
        // is cancelled first, so only one timer writes these views.
        countDownTimer_video?.cancel()
        countDownTimer_video = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.product_detail_tv_look_video).isEnabled = false
                findViewById<RelativeLayout>(R.id.product_detail_save_fire).isEnabled = false

                findViewById<TextView>(R.id.product_detail_count_down).visibility = View.VISIBLE
                // Integer division truncates, so 17500 ms remaining shows "17".
                var countSecond = (millisUntilFinished / 1000).toString()

                (findViewById<TextView>(R.id.product_detail_count_down)).text = countSecond + "s"
                (findViewById<TextView>(R.id.product_detail_tv_look_video)).text = countSecond + "s后再试"
                (findViewById<TextView>(R.id.product_detail_tv_look_video)).setBackgroundResource(R.drawable.shape_ornage_btn_transparent)
            }

            // Restores both entries, hides the counter, and puts back the orange background and
            // the original label.
            override fun onFinish() {
                (findViewById<TextView>(R.id.product_detail_tv_look_video)).isEnabled = true
                findViewById<RelativeLayout>(R.id.product_detail_save_fire).isEnabled = true
                findViewById<TextView>(R.id.product_detail_count_down).visibility = View.GONE
                (findViewById<TextView>(R.id.product_detail_tv_look_video)).setBackgroundResource(R.drawable.sel_btn_resout_orange)
                (findViewById<TextView>(R.id.product_detail_tv_look_video)).text = "看视频攒火力值"
            }
        }.start()
    }

    /*1：已领取奖励，2：视频加载失败*/
    private var errorGDT = 0
    /*监听是否是停留在当前界面*/
    private var isRun = true
    private val topVideo = "顶部看视频攒火力值"
    private val bottomVideo = "底部看视频攒火力值"
    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackPageStart(mActivity, "首页", "商品详情")
    }

    @SuppressLint("InflateParams")
    private fun showNoticeDialog(mActivity:Activity) {
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_permission_dialog, null);

        // Because the dialog is reused, one tap whose permissions are denied one after another
        // shows the same dialog again instead of stacking several.
        if (permissionDialog == null) {
            permissionDialog = Dialog(mActivity, R.style.StyleUpdateDialog)
        }

        permissionDialog?.setContentView(inflate);
        permissionDialog?.setCancelable(false);
        permissionDialog?.setCanceledOnTouchOutside(false);
        inflate.findViewById<ImageView>(R.id.iv_permisson_cancel).setOnClickListener {
            permissionDialog?.dismiss()
        };
        inflate.findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener {
            AppUtil.openAppSettings(mActivity)
            permissionDialog?.dismiss()
        };
        permissionDialog?.show()
    }

}
