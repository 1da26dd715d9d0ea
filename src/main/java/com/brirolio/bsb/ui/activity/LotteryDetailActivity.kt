/*
 * Shows one lucky-draw prize page and switches its panels by the state the server reports.
 * initData resolves a goods id from the routed extras and asks the presenter for the prize info.
 * The presenter answers through showLdGoodsInfo, which stores the data and hands off to ongoing,
 * hasAwarded or expired; each of these toggles three included panels and ends in setPrizeValues.
 * Joining runs from a confirm dialog to the presenter's joinLottery, then joinResult and a success
 * dialog that reloads the info when closed. Claiming a prize takes an address back through
 * onActivityResult, and the confirm button submits whatever the three address views hold.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.invisible
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.config.H5Config
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.mvp.contract.LotteryDetailPresenter
import com.brirolio.bsb.mvp.contract.LotteryDetailView
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.model.bean.LotteryLaterBean
import com.brirolio.bsb.model.bean.PrizeInfoBean
import com.brirolio.bsb.presenter.LotteryDetailPresenterImpl
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.StatusBarUtil

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jakewharton.rxbinding2.view.RxView

import java.io.File
import java.util.concurrent.TimeUnit

@Route(path = "/jump/luckyDrawDetail")
class LotteryDetailActivity : BaseActivity<LotteryDetailView, LotteryDetailPresenter>(), LotteryDetailView {
    /**
     * -1 is the value initData treats as having no goods id; a non-null mBaseBean overwrites it
     * before that check.
     */
    @JvmField
    @Autowired()
    var mGoodsId: Int? = -1
    /**
     * When present, this bean wins over mGoodsId, because initData copies its goodsId into
     * mGoodsId first.
     */
    @JvmField
    @Autowired
    var mBaseBean: BaseBean? = null

    override var mPresenter: LotteryDetailPresenter = LotteryDetailPresenterImpl()
    override fun getLayout(): Int = R.layout.activity_lottery_detail
    /**
     * Each of the four dialogs is built on first use and then kept and reused; a fresh content
     * view is set every time it is shown.
     */
    private var mJoinSuccessDialog: Dialog? = null
    private var mNotWinPrizeDialog: Dialog? = null
    private var mWinPrizeDialog: Dialog? = null
    private var mPrizeDialog: Dialog? = null
    /**
     * Holds the last data passed to showLdGoodsInfo and stays null until then. The code-list
     * button, the join dialog and the analytics call in joinResult all read their ids and cost
     * from it.
     */
    private var mPrizeInfoBean: PrizeInfoBean? = null
    override fun initView() {
        findViewById<TextView>(R.id.tv_lottery_detail_back).setOnClickListener {
            backActivity()
        }
        findViewById<TextView>(R.id.tv_lottery_rule).setOnClickListener {
            gotoActivity("/jump/webView", WebViewActivity.URL, H5Config.H5_LUCKDRAWRULE_URL, WebViewActivity.TITLE, "抽奖规则")
        }
    }

    /**
     * The id must be settled before the first request. For example, with no bean and no routed id
     * the value stays -1, so the page closes and no request is sent.
     */
    override fun initData() {
        if (mBaseBean != null) {
            mGoodsId = mBaseBean!!.goodsId.toInt()
        }
        if (mGoodsId != null && mGoodsId == -1) {
            backActivity()
            return
        }

        // The answer comes back through showLdGoodsInfo, which fills the views that the listeners
        // below depend on.
        mPresenter.getLdGoodsInfo(mGoodsId!!)
        // 点击去参与
        findViewById<TextView>(R.id.tv_click_join).setOnClickListener {

            ShareUtils.share(mActivity, this, ShareRouteEnum.SHARE_LUCK_DRAW_SHARING.code, "抽奖详情页-喊好友参与", mGoodsId.toString(), -1, "", "", "3")

        }
        // 我的抽奖码
        findViewById<TextView>(R.id.tv_my_lottery_code).setOnClickListener {
            // Taps before the first load do nothing, because the code list needs the prize id from
            // the loaded data.
            if (mPrizeInfoBean?.result?.id != null) {
                gotoActivity("/jump/codeList", (LotteryCodeActivity.Companion as LotteryCodeActivity.Companion).getGOODSID(), mPrizeInfoBean?.result?.id.toString())
            }
        }
        findViewById<TextView>(R.id.tv_choose_address).setOnClickListener {
            val intent = Intent(mActivity, AddressManageListActivity::class.java)
            intent.putExtra(AddressManageListActivity.CAN_CLICK, true)
            // Request code 0 is not checked in onActivityResult. A returned address shows the
            // address card.
            startActivityForResult(intent, 0)
        }

        // Sends the current text of the three views, whether that text came from the loaded data
        // or from onActivityResult. On success, joinSuccessful hides this button.
        findViewById<TextView>(R.id.tv_get_prize_ok).setOnClickListener {
            mPresenter.submitAddress(mGoodsId!!,
                    findViewById<TextView>(R.id.tv_name).text.toString(),
                    findViewById<TextView>(R.id.tv_telephone).text.toString(),
                    findViewById<TextView>(R.id.tv_address).text.toString())
        }


    }


    override fun setStatusBar() {
        super.setStatusBar()
        // Runs after the base setup so the toolbar gets padding for the status bar.
        StatusBarUtil.setStatusBarPadding(mActivity, findViewById<Toolbar>(R.id.tb_lottery_detail))
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun showLdGoodsInfo(data: PrizeInfoBean) {
        this.mPrizeInfoBean = data
        ImageLoader.loadImage(mActivity, data.result.goodsImg, R.drawable.lottery_placeholder, findViewById(R.id.iv_lottery_detail_pic))
        findViewById<TextView>(R.id.tv_lottery_name).text = "奖品：${data.result.goodsName}"
        // With participateTotal 100 the text says the draw opens once 100 codes exist, and the
        // next line reads, for example, 37/100.
        findViewById<TextView>(R.id.tv_lottery_num).text = "抽奖码达到${data.result.participateTotal}个时自动开奖"
        findViewById<TextView>(R.id.tv_participate).text = "${data.result.participateNum}/${data.result.participateTotal}"
        findViewById<TextView>(R.id.tv_sponsor_name).text = data.result.sponsorName
        // Each optional image section is revealed only when its URL is non-null. Nothing here
        // hides a section again if a later reload returns null.
        if (data.result.activitiesInformation != null) {
            ViewUtils.show(findViewById<TextView>(R.id.tv_lottery_activity_introduce))
            val imgUrl = data.result.activitiesInformation
            ImageLoader.loadImage(mActivity, imgUrl, R.drawable.lottery_placeholder, findViewById(R.id.iv_activity_introduce))
        }
        if (data.result.sponsorDescribe != null) {
            ViewUtils.show(findViewById<TextView>(R.id.tv_lottery_sponor_introduce))
            val imgUrl = data.result.sponsorDescribe
            ImageLoader.loadImage(mActivity, imgUrl, R.drawable.lottery_placeholder, findViewById(R.id.iv_sponsor_introduce))
        }
        if (data.result.goodsDescribe != null) {
            ViewUtils.show(findViewById<TextView>(R.id.tv_lottery_prize_introduce))

            // The image is downloaded to a file because SubsamplingScaleImageView is fed a file
            // Uri, not a bitmap.
            Glide.with(this).download(data.result.goodsDescribe).into(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // Sets an explicit starting state of scale 0, centre (0, 0) and orientation 0,
                    // so the view does not work out its own initial zoom.
                    findViewById<SubsamplingScaleImageView>(R.id.iv_prize_introduce).setImage(ImageSource.uri(Uri.fromFile(resource)), ImageViewState(0f, PointF(0f, 0f), 0))
                }
            })

        }
        // 奖品状态
        when (data.result.goodsOpenprizeStatus) {
            // 1进行中，2已开奖，3已过期
            1 -> {
                ongoing(data)
            }
            2 -> {
                hasAwarded(data)
            }
            3 -> {
                expired(data)
            }

        }

    }

    /**
     * 过期
     */
    private fun expired(data: PrizeInfoBean) {
        ViewUtils.show(findViewById<TextView>(R.id.tv_click_join))
        ViewUtils.show(findViewById<View>(R.id.include_unJoin))
        ViewUtils.hide(findViewById<View>(R.id.include_lottery))
        ViewUtils.hide(findViewById<View>(R.id.include_get_prize))
        findViewById<ImageView>(R.id.iv_join_status).setBackgroundResource(R.drawable.lottery_expired)
        findViewById<TextView>(R.id.tv_join_desc).text = "很遗憾，您没有在有效期内领取奖品"

        val ivHeadimg = findViewById<ImageView>(R.id.iv_get_prize_headimg)
        val tvNickName = findViewById<TextView>(R.id.tv_get_prize_nickname)
        val tvPrizeNum = findViewById<TextView>(R.id.tv_get_prize_num)

        // This runs last, so a zero serialNum can still hide the code button after this method has
        // set the other views.
        setPrizeValues(data, ivHeadimg, tvNickName, tvPrizeNum)
    }

    /**
     * 已开奖
     */
    private fun hasAwarded(data: PrizeInfoBean) {
        ViewUtils.hide(findViewById<TextView>(R.id.tv_click_join))
        if (data.result.awardStatus == 0) {
            // 未中奖或未参与
            ViewUtils.show(findViewById<View>(R.id.include_unJoin))
            ViewUtils.hide(findViewById<View>(R.id.include_lottery))
            ViewUtils.hide(findViewById<View>(R.id.include_get_prize))
            if (data.result.status == 0) {
                // 未参与
                findViewById<ImageView>(R.id.iv_join_status).setBackgroundResource(R.drawable.lottery_not_joined)
                findViewById<TextView>(R.id.tv_join_desc).text = "很遗憾，您没有参与该抽奖活动"
                findViewById<TextView>(R.id.tv_my_lottery_code).invisible()
            } else {
                // 未中奖
                findViewById<ImageView>(R.id.iv_join_status).setBackgroundResource(R.drawable.lottery_not_won)
                findViewById<TextView>(R.id.tv_join_desc).text = "很遗憾，本次没中奖"
                ViewUtils.show(findViewById<TextView>(R.id.tv_my_lottery_code))
                // Unlike the win dialog, this one shows again on every load that reaches this
                // branch.
                showNotWinPrizeDialog()
            }
            val ivHeadimg = findViewById<ImageView>(R.id.iv_get_prize_headimg)
            val tvNickName = findViewById<TextView>(R.id.tv_get_prize_nickname)
            val tvPrizeNum = findViewById<TextView>(R.id.tv_get_prize_num)

            // setPrizeValues may hide tv_my_lottery_code again when serialNum is 0, which
            // overrides the show call just above.
            setPrizeValues(data, ivHeadimg, tvNickName, tvPrizeNum)
        } else {
            // 已中奖
            ViewUtils.hide(findViewById<View>(R.id.include_unJoin))
            ViewUtils.hide(findViewById<View>(R.id.include_lottery))
            ViewUtils.show(findViewById<View>(R.id.include_get_prize))
            ViewUtils.show(findViewById<TextView>(R.id.tv_my_lottery_code))
            findViewById<TextView>(R.id.tv_final_confirm_time).text = "*请于${data.result.finalConfirmationTime}前按照领奖步骤操作领取奖品，过期作废。"
            // 中奖弹框只显示一次
            if (isShow) {
                isShow = false
                showWinPrizeDialog()
            }
            data.result.apply {
                // An empty or null address means none has been submitted yet, so the
                // choose-address row is offered instead of the filled card.
                if (TextUtils.isEmpty(data.result.address)) {
                    ViewUtils.hide(findViewById<CardView>(R.id.card_getprize_root))
                    ViewUtils.show(findViewById<LinearLayout>(R.id.ll_choose_add))
                } else {
                    // 显示已提交地址信息
                    ViewUtils.show(findViewById<CardView>(R.id.card_getprize_root))
                    ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                    // With an address already on record, the submit button is hidden so the same
                    // prize cannot be claimed twice from this page.
                    ViewUtils.hide(findViewById<TextView>(R.id.tv_get_prize_ok))
                    findViewById<TextView>(R.id.tv_name).text = data.result.contactUser
                    findViewById<TextView>(R.id.tv_telephone).text = data.result.contactPhone
                    findViewById<TextView>(R.id.tv_address).text = data.result.address
                }
            }

            // The winner panel has its own header views, marked with the _2 suffix, separate from
            // those in the not-joined panel.
            val ivHeadimg = findViewById<ImageView>(R.id.iv_get_prize_headimg_2)
            val tvNickName = findViewById<TextView>(R.id.tv_get_prize_nickname_2)
            val tvPrizeNum = findViewById<TextView>(R.id.tv_get_prize_num_2)

            setPrizeValues(data, ivHeadimg, tvNickName, tvPrizeNum)
        }
    }

    /**
     * 进行中
     */
    private fun ongoing(data: PrizeInfoBean) {
        ViewUtils.show(findViewById<TextView>(R.id.tv_click_join))
        ViewUtils.show(findViewById<View>(R.id.include_lottery))
        ViewUtils.hide(findViewById<View>(R.id.include_unJoin))
        ViewUtils.hide(findViewById<View>(R.id.include_get_prize))
        // status 1 means joined, so the page shows the joined row. Any other value offers the join
        // row, which opens the confirm dialog.
        if (data.result.status == 1) {
            // 已参与
            ViewUtils.show(findViewById<RelativeLayout>(R.id.rl_not_get_prize))
            ViewUtils.hide(findViewById<RelativeLayout>(R.id.rl_get_prize))
            ViewUtils.show(findViewById<TextView>(R.id.tv_my_lottery_code))
        } else {
            // 未参与
            ViewUtils.hide(findViewById<RelativeLayout>(R.id.rl_not_get_prize))
            ViewUtils.show(findViewById<RelativeLayout>(R.id.rl_get_prize))
            findViewById<TextView>(R.id.tv_my_lottery_code).invisible()

            // The listener is set again on each load; that is harmless because a view keeps only
            // one click listener.
            findViewById<RelativeLayout>(R.id.rl_get_prize).setOnClickListener {
                showJoinPrizeDialog()
            }
        }
        // With cost 10 and participateNum 37, the text reads "10" followed by the cost wording,
        // and 37 is shown in the given colour once Html.fromHtml parses the font tag.
        val costHtml = data.result.cost.toString() + "燃力参与抽奖，已有<font color=#FE6B4F>${data.result.participateNum}</font>个抽奖码"
        findViewById<TextView>(R.id.tv_burning_desc).text = Html.fromHtml(costHtml.trim())
    }

    /**
     * 头像昵称中奖号赋值
     */
    private fun setPrizeValues(data: PrizeInfoBean, ivHeadimg: View, tvNickName: View, tvPrizeNum: View) {
        if (data.result.headImage != null && !TextUtils.isEmpty(data.result.headImage)) {
            ImageLoader.loadCircleImage(mActivity, data.result.headImage, R.drawable.ic_default_avatar, ivHeadimg as ImageView)
        }
        if (data.result.nickname != null && !TextUtils.isEmpty(data.result.nickname)) {
            (tvNickName as TextView).text = data.result.nickname
        }

        // A serialNum of 0 means there is no winning number to show. Both the number and the code
        // button become invisible but keep their layout space.
        if (data.result.serialNum != 0L) {
            (tvPrizeNum as TextView).text = "中奖号码：" + data.result.serialNum
        } else {
            tvPrizeNum.invisible()
            findViewById<TextView>(R.id.tv_my_lottery_code).invisible()
        }
    }

    /**
     * 点击参与抽奖结果
     */
    override fun joinResult(data: LotteryLaterBean?) {
        ViewUtils.show(findViewById<RelativeLayout>(R.id.rl_not_get_prize))
        ViewUtils.hide(findViewById<RelativeLayout>(R.id.rl_get_prize))
        ViewUtils.show(findViewById<TextView>(R.id.tv_my_lottery_code))
        showJoinSuccessDialog()
        // 统计扣除燃力
        AnalyticsUtil.trackEvent(mActivity, "${data?.balance!!}", "减少", "抽奖活动", "31",
                "活动", ViewUtils.parseDouble(mPrizeInfoBean?.result?.cost?.toString()!!), "无", "无", "无", "无", "无", "无", null)

    }

    /**
     * Called after submitAddress succeeds. Hiding the button stops the same address from being
     * sent again.
     */
    override fun joinSuccessful() {
        ViewUtils.hide(findViewById<TextView>(R.id.tv_get_prize_ok))
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // An address id of 0 means no address was chosen. In that case the card stays hidden
            // and the choose-address row stays offered.
            val addressId: Int = data.getIntExtra(PostOrderActivity.ADDRESSID, 0)
            val receiverName = data.getStringExtra(PostOrderActivity.RECEIVERNAME)
            val phoneNum = data.getStringExtra(PostOrderActivity.PHONENUM)
            val receiverAddress = data.getStringExtra(PostOrderActivity.ADDRESS)
            val province = data.getStringExtra(PostOrderActivity.PROVINCE)
            val city = data.getStringExtra(PostOrderActivity.CITY)
            val region = data.getStringExtra(PostOrderActivity.AREA)
            if (addressId != 0) {
                // 显示已提交地址信息
                ViewUtils.show(findViewById<CardView>(R.id.card_getprize_root))
                ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_choose_add))
                findViewById<TextView>(R.id.tv_name).text = receiverName
                findViewById<TextView>(R.id.tv_telephone).text = phoneNum
                // The parts are joined with no separator. For example, province "A", city "B",
                // region "C" and address "D" give "ABCD".
                findViewById<TextView>(R.id.tv_address).text = province + city + region + receiverAddress
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showJoinPrizeDialog() {
        // A new view is inflated on each call, so the listeners and the Rx subscription below
        // attach to fresh widgets and not to those of an earlier showing.
        val view = layoutInflater.inflate(R.layout.dialog_join_prize, null, false)
        if (mPrizeDialog == null) {
            mPrizeDialog = Dialog(mActivity, R.style.HomeDialog)
        }
        mPrizeDialog?.run {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        view.findViewById<TextView>(R.id.tv_cost).text = "确定扣除" + "${mPrizeInfoBean?.result?.cost}" + "燃力参与抽奖吗？"
        view.findViewById<TextView>(R.id.tv_join_cencel).setOnClickListener {
            mPrizeDialog?.cancel()
        }
        // 防止重复点击
        RxView.clicks(view.findViewById<TextView>(R.id.tv_join_confirm))
                .throttleFirst(2, TimeUnit.SECONDS).subscribe {
                    mPrizeDialog?.cancel()
                    mPresenter.joinLottery(mPrizeInfoBean?.result?.id!!)
                }
        view.findViewById<ImageView>(R.id.tv_join_close).setOnClickListener {
            mPrizeDialog?.cancel()
        }
        // The isShowing check stops show from being called while the reused dialog is already on
        // screen.
        if (!mPrizeDialog!!.isShowing) {
            mPrizeDialog!!.show()
        }
    }

    /**
     * Built like the join dialog, with a single button that only closes it. hasAwarded uses isShow
     * to decide whether to call this.
     */
    private fun showWinPrizeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_win_prize, null, false)
        if (mWinPrizeDialog == null) {
            mWinPrizeDialog = Dialog(mActivity, R.style.HomeDialog)
        }
        mWinPrizeDialog?.run {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        view.findViewById<TextView>(R.id.tv_confirm_win).setOnClickListener {
            mWinPrizeDialog?.cancel()
        }
        if (!mWinPrizeDialog!!.isShowing) {
            mWinPrizeDialog!!.show()
        }
    }

    /**
     * Built the same way. hasAwarded calls it on every load where the user joined but did not win.
     */
    private fun showNotWinPrizeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_not_win_prize, null, false)
        if (mNotWinPrizeDialog == null) {
            mNotWinPrizeDialog = Dialog(mActivity, R.style.HomeDialog)
        }
        mNotWinPrizeDialog?.run {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        view.findViewById<TextView>(R.id.tv_confirm_ok).setOnClickListener {
            mNotWinPrizeDialog?.cancel()
        }
        if (!mNotWinPrizeDialog!!.isShowing) {
            mNotWinPrizeDialog!!.show()
        }
    }

    /**
     * Both buttons close the dialog and then reload the prize info, so the counts and state
     * reflect the new join. The share button shares first and then reloads.
     */
    private fun showJoinSuccessDialog() {
        val view = layoutInflater.inflate(R.layout.layout_join_success_dialog, null, false)
        if (mJoinSuccessDialog == null) {
            mJoinSuccessDialog = Dialog(mActivity, R.style.HomeDialog)
        }
        mJoinSuccessDialog?.run {
            setContentView(view)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        view.findViewById<TextView>(R.id.tv_join_share).setOnClickListener {
            mJoinSuccessDialog?.cancel()
            ShareUtils.share(mActivity, this, ShareRouteEnum.SHARE_LUCK_DRAW_SHARING.code, "抽奖详情页-喊好友参与运气倍增", mGoodsId.toString(), -1, "", "", "1")

            loadLdGoodsInfo()
        }
        view.findViewById<ImageView>(R.id.tv_join_cancle).setOnClickListener {
            mJoinSuccessDialog?.cancel()
            loadLdGoodsInfo()
        }
        if (!mJoinSuccessDialog!!.isShowing) {
            mJoinSuccessDialog!!.show()
        }
    }

    /**
     * Re-sends the same request as initData, so the whole page is drawn again through
     * showLdGoodsInfo.
     */
    private fun loadLdGoodsInfo() {
        mPresenter.getLdGoodsInfo(mGoodsId!!)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases ShareUtils after the base teardown, because share calls from this page hand it
        // the activity.
        ShareUtils.release()
    }

    override fun onResume() {
        super.onResume()
        // 页面统计
        AnalyticsUtil.trackPageStart(mActivity, "活动", "抽奖详情")
    }

    /**
     * Both values live in the companion and are shared across instances. goodsId is a string
     * constant that nothing in this class reads.
     */
    companion object {
        var isShow = true
        var goodsId = "mGoodsId"
    }
}
