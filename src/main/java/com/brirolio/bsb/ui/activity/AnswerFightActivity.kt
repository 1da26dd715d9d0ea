/*
 * Runs one screen of a quiz round. initData asks the presenter for the current question, and the
 * presenter answers through getAnswerInfo, which resets per-question state, marks progress steps
 * from answerCount and fills the option list. A tap on an option submits it once through the
 * presenter, whose result arrives in getSubmitAnswer. That callback compares the tapped index to
 * the right answer, switches which action buttons show, and plays a sound and the award animation;
 * on a wrong answer it also starts a four-second countdown and a dialog. The fields pos, isClick,
 * answerCount and thinkType are shared between these callbacks and the click listeners, so
 * getAnswerInfo must run before any answer can be sent.
 */
package com.brirolio.bsb.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirolio.bsb.MyApplication
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.config.H5Config
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.mvp.contract.AnswerFightView
import com.brirolio.bsb.eventbus.event.GoBackEvent
import com.brirolio.bsb.model.bean.AnswerFightBean
import com.brirolio.bsb.model.bean.SubmitAnswerBean
import com.brirolio.bsb.presenter.AnswerFightPresenter
import com.brirolio.bsb.ui.adapter.AnswerOptionAdapter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.SoundPlayer
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UserInfoUtil
import com.brirolio.bsb.util.widget.BannerAdManager

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Name:答题作战页面逻辑
 */
@Route(path = "/jump/answerFight")
class AnswerFightActivity : BaseActivity<AnswerFightView,AnswerFightPresenter>(), AnswerFightView {


    override fun setStatusBar() {
        super.setStatusBar()
        // Pads the toolbar by the status bar height so its content sits below the status bar, then
        // calls setLightMode with true; this runs after the base class setup.
        StatusBarUtil.setStatusBarPadding(getMActivity(),findViewById<Toolbar>(R.id.tb_answer_fight))
        StatusBarUtil.setLightMode(getMActivity(),true)
    }


    /**
     * Prefixes for option labels, matched by index: option 0 gets "A." and option 2 gets "C.";
     * there are 26 of them, so only the first 26 options can be labelled.
     */
    var letterList :Array<String> = arrayOf("A.","B.","C.","D.","E.","F.","G.","H.","I.","J.","K.","L.","M.",
                                                "N.","O.","P.","Q.","R.","S.","T.","U.","V.","W.","X.","Y.","Z.")

    /**
     * Labelled option strings given to the adapter; getAnswerInfo clears and refills this same
     * list instance before building a new adapter around it.
     */
    var answerList :ArrayList<String> = arrayListOf()

    /**
     * Last question received, null until the first getAnswerInfo; while it is null the share
     * listeners pass the text "null" as question id, because Kotlin's toString on a null receiver
     * yields it.
     */
    var answerFightData : AnswerFightBean? = null

    var adapter: AnswerOptionAdapter? = null

    /**
     * Index of the option tapped for the current question, or -1 before a tap; reset in
     * getAnswerInfo and checked by the next button.
     */
    private var pos = -1

    override fun getLayout() = R.layout.activity_answer_fight

    /**
     * Copy of the loaded question's answerCount; it stays -1 until a question arrives, and
     * getSubmitAnswer treats -1 like the final-question case.
     */
    private var answerCount = -1

    /**
     * Label set on each answer result and by the share actions; while it is empty the next button
     * does nothing. getAnswerInfo does not clear it.
     */
    private var thinkType = ""

    /**
     * Share route label, set alongside thinkType by each share action.
     */
    private var shareType = ""

        @Suppress("PropertyName")
        override var mPresenter: AnswerFightPresenter = AnswerFightPresenter()

    /**
     * Owns the banner ad loaded in initView; destroyed in onDestroy.
     */
    private val mBannerAdManager = BannerAdManager()

        /**
         * Wires the click handlers and loads the banner; question loading is left to initData.
         */
        override fun initView(){

            findViewById<TextView>(R.id.tv_answer_fight_back).setOnClickListener { goBack() }

            findViewById<ImageView>(R.id.iv_rule).setOnClickListener {
                ARouter.getInstance().build("/jump/webView")
                        .withString(WebViewActivity.TITLE, "答题规则")
                        .withString(WebViewActivity.URL, H5Config.ANSWER_RULE_URL)
                        .navigation()
            }


            findViewById<ImageView>(R.id.iv_pk_friend).setOnClickListener {
                // Sets both labels before sharing; the question id comes from the last loaded
                // question, and "right" is passed as the final argument.
                thinkType = "回答正确页面-PK好友分享"
                shareType = "questionPK"
                ShareUtils.share(getMActivity(),this,ShareRouteEnum.SHARE_PK_FRIEND.code,
                        "答题详情页-pk好友","",-1,
                        answerFightData?.result?.quesId.toString(),"right")
            }

            findViewById<ImageView>(R.id.iv_answer_next).setOnClickListener {
                // Acts only once thinkType is set; after that, a tap with no answer for the
                // current question (pos is -1) shows a toast instead of loading the next question.
                if (!TextUtils.isEmpty(thinkType)) {
                    if (pos == -1) {
                        ToastUtils.showShort("请按顺序答题")
                    } else {
                        mPresenter.loadAnswerInfo(UserInfoUtil.getUserId(this@AnswerFightActivity))
                    }
                }
            }

            findViewById<ImageView>(R.id.iv_friend_help).setOnClickListener {
                // Same share call pattern as the PK button, but with the assistance route, "error"
                // and an extra "1" argument.
                thinkType =  "回答错误页面-好友助力分享"
                shareType = "questionHelp"
                ShareUtils.share(getMActivity(),this,ShareRouteEnum.SHARE_ASSISTANCE_FRIEND.code,
                        "答题详情页-好友助助力，双倍奖励","",-1,
                        answerFightData?.result?.quesId.toString(),"error","1")
            }

            findViewById<ImageView>(R.id.iv_invite_friend).setOnClickListener {
                // Sets only shareType and leaves thinkType as it was; it passes an empty question
                // id.
                shareType = "questionShare"
                ShareUtils.share(getMActivity(),this,ShareRouteEnum.SHARE_INVITATION_FRIEND_ANSWER.code,
                        "答题详情页-邀请好友一起答题","",-1,
                        "","2")
            }

            findViewById<ImageView>(R.id.iv_my_military_exploits).setOnClickListener {
                // Reloads from the presenter; when the returned answerCount is 5, getAnswerInfo
                // shows the exploits panel instead of a question.
                mPresenter.loadAnswerInfo(UserInfoUtil.getUserId(this@AnswerFightActivity))
            }

            mBannerAdManager.load(getMActivity(), findViewById<FrameLayout>(R.id.fl_container), 5)
        }

        override fun initData() {
            // First load; the answer arrives in getAnswerInfo.
            mPresenter.loadAnswerInfo(UserInfoUtil.getUserId(this))
        }

        override fun onResume() {
            super.onResume()
            // Resume and page-start tracking here pair with trackPageEnd in onPause.
            AnalyticsUtil.trackPageResume(getMActivity())

            AnalyticsUtil.trackPageStart(getMActivity(),"首页","答题作战")

        }

        override fun getAnswerInfo(data: AnswerFightBean) {
            // Reopens the single-submission gate and clears the previous tap, so the option
            // listener and the next button act on this question only.
            isClick = true
            pos = -1
            answerFightData = data
            answerCount = data.result.answerCount
            // Resets the action buttons to the pre-answer state: only next is shown, and the
            // buttons from the previous result are hidden.
            findViewById<ImageView>(R.id.iv_pk_friend).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_answer_next).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_friend_help).visibility = View.GONE
            findViewById<TextView>(R.id.tv_error_btn).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.GONE
            findViewById<TextView>(R.id.tv_question_des).text = data.result.question
            findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE

            // Each answered count styles that many step markers from tv_answer_two onwards, so 2
            // styles steps two and three. At 4 the next button is also hidden. At 5 the question
            // panel is swapped for the exploits panel showing the summed award. Any other count
            // keeps only the defaults set above.
            when(data.result.answerCount){
                0 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_two))

                }
                2 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_two))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_three))
                }
                3 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_two))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_three))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_four))
                }
                4 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_answer_next).visibility = View.GONE
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_two))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_three))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_four))
                    setTextStyle(findViewById<TextView>(R.id.tv_answer_five))
                }
                5 -> {
                    findViewById<LinearLayout>(R.id.ll_answer_fight).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_my_military).visibility = View.VISIBLE
                    // answerFightData was assigned from data above, so the !! cannot fail here.
                    findViewById<TextView>(R.id.tv_answer_step_num).text = answerFightData!!.result.sumAwardValue.toString()
                }
            }

            answerList.clear()
            // Pairs each option with the letter of the same index; the inner loop only ever
            // matches that index. With options ["x","y"] the list becomes "A.x", "B.y", and
            // options past the 26th get no entry.
            for (i in 0 until data.result.options.size) {
                for (j in 0 until letterList.size) {
                    if(i == j){
                        answerList.add(letterList[i] + data.result.options[i])
                    }
                }
            }

            // A fresh adapter and a one-column vertical grid are set for each question.
            adapter = AnswerOptionAdapter(getMActivity(),answerList)
            val gridLayoutManager = GridLayoutManager(getMActivity(),1,GridLayoutManager.VERTICAL,false)
            findViewById<RecyclerView>(R.id.rv_answer).layoutManager = gridLayoutManager
            findViewById<RecyclerView>(R.id.rv_answer).adapter= adapter

            adapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (isClick) {
                    pos = position
                    // The tapped index is sent as the answer as text, so it must use the same
                    // indexing as rightAnswer for the later comparison.
                    mPresenter.submitAnswer(UserInfoUtil.getUserId(this),data.result.quesId.toString(),position.toString())
                    isClick = false
                }
            })
        }

        /**
         * Marks a progress step as done with 15 sp text, a white colour from an imported library's
         * resources and the done-step background.
         */
        private fun setTextStyle(view: TextView) {
            view.textSize = 15F
            view.setTextColor(resources.getColor(com.luck.picture.lib.R.color.white))
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_answer_step_done))
        }

        @SuppressLint("SetTextI18n")
        override fun getSubmitAnswer(data: SubmitAnswerBean,position: String) {
            // The award text is set even on a wrong answer, but it is only made visible on a right
            // one.
            findViewById<TextView>(R.id.tv_anim).text = "+" + data.result.awardValue.toString()
            // answerCount is the count received with the question: values 0 to 3 mean more
            // questions follow in this round, anything else (4, 5, or the initial -1) takes the
            // final-question branch below, where a correct answer shows the my-exploits button
            // instead of "next".
            if(answerCount < 4 && answerCount > -1) {
                // position is the submitted index as text, parsed back to compare with
                // rightAnswer; a right answer while the round continues shows the PK share and
                // next buttons.
                if (position.toInt() == data.result.rightAnswer) {
                    thinkType = "回答正确页面"
                    findViewById<TextView>(R.id.tv_anim).visibility = View.VISIBLE
                    animateAward()
                    findViewById<ImageView>(R.id.iv_pk_friend).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_answer_next).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_friend_help).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_error_btn).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.GONE
                    // Marks the tapped row using pos, which the option listener saved before
                    // submitting.
                    adapter!!.setResult(pos,true)
                    SoundPlayer.getInstance().playIfNormalMode(this, R.raw.sound_answer_right)
                } else {
                    thinkType = "回答错误页面"
                    findViewById<TextView>(R.id.tv_anim).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_pk_friend).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_answer_next).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_friend_help).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_error_btn).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.GONE
                    adapter!!.setResult(pos,false)
                    SoundPlayer.getInstance().playIfNormalMode(this, R.raw.sound_answer_wrong)
                    // intervalRange(1, 4, 0, 1 s) emits 1, 2, 3 and 4 at 0, 1, 2 and 3 seconds, so
                    // the button reads 3S, 2S, 1S, 0S, and completion then hides it and shows
                    // next. Views are updated on the main thread, and the handle is kept so
                    // onDestroy can stop a running countdown.
                    disposable = Flowable.intervalRange(1L,4L,0L,1L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> {
                                findViewById<TextView>(R.id.tv_error_btn).text = "下一题(${4 - it}S)"
                            }).doOnComplete(Action {
                                findViewById<TextView>(R.id.tv_error_btn).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_answer_next).visibility = View.VISIBLE
                                // Completion comes about three seconds after subscribe, by which
                                // time disposable already holds this subscription, so the stream
                                // releases itself.
                                disposable!!.dispose()
                            }).subscribe()

                    // The dialog opens while the countdown runs.
                    answerWrongDialog()
                }
            } else {
                // Final-question branch: the same checks, but a right answer shows the exploits
                // button instead of next.
                if (position.toInt() == data.result.rightAnswer) {
                    thinkType = "回答正确页面"
                    findViewById<TextView>(R.id.tv_anim).visibility = View.VISIBLE
                    animateAward()
                    findViewById<ImageView>(R.id.iv_pk_friend).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_answer_next).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_friend_help).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_error_btn).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.VISIBLE
                    adapter!!.setResult(pos,true)
                    SoundPlayer.getInstance().playIfNormalMode(this, R.raw.sound_answer_right)
                } else {
                    thinkType = "回答错误页面"
                    findViewById<TextView>(R.id.tv_anim).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_pk_friend).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_answer_next).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_friend_help).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_error_btn).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.GONE
                    adapter!!.setResult(pos,false)
                    // Same countdown as above, but on completion it reveals the exploits button
                    // rather than next.
                    disposable = Flowable.intervalRange(1L,4L,0L,1L,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(Consumer<Long> { findViewById<TextView>(R.id.tv_error_btn).text = "下一题(${4 - it}S)" }).doOnComplete(Action {
                                findViewById<TextView>(R.id.tv_error_btn).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_my_military_exploits).visibility = View.VISIBLE
                                disposable!!.dispose()
                            }).subscribe()

                    answerWrongDialog()
                    // In this branch the wrong-answer sound plays after the dialog opens, unlike
                    // the branch above.
                    SoundPlayer.getInstance().playIfNormalMode(this, R.raw.sound_answer_wrong)
                }
            }
        }

        /**
         * Countdown subscription of the latest wrong answer; disposed on completion and again in
         * onDestroy.
         */
        private var disposable: Disposable? = null

        /**
         * Single-submission gate: true after a question loads, false once an option is submitted.
         */
        private var isClick = false

        /**
         * Wrong-answer dialog, created once and reused; its content is replaced on each show.
         */
        private var militaryExploitsDialog : Dialog? = null

        @SuppressLint("InflateParams")
        private fun answerWrongDialog(){
            // The dialog is built on the application's current activity, not necessarily this one,
            // and the !! throws if none is recorded.
            val activity:Activity = MyApplication.instance.currentActivity!!
            val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Content is inflated fresh on every call, so the button listeners below attach to the
            // views actually shown.
            @SuppressLint("InflateParams") val inflate = layoutInflater.inflate(R.layout.dialog_answer_wrong, null, false)
            // Created only on first use, so later calls reuse the dialog tied to the activity seen
            // at that time.
            if (militaryExploitsDialog == null) {
                militaryExploitsDialog = Dialog(activity, R.style.HomeDialog)
            }
            militaryExploitsDialog?.setContentView(inflate)
            // The dialog cannot be closed by back or by an outside touch; only its two buttons
            // close it.
            militaryExploitsDialog?.setCancelable(false)
            militaryExploitsDialog?.setCanceledOnTouchOutside(false)
            inflate.findViewById<Button>(R.id.btn_pls_friend_help).setOnClickListener {
                militaryExploitsDialog?.cancel()
                thinkType = "回答错误页面-弹窗分享"
                shareType = "questionHelp"
                ShareUtils.share(getMActivity(),this,ShareRouteEnum.SHARE_ASSISTANCE_FRIEND.code,
                        "答题详情页-请好友助力答题","",-1,
                        answerFightData?.result?.quesId.toString(),"error")
            }

            // Closing cancels the dialog and calls AnalyticsUtil.showShareDialog with the
            // share-dialog labels; no share is started.
            inflate.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
                thinkType = "回答错误页面-弹窗分享"
                militaryExploitsDialog?.cancel()
                AnalyticsUtil.showShareDialog(getMActivity(),"答题详情","邀请好友助力","请好友助力答题","取消","是","答题详情", null, null, null)
            }

            // Keeps the dialog from being shown a second time while it is already on screen.
            if (!militaryExploitsDialog!!.isShowing) {
                militaryExploitsDialog?.show()
            }
        }

        /**
         * 数字动画
         */
        private fun animateAward(){
            // Both animators start from explicit values, so each award starts fully opaque at its
            // resting position even though the previous run left it faded and raised.
            val animatorAlpha = ObjectAnimator.ofFloat(findViewById(R.id.tv_anim),"alpha", 1F, 0F)

            val animatorUp = ObjectAnimator.ofFloat(findViewById(R.id.tv_anim),"translationY",0F, -40F)

            // The two animators run together for 2000 ms, fading the award text while it moves 40
            // pixels up.
            val set = AnimatorSet().apply {
                duration = 2000
                playTogether(animatorAlpha,animatorUp)
            }
            set.start()
        }

        /**
         * Banner ads, sound playback, share resources and a running wrong-answer countdown are
         * released here so they do not outlive this screen.
         */
        override fun onDestroy() {
            super.onDestroy()
            disposable?.dispose()
            mBannerAdManager.destroy()
            SoundPlayer.getInstance().stop()
            ShareUtils.release()
        }

        override fun onPause() {
            super.onPause()
            // Ends the page tracking started in onResume.
            AnalyticsUtil.trackPageEnd(getMActivity(),"首页","答题作战")
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            // Only the first back event is handled and consumed; repeat events from a held key go
            // to the default handler.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                goBack()
                return true
            }
            return super.onKeyDown(keyCode, event)
        }

        private fun goBack() {
            // Posts GoBackEvent to EventBus subscribers before calling the base class's
            // backActivity.
            EventBus.getDefault().post(GoBackEvent())
            backActivity()
        }

}
