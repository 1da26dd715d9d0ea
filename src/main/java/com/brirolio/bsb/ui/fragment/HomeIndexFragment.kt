/*
 * Drives a home screen that shows a coin balance, a grade icon with progress, today's and total
 * step counts, collectible bubbles, a rotating notice banner and a two-column goods grid, acting
 * as the view half of a HomePresenter pair. The presenter loads data and answers through HomeView
 * methods such as showHomeData, showGoods, showNotice and onBubbleCollected. Those methods write
 * into the fragment's root view and into a separately inflated header view that the goods adapter
 * carries as its header. Event-bus subscribers, lifecycle hooks and the needRefresh flag decide
 * when step info is loaded again. A pause time set through the companion, together with the shared
 * pendingAction code, lets onSupportVisible finish a bubble collect or a share award once the user
 * is back on the page.
 */
package com.brirolio.bsb.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseFragment
import com.brirolio.bsb.config.AppConfig
import com.brirolio.bsb.config.ChannelConfig
import com.brirolio.bsb.config.Navigator
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.mvp.contract.HomeView
import com.brirolio.bsb.eventbus.event.ClearHealthDataEvent
import com.brirolio.bsb.eventbus.event.ClearMessageEvent
import com.brirolio.bsb.eventbus.event.ClearSportDataEvent
import com.brirolio.bsb.eventbus.event.DiamondUpdateEvent
import com.brirolio.bsb.eventbus.event.HuoliEvent
import com.brirolio.bsb.eventbus.event.LogoutEvent
import com.brirolio.bsb.eventbus.event.LuckyBubbleEvent
import com.brirolio.bsb.eventbus.event.ScrollTopEvent
import com.brirolio.bsb.model.bean.BubbleBean
import com.brirolio.bsb.model.bean.GloabalUserInfoBean
import com.brirolio.bsb.model.bean.HomeBean
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.brirolio.bsb.model.bean.LuckyInfoBean
import com.brirolio.bsb.model.bean.NoticeBean
import com.brirolio.bsb.model.bean.ShareRouteBean
import com.brirolio.bsb.model.bean.StepExchangeBean
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.presenter.HomePresenter
import com.brirolio.bsb.ui.activity.WebViewActivity
import com.brirolio.bsb.ui.adapter.NewbornAdapter
import com.brirolio.bsb.ui.adapter.TopIconAdapter
import com.brirolio.bsb.ui.kit.GradeHelper
import com.brirolio.bsb.ui.view.font.RobotoTextView
import com.brirolio.bsb.ui.view.waterview.widget.WaterView
import com.brirolio.bsb.util.AppRouteHelper
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.AppStateUtil
import com.brirolio.bsb.util.CoinFormatter
import com.brirolio.bsb.util.DisplayUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.JumpUtil
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.SoundPlayer
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.TimeUtils
import com.brirolio.bsb.util.UltraScaleTransformer
import com.brirolio.bsb.util.UserInfoUtil
import com.brirolio.bsb.util.log.LogUtil
import com.brirolio.bsb.util.widget.BannerAdManager
import com.brirolio.bsb.util.widget.PermissionDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tmall.ultraviewpager.UltraViewPager
import com.weapp.wj.ui.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.support.v4.toast

class HomeIndexFragment : BaseFragment<HomeView, HomePresenter>(), HomeView {

    /**
     * Last data given to showHomeData. onBubbleCollected indexes its bubbleList by pos and
     * showExchangeDialog reads its exchange rate, so both rely on home data having arrived first.
     */
    private var homeBean: HomeBean? = null

    private var luckyDialog: Dialog? = null
    private var shareDialog: Dialog? = null
    /**
     * This class only reads refId, bubbleType, stepNum, clickedPosition and clickedView, passing
     * them on to collectBubble.
     */
    var refId: Int = -1
    private var stepExchangeDialog: Dialog? = null

    private var shareRoute: ShareRouteBean? = null
    /**
     * Whole seconds between pauseTime and the return to the page. checkPendingAction computes it
     * with integer division, so 2999 ms becomes 2.
     */
    private var elapsedSeconds: Long = 0
    var bubbleType: Int = -1
    /**
     * Written in onStop from AppStateUtil; onStart shows the permission tip again only when the
     * last stop found the app in the background.
     */
    private var inForeground = true

    /**
     * One banner FrameLayout per area type, so each area's banner is loaded once and the same view
     * is handed out again on later goods lists.
     */
    private var areaViews: HashMap<String, FrameLayout> = HashMap()

    var gradeHelper: GradeHelper? = null
    /**
     * Epoch milliseconds set through setPauseTime. Null means nothing is waiting;
     * checkPendingAction clears it after each use.
     */
    private var pauseTime: Long? = null
    var clickedPosition: Int? = -1
    var stepNum: Int = 0
    var luckyBubbleId: Int = 0
    /**
     * One-shot flag. onSupportVisible clears it and reloads step info, so each setting causes at
     * most one reload.
     */
    private var needRefresh: Boolean = false
    var permissionDialog: PermissionDialog? = null
    private var bannerLoader: BannerAdManager? = null
    private var newbornAdapter: NewbornAdapter? = null
    /**
     * Id from the last successful exchange, set in showExchangeSuccess and sent with shareAward
     * when the user comes back.
     */
    private var exchangeId: Int? = -1
    lateinit var mHeaderView: View
    private var topIconAdapter: TopIconAdapter? = null
    private var exchangeSuccessDialog: Dialog? = null
    /**
     * The five avatar views, looked up once on first use by showFriendIcons.
     */
    private var friendIcons: List<ImageView>? = null
    /**
     * At most the first five bubbles of the last home data. These are the ones drawn and reported;
     * onBubbleCollected removes collected ones.
     */
    private val bubbles = ArrayList<HomeBean.Result.Index.Bubble>()
    /**
     * Product of today's steps and the exchange rate as a string, set by showExchangeDialog and
     * read later by the success dialog and the exchange tracking.
     */
    private var exchangeAmount: String = ""
    var clickedView: View? = null
    public override var mPresenter: HomePresenter = HomePresenter()

    override fun getLayout(): Int {
        return R.layout.fragment_home_index
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate, before initView, because setupAdapter adds it as the adapter
        // header and setupClickListeners looks up views inside it. With a null parent it gets no
        // layout params until the adapter attaches it.
        mHeaderView = layoutInflater.inflate(R.layout.view_home_header, null, false)
    }

    override fun initView() {
        // The adapter goes first so the header is attached. gradeHelper must exist before any
        // showHomeData call, which dereferences it with !!.
        setupAdapter()
        gradeHelper = GradeHelper(mActivity!!)
        ImageLoader.loadResource(mActivity!!, R.drawable.home_fire, view!!.findViewById<ImageView>(R.id.home_index_iv_fire))
        ImageLoader.loadResource(mActivity!!, R.drawable.home_do_task, view!!.findViewById<ImageView>(R.id.iv_home_do_task))
        view!!.findViewById<SmartRefreshLayout>(R.id.home_index_smart_home_refresh).setOnRefreshListener(HomeRefreshListener(this))
        setupClickListeners()
    }

    override fun initData() {
        TimeUtils.showPermissionTip(
            mActivity!!,
            view!!.findViewById<LinearLayout>(R.id.ll_permission),
            view!!.findViewById<TextView>(R.id.tv_permisson_info)
        )
        // initHelpers runs before loadHomeInfo, so permissionDialog and bannerLoader exist when
        // results come back; if bannerLoader were still null, getAreaLayout would skip the banner
        // load.
        initHelpers()
        mPresenter.loadHomeInfo()
    }

    override fun loadData() {

    }
    override fun onSupportVisible() {
        super.onSupportVisible()
        AppConfig.pageName = "首页"
        hideProgress()
        AnalyticsUtil.trackPageStart(mActivity!!, "首页", "首页")
        AnalyticsUtil.trackPageResume(mActivity!!)
        StatusBarUtil.setLightMode(mActivity!!, true)
        if (isLogin(false)) {
            checkPendingAction()
            // Step info is reloaded when home data exists but the water view has no bubbles left,
            // or else when needRefresh was set. Both branches clear the flag so it cannot trigger
            // a second load on the next visit.
            if (homeBean != null && mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).childCount == 0) {
                needRefresh = false
                mPresenter.loadStepInfo(false)
            } else if (needRefresh) {
                needRefresh = false
                mPresenter.loadStepInfo(false)
            }
            // Runs on every visible pass while logged in, whichever branch above was taken.
            gradeHelper?.refresh()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        AnalyticsUtil.trackPageEnd(mActivity!!, "首页", "首页")
    }

    private fun setupAdapter() {
        newbornAdapter = NewbornAdapter(this@HomeIndexFragment)
        newbornAdapter?.addHeaderView(mHeaderView)
        // The grid below has two columns; this lookup decides, position by position, how many of
        // the two each item spans.
        newbornAdapter?.setSpanSizeLookup(GoodsSpanSizeLookup(this@HomeIndexFragment))
        val mNewbornGridLayoutManager = GridLayoutManager(mActivity!!, 2)
        view!!.findViewById<RecyclerView>(R.id.home_index_recycler_newborn_zone).layoutManager = mNewbornGridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.home_index_recycler_newborn_zone).adapter = newbornAdapter
        newbornAdapter?.setOnItemClickListener(NewbornItemClickListener(this@HomeIndexFragment))
        newbornAdapter?.setOnItemChildClickListener(NewbornChildClickListener(this@HomeIndexFragment))

    }

    private fun initHelpers() {
        permissionDialog = PermissionDialog(mActivity!!, 1, PermissionCallback(this@HomeIndexFragment))
        bannerLoader = BannerAdManager()
    }



    /**
     * The Disposables returned by subscribe are not kept, which is what the CheckResult
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun setupClickListeners() {
        view!!.findViewById<LinearLayout>(R.id.home_index_ll_burning_force).setOnClickListener(ExchangeClickListener(this@HomeIndexFragment))

        mHeaderView.findViewById<ImageView>(R.id.home_index_iv_exchange).setOnClickListener(RedeemClickListener(this@HomeIndexFragment))
        val btnInviteFriend = mHeaderView.findViewById<TextView>(R.id.home_index_tv_invite_friend)
        // Header buttons use throttled click streams, so rapid repeated taps reach the consumer
        // only as ViewUtils.throttleClicks allows.
        ViewUtils.throttleClicks(btnInviteFriend).subscribe(InviteFriendStepsConsumer(this@HomeIndexFragment))

        val btnSyncWechatSteps = mHeaderView.findViewById<TextView>(R.id.home_index_tv_invite_addition)
        // Passes 2L as the throttle argument and adds an error consumer, so a failing stream goes
        // to SyncWechatErrorConsumer.
        ViewUtils.throttleClicks(btnSyncWechatSteps, 2L).subscribe(SyncWechatStepsConsumer(this@HomeIndexFragment), SyncWechatErrorConsumer)

        view!!.findViewById<ImageView>(R.id.iv_home_grade).setOnClickListener(GrowthClickListener(this@HomeIndexFragment))

        view!!.findViewById<ImageView>(R.id.iv_home_do_task).setOnClickListener(DoTaskClickListener(this@HomeIndexFragment))
        mHeaderView.findViewById<LinearLayout>(R.id.home_index_ll_addition_rule).setOnClickListener(InviteRuleClickListener(this@HomeIndexFragment))

        view!!.findViewById<ImageView>(R.id.iv_home_feedback).setOnClickListener(FeedbackClickListener(this@HomeIndexFragment))

        view!!.findViewById<ImageView>(R.id.iv_permisson_cancle).setOnClickListener(PermissionCancelClickListener(this@HomeIndexFragment))

        view!!.findViewById<TextView>(R.id.tv_permission_start).setOnClickListener(PermissionStartClickListener(this@HomeIndexFragment))
    }



    override fun stopRefreshing() {
        // Finishes only when the layout is actually refreshing, so loads not started by
        // pull-to-refresh leave it alone.
        if (view!!.findViewById<SmartRefreshLayout>(R.id.home_index_smart_home_refresh).getState() == RefreshState.Refreshing) {
            view!!.findViewById<SmartRefreshLayout>(R.id.home_index_smart_home_refresh).finishRefresh()
        }
    }

    override fun showHomeData(data: HomeBean) {
        homeBean = data
        // The balance is stored before any view changes. The updates run in order: balance and
        // grade, then bubbles, then header stats.
        UserInfoUtil.saveBalance(mContext, data.result.index.balance)
        updateBalanceAndGrade(data)
        updateWaterView(data)
        updateHeaderStats(data)
    }
    private fun updateBalanceAndGrade(data: HomeBean) {
        // Logged out, the balance, grade icon and progress keep whatever they showed before.
        if (!isLogin(false)) return

        // Balance
        val balanceStr = data.result.index.balance
        // An empty string or exactly "0" is shown as "0" without parsing. Any other value is
        // parsed, rounded down by TimeUtils.roundDown and formatted by CoinFormatter.
        if (balanceStr.isEmpty() || balanceStr == "0") {
            view!!.findViewById<TextView>(R.id.home_index_tv_coin_balance).text = "0"
        } else {
            val rounded = TimeUtils.roundDown(balanceStr.toDoubleOrNull()!!)
            view!!.findViewById<TextView>(R.id.home_index_tv_coin_balance).text = CoinFormatter.format(rounded)
        }

        // Level/Grade icon
        val gradeView = view!!.findViewById<ImageView>(R.id.iv_home_grade)
        ViewUtils.show(gradeView)
        gradeView.setImageResource(gradeHelper!!.getGradeIcon(data.result.userLevel))

        // Progress
        view!!.findViewById<ProgressBar>(R.id.pb_home_grade).progress = (data.result.userLevelType * 100).toInt()
    }

    private fun updateHeaderStats(data: HomeBean) {
        val index = data.result.index

        mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text = index.stepNum.toString()
        mHeaderView.findViewById<TextView>(R.id.home_index_tv_total_steps).text = index.runNum.toString()

        // Track run number change
        val runNumDiff = index.runNum - UserInfoUtil.getLastRunNum(mActivity!!)
        UserInfoUtil.saveRunNum(mActivity!!, index.runNum)
        if (runNumDiff != 0) {
            val changeType = if (runNumDiff > 0) "增加" else "减少"
            AnalyticsUtil.trackAction(
                mActivity!!,
                UserInfoUtil.getLastRunNum(mActivity!!).toString(),
                changeType,
                "微信运动步数",
                "999",
                "运动步数",
                runNumDiff.toString()
            )
        }

        UserInfoUtil.saveTodayStepNum(mActivity!!, data.result.index.todayStepNum.toString() )
        // Invite/Addition section logic
        if (data.result.isNew == 2) {
            // show addition layout, hide invite description
            ViewUtils.hide(mHeaderView.findViewById<TextView>(R.id.home_index_tv_invite_friend_desc))
            ViewUtils.show(mHeaderView.findViewById<LinearLayout>(R.id.home_index_ll_addition_rule))

            mHeaderView.findViewById<TextView>(R.id.home_index_tv_rate_desc).text = index.currentRate

            ViewUtils.hide(mHeaderView.findViewById<FrameLayout>(R.id.home_index_il_friendicon))
            showAfficheIcons(data.result.afficheResps)
        } else {
            ViewUtils.show(mHeaderView.findViewById<TextView>( R.id.home_index_tv_invite_friend_desc))
            mHeaderView.findViewById<TextView>( R.id.home_index_tv_invite_friend_desc).text = index.currentRate
            ViewUtils.hide(mHeaderView.findViewById<LinearLayout>( R.id.home_index_ll_addition_rule))
            ViewUtils.hide(mHeaderView.findViewById<RecyclerView>( R.id.home_index_rv_top_icon))
            showFriendIcons(data.result.friendList)
        }
    }

    /**
     * An empty or null-free empty list hides the icon grid and returns before any layout or
     * adapter work.
     */
    private fun showAfficheIcons(list: List<HomeBean.Result.AfficheResp>) {
        if (ObjectUtils.isEmpty(list)) {
            ViewUtils.hide(mHeaderView.findViewById<RecyclerView>(R.id.home_index_rv_top_icon))
            return
        }
        ViewUtils.show(mHeaderView.findViewById<RecyclerView>(R.id.home_index_rv_top_icon))

        // The column count is cached in the RecyclerView's tag. A missing tag reads as -1, so the
        // first non-empty call always installs a layout manager.
        val oldColumn: Int = mHeaderView.findViewById<RecyclerView>( R.id.home_index_rv_top_icon).getTag() as Int? ?: -1
        // Columns are capped at five: 3 entries give 3 columns, and 8 entries give 5 columns with
        // 3 wrapping to a second row.
        val column = minOf(list.size, 5)
        if (oldColumn != column) {
            mHeaderView.findViewById<RecyclerView>( R.id.home_index_rv_top_icon).setTag(column)
            val topIconLayoutManager = GridLayoutManager(mActivity!!, column, GridLayoutManager.VERTICAL, false)
            mHeaderView.findViewById<RecyclerView>( R.id.home_index_rv_top_icon).layoutManager = topIconLayoutManager
        }

        // The adapter is created only once. Its click listener is set on every call, so it opens
        // the entries of the list the adapter now shows.
        if (topIconAdapter == null) {
            topIconAdapter = TopIconAdapter()
            mHeaderView.findViewById<RecyclerView>( R.id.home_index_rv_top_icon).adapter = topIconAdapter
        }
        topIconAdapter?.setOnItemClickListener(TopIconClickListener(this@HomeIndexFragment, list))
        topIconAdapter?.setNewData(list)
    }

    private fun showFriendIcons(list: List<String>?) {
        // The avatar frame is shown even for a null or empty list; in that case no images load,
        // but both click listeners are still set.
        ViewUtils.show(mHeaderView.findViewById<FrameLayout>( R.id.home_index_il_friendicon))

        // Load friend avatar images
        if (!list.isNullOrEmpty()) {
            if (friendIcons == null) {
                friendIcons = listOf(
                    mHeaderView.findViewById<ImageView>( R.id.item_index_head_img1),
                    mHeaderView.findViewById<ImageView>( R.id.item_index_head_img2),
                    mHeaderView.findViewById<ImageView>( R.id.item_index_head_img3),
                    mHeaderView.findViewById<ImageView>( R.id.item_index_head_img4),
                    mHeaderView.findViewById<ImageView>( R.id.item_index_head_img5)
                )
            }
            for ((index, item) in list.withIndex()) {
                // Only indices 0 to 4 have views. With fewer than five items, the remaining views
                // keep whatever image they held before.
                if (index > 4) break
                ImageLoader.loadImage(mActivity!!, item, R.drawable.ic_default_avatar, friendIcons!![index])
            }
        }

        // Set again on every call so the listener holds the current list, null included.
        mHeaderView.findViewById<ImageView>( R.id.item_index_head_img5).setOnClickListener(FriendIconsClickListener(this@HomeIndexFragment, list))
        mHeaderView.findViewById<RelativeLayout>( R.id.home_index_rl_index_head_img_more).setOnClickListener(FriendMoreClickListener(this@HomeIndexFragment))
    }


    override fun showGoods(data: List<HomeGoodsBean>) {
        // New data is set before the empty check, so an empty list still clears the grid.
        newbornAdapter?.setNewData(data)
        if (data.isEmpty()) {
            return
        }
        // The footer is inflated and added only once, while the adapter has none.
        if (newbornAdapter?.getFooterLayoutCount() == 0) {
            val inflate = layoutInflater.inflate(R.layout.view_home_footer, null, false)
            newbornAdapter?.addFooterView(inflate)
        }

        val last = data[data.size - 1]

        // The banner area comes from the last goods item only; without an area bean or banner
        // source, no banner is prepared.
        if (last.areaBean == null || last.bannerSource == null) {
            return
        }

        // The returned view is not used here. The call makes sure areaViews holds a banner view
        // for that area type and that the view has no parent.
        getAreaLayout(last.areaBean.areaType, last.bannerSource!!.toInt())
    }

    /**
     * A cached view is first removed from its old parent, because an Android View can have only
     * one parent and adding it elsewhere while still attached throws. A new area gets a fresh
     * FrameLayout, which is filled by bannerLoader and cached under areaType.
     */
    fun getAreaLayout(areaType: String, bannerSource: Int): FrameLayout {
        if (areaViews.containsKey(areaType)) {
            val result = areaViews[areaType]!!
            val resultParent = result.parent
            if (resultParent != null && resultParent is ViewGroup) {
                resultParent.removeView(result)
            }
            return result
        } else {

            val result = FrameLayout(mActivity!!)
            bannerLoader?.loadBanner(mActivity!!, result, bannerSource)
            areaViews.put(areaType, result)
            return result
        }
    }

    override fun showNotice(data: NoticeBean) {
        // An empty result hides the notice row without touching the pager or its adapter.
        if (data.result.isEmpty()) {
            ViewUtils.hide(mHeaderView.findViewById<LinearLayout>(R.id.home_index_ll_step_notice))
        } else {
            ViewUtils.show(mHeaderView.findViewById<LinearLayout>(R.id.home_index_ll_step_notice))
            showNoticeBanner(data.result)
        }
    }

    private fun showNoticeBanner(mBannerList: List<NoticeBean.Result>) {

        mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        // Pages advance automatically every 3000 ms; a full-width page and a scale of 1.0 show one
        // notice at a time.
        mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setAutoScroll(3000)
        mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setMultiScreen(1.0f)
        mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setPageTransformer(false, UltraScaleTransformer(1.0f))
        // Infinite looping and the dot indicator are set up only for two or more notices. A single
        // notice stays still with no indicator.
        if (mBannerList.size > 1) {
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setInfiniteLoop(true)
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).initIndicator()
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(Color.parseColor("#c3c3c3"))
                .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics).toInt())

            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).getIndicator().setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).getIndicator().setMargin(0, 0, 0, 20)
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).getIndicator().build()

        } else {
            mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setInfiniteLoop(false)
        }
        // A new adapter is built on every call. Each instantiateItem sends an exposure event, so a
        // page may be reported again whenever the pager creates it anew.
        val adapter = object : PagerAdapter() {
            @SuppressLint("InflateParams")
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The cast requires item_home_notice's root to be an ImageView.
                val rootView = LayoutInflater.from(container.context).inflate(R.layout.item_home_notice, null, false) as ImageView
                val notice = mBannerList[position]
                AnalyticsUtil.trackEvent(
                    mActivity!!,
                    "曝光",
                    "步友公告",
                    notice.getNoticeName(),
                    "否",
                    if (notice.afficheType == 3) "站外" else "站内",
                    notice.afficheTitle
                )

                Glide.with(mActivity!!).load(notice.afficheImage).placeholder(R.drawable.notice_placeholder).into(rootView)

                // The click stream for each page carries its own notice, so a tap acts on the page
                // that was shown.
                ViewUtils.throttleClicks(rootView, 2).subscribe(NoticeBannerClickListener(notice, this, rootView))
                container.addView(rootView)
                return rootView
            }

            override fun isViewFromObject(view: View, o: Any): Boolean {
                // instantiateItem returns the view itself as the key, so identity comparison is
                // enough.
                return view == o
            }

            override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
                container.removeView(o as View)
            }

            override fun getCount(): Int {
                return mBannerList.size
            }


        }
        mHeaderView.findViewById<UltraViewPager>(R.id.home_index_ultarviewpager).setAdapter(adapter)
    }

    override fun showUserInfo(data: GloabalUserInfoBean) {
        // Only stores nickname, head image and unionId; no view on this page changes.
        val user = data.result
        UserInfoUtil.saveNickname(mActivity!!, user.nickname)
        UserInfoUtil.saveHeadImage(mActivity!!, user.headImage)
        UserInfoUtil.saveUnionId(mActivity!!, user.unionId)
    }

    override fun setStatusBar() {
        // Toolbar padding for the status bar is applied before the base class setup runs.
        StatusBarUtil.setStatusBarPadding(
            mActivity!!,
            view!!.findViewById<View>(R.id.home_index_toolbar) as Toolbar
        )

        super.setStatusBar()
    }

    private fun clearWaterView() {
        // The safe call leaves a missing water view untouched.
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view)?.clearView()
    }

    private fun updateWaterView(data: HomeBean) {
        // The local list is emptied first, so a reply without bubbles leaves none behind. A null
        // result, index or bubbleList clears the water view and stops.
        bubbles.clear()
        if (data.result == null || data.result!!.index == null || data.result!!.index!!.bubbleList == null) {
            mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).clearView()
            return
        } else if (data.result!!.index!!.bubbleList.size > 5) {
            var i = 0
            val size = data.result!!.index!!.bubbleList.size
            while (i < size) {
                if (i >= 5) {
                    break
                }
                bubbles.add(data.result!!.index!!.bubbleList[i])
                i++
            }
        } else {
            bubbles.addAll(data.result!!.index!!.bubbleList)
        }


        if (bubbles.isEmpty()) {
            clearWaterView()
            return
        }
        // showBubbles only reports exposure; the drawing is done by setWaters and the styles after
        // it.
        showBubbles(bubbles)
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).setWaters(bubbles, mActivity!!)
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).setLayoutStyle(WaterView.STYLE_ARC)
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).setViewAnimation(WaterView.ANIMATION_FLOAT)

        // The click listener gets the full bubbleList, the same list onBubbleCollected indexes
        // through homeBean, not the trimmed local copy.
        val bubbleList = data.result!!.index!!.bubbleList
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).setClickListener(BubbleClickListener(this@HomeIndexFragment, bubbleList))
    }


    /**
     * pos indexes homeBean's bubbleList; the collected bubble itself leaves the local bubbles
     * list. A negative pos skips the removal and tracking. When
     * the last water view is gone, the step info is reloaded, otherwise exposure is reported again
     * for the remaining bubbles.
     */
    override fun onBubbleCollected(
        data: BubbleBean,
        isRefresh: Boolean,
        pos: Int,
        stepNum: Int,
        water_view: View,
        turnNumber: Int
    ) {
        // The step count from the collect response replaces the header text; the tracking at the
        // end reads that text back.
        mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text = data.result.stepNum.toString()
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).isClickable = true
        mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).removeWaterView(water_view)
        var successBubble: HomeBean.Result.Index.Bubble? = null
        if (pos >= 0) {
            val bubble = homeBean!!.result.index!!.bubbleList[pos]
            AnalyticsUtil.trackBubble(mActivity!!, "采集", bubble.bubbleSource, bubble.explain, bubble.stepNum, bubble.bubbleType.toString())
            bubbles.remove(bubble)
            successBubble = bubble
        }
        // No children left after the removal means the last bubble is gone, so step info is
        // reloaded with true. Otherwise the remaining local bubbles are reported again.
        if (mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).childCount == 0) {
            mPresenter.loadStepInfo(true)
        } else if (bubbles.size > 0) {
            showBubbles(bubbles)
        }

        // Type 3 opens the collected bubble's link and title from homeBean's list, and type 4
        // opens MainActivity. Any other value does neither.
        if (turnNumber == 3) {
            val linkURL = homeBean!!.result.index.bubbleList[pos].linkURL
            Navigator.navigateToLink(linkURL, homeBean!!.result.index.bubbleList[pos].linkTitle)
        } else if (turnNumber == 4) {
            openMainActivity()
        }

        if (successBubble != null) {
            // Tracking runs only when a bubble was found for pos and the step text is not empty;
            // it reports the stepNum argument as the amount.
            if (!TextUtils.isEmpty(mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text.toString())) {
                AnalyticsUtil.trackAction(
                    mActivity!!,
                    mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text.toString(),
                    "增加",
                    successBubble.bubbleSource,
                    successBubble.bubbleType.toString(),
                    successBubble.bubbleSourceType,
                    stepNum.toString()
                )
            }
        }
    }

    private fun openMainActivity() {
        // A null or empty phone is sent as "", so the phone extra is always a string.
        var phoneNum = UserInfoUtil.getPhone(mActivity!!)
        val intent = Intent(mActivity!!, MainActivity::class.java)

        intent.putExtra("channel", ChannelConfig.getChannel())
        intent.putExtra("third_uid", UserInfoUtil.getThirdUid(mActivity!!))
        intent.putExtra("phone", if (TextUtils.isEmpty(phoneNum)) "" else phoneNum)
        startActivity(intent)
    }

    /**
     * Dispatches on afficheType. Type 1 opens the link in the web view, 2 and 6 route in-app, 3
     * opens MainActivity without needing a link, 4 opens the link on Lollipop or newer and shows a
     * toast on older systems, and 5 opens a mini program. An empty link only logs, and unknown
     * types do nothing. Type 1 tracks after it navigates, while 4, 5 and 6 track first.
     */
    fun handleNoticeClick(notice: NoticeBean.Result) {
        when (notice.afficheType) {
            1 -> if (!TextUtils.isEmpty(notice.afficheLink)) {
                gotoActivity("/jump/webView", WebViewActivity.URL, notice.afficheLink, WebViewActivity.TITLE, notice.afficheTitle)
                AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "H5", "是", "站外", notice.afficheTitle)
            } else {
                LogUtil.log("公告", "无数据")
            }
            2 -> if (!TextUtils.isEmpty(notice.afficheLink)) {
                AppRouteHelper.route(mActivity!!, notice.afficheLink)
                AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "站内跳转", "是", "站内", notice.afficheTitle)
            } else {
                LogUtil.log("公告", "无数据")
            }
            3 -> {
                openMainActivity()
                AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "积分墙", "是", "站外", notice.afficheTitle)
            }
            4 -> {
                if (!TextUtils.isEmpty(notice.afficheLink)) {
                    AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "游戏盒子", "是", "站外", notice.afficheTitle)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Navigator.navigateToLink(notice.afficheLink, notice.afficheTitle)
                    } else {
                        toast("当前系统版本过低,请升级后重试")
                    }
                } else {
                    LogUtil.log("游戏", "无数据")
                }
            }
            5 -> {
                if (!TextUtils.isEmpty(notice.afficheLink)) {
                    AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "小程序", "是", "站外", notice.afficheTitle)
                    JumpUtil.openMiniProgram(mActivity!!, notice.afficheLink)
                } else {
                    LogUtil.log("小程序", "无数据")
                }
            }
            6 -> {
                if (!TextUtils.isEmpty(notice.afficheLink)) {
                    AnalyticsUtil.trackEvent(mActivity!!, "点击", "步友公告", "梦工厂", "是", "站外", notice.afficheTitle)
                    AppRouteHelper.route(mActivity!!, notice.afficheLink)
                } else {
                    LogUtil.log("小程序", "无数据")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shared sound and share resources are released before super.onDestroy. The dialogs are
     * dismissed and the banner released after it.
     */
    override fun onDestroy() {
        SoundPlayer.getInstance()?.stop()
        ShareUtils.release()
        super.onDestroy()
        // Dialogs that were never created are still null, and the ?. calls skip them.
        permissionDialog?.dismiss()
        luckyDialog?.dismiss()
        shareDialog?.dismiss()
        stepExchangeDialog?.dismiss()
        exchangeSuccessDialog?.dismiss()
        bannerLoader?.release()
    }

    override fun showExchangeResult(data: StepExchangeBean, stepNum: Int) {
        // A step reload is started, and the balance and step views are also written straight from
        // the response. The balance is shown as returned, without the rounding
        // updateBalanceAndGrade applies.
        mPresenter.loadStepInfo(false)
        view!!.findViewById<TextView>(R.id.home_index_tv_coin_balance).text = data.result.balance
        mHeaderView.findViewById<RobotoTextView>( R.id.home_index_tv_today_steps).text = data.result.stepNum.toString()
        UserInfoUtil.saveBalance(mContext, data.result.balance)
        // The success dialog shows exchangeAmount, which showExchangeDialog set before this
        // exchange, and stores exchangeId for a later share award.
        showExchangeSuccess(data.result)
        // The balance tracked here is read back from the text view set just above.
        AnalyticsUtil.trackEvent(mActivity!!, view!!.findViewById<TextView>(R.id.home_index_tv_coin_balance).text.toString(), "增加", "步数兑换", "10", "兑换", ViewUtils.parseDouble(exchangeAmount), "无", "无", "无", "无", "无", "无", null)
        AnalyticsUtil.trackAction(mActivity!!, stepNum.toString(), "减少", "兑换燃力", "1000", "兑换燃力", stepNum.toString())
    }

    override fun showLuckyInfo(data: LuckyInfoBean, view: View) {
        // A non-empty image URL shows the lucky dialog. Without one, mode 1 collects the bubble
        // under luckyBubbleId and then opens the link. Other modes only open the link and set
        // needRefresh, so steps reload when the page is visible again.
        if (data.result.imgUrl.length > 0) {
            showLuckyDialog(data, view)
        } else {
            if (data.result.mode == 1) {
                mPresenter.collectBubble(data.result.stepNum, refId, bubbleType, luckyBubbleId, false, 0, view, 0)
                gotoActivity("/jump/webView", WebViewActivity.URL, data.result.linkUrl, WebViewActivity.TITLE, "")

            } else {
                gotoActivity("/jump/webView", WebViewActivity.URL, data.result.linkUrl, WebViewActivity.TITLE, "")
                needRefresh = true
            }
        }
        // The tapped view is made clickable again on every path.
        view.isClickable = true
    }


    @SuppressLint("InflateParams")
    private fun showLuckyDialog(data: LuckyInfoBean, view: View) {
        // Content is inflated fresh on each call while the Dialog itself is reused, so the
        // listeners bind to the current data and tapped view.
        val inflate = layoutInflater.inflate(R.layout.dialog_lucky_bubble, null, false)
        if (luckyDialog == null) {
            luckyDialog = Dialog(_mActivity, R.style.HomeDialog)
        }
        luckyDialog?.setContentView(inflate)
        // Back presses and outside touches do not close it; the two image listeners below handle
        // the choice.
        luckyDialog?.setCancelable(false)
        luckyDialog?.setCanceledOnTouchOutside(false)
        val imgUrl = data.result.imgUrl

        ImageLoader.loadImage(mActivity!!, imgUrl, R.drawable.lucky_placeholder, inflate.findViewById<ImageView>(R.id.luck_dialog_bg), 10)

        inflate.findViewById<ImageView>(R.id.luck_dialog_bg).setOnClickListener(LuckyBubbleConfirmListener(this@HomeIndexFragment, data, view))
        inflate.findViewById<ImageView>(R.id.tv_click_obtain_cacle).setOnClickListener(LuckyBubbleCancelListener(this@HomeIndexFragment))
        luckyDialog?.show()
    }

    /**
     * Reports one exposure event per bubble; it does not draw anything.
     */
    private fun showBubbles(mList: ArrayList<HomeBean.Result.Index.Bubble>) {
        if (mList.size > 0) {
            mList.forEach {
                AnalyticsUtil.trackBubble(
                    mActivity!!,
                    "曝光",
                    it.bubbleSource,
                    it.explain,
                    it.stepNum,
                    it.bubbleType.toString()
                )
            }

        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun showExchangeDialog() {
        val inflate = layoutInflater.inflate(R.layout.dialog_step_exchange, null, false)

        // Today's steps come from the header text rather than from homeBean, so a value written by
        // a collect or an exchange is used.
        val todaySteps = ViewUtils.parseDouble(mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text.toString())
        val exchangeRate = homeBean?.result?.index?.exchangeRate
        // For example, 5000 steps at rate 0.002 give an amount of 10, in whatever string form
        // DisplayUtil.mul returns.
        exchangeAmount =  DisplayUtil.mul(todaySteps, exchangeRate!!.toDouble())

        if (stepExchangeDialog == null) {
            stepExchangeDialog = Dialog(mActivity!!, R.style.HomeDialog)
        }

        val textView = inflate.findViewById<TextView>(R.id.tv_dialog_message)
        textView.text = "兑换${mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text.toString()}步为${exchangeAmount}燃力"
        stepExchangeDialog?.setContentView(inflate)
        stepExchangeDialog?.setCancelable(false)
        stepExchangeDialog?.setCanceledOnTouchOutside(false)

        inflate.findViewById<TextView>(R.id.tv_step_cencel).setOnClickListener(StepConfirmCancelListener(this@HomeIndexFragment))

        inflate.findViewById<TextView>(R.id.tv_step_confirm).setOnClickListener(StepConfirmOkListener(this@HomeIndexFragment))
        // Shown only when not already showing, so repeated calls update the content without
        // calling show twice.
        if (stepExchangeDialog?.isShowing == false) {
            stepExchangeDialog?.show()
        }
    }


    private fun checkPendingAction() {
        if (pauseTime != null) {
            val currentTimeMillis = System.currentTimeMillis()
            elapsedSeconds = (currentTimeMillis - pauseTime!!) / 1000
            // Code "1" collects the tapped bubble once at least 2.5 seconds have passed. Because
            // elapsedSeconds is whole seconds, 2999 ms gives 2 and is skipped, while 3000 ms gives
            // 3 and collects.
            if (pendingAction == "1") {
                // clickedView must still be held, because collectBubble needs the view that was
                // tapped.
                if (elapsedSeconds >= 2.5 && clickedView != null) {
                    mPresenter.collectBubble(stepNum, refId, bubbleType, 0, true, clickedPosition!!, clickedView!!, 0)
                }
            } else if (pendingAction == "2") {
                // Code "2" claims the share award after at least 2 whole seconds, using the id
                // stored by showExchangeSuccess.
                if (elapsedSeconds >= 2 && exchangeId != null) {
                    mPresenter.shareAward(exchangeId!!)
                }
            }
            // 重置暂停时间
            pauseTime = null
        } else {
            // Without a pause time, code "4" only reports exposure again for the bubbles still
            // shown.
            if (pendingAction == "4" && bubbles.size > 0) {
                showBubbles(bubbles)
            }
        }
        // 重置操作标记
        pendingAction = "4"
    }


    @SuppressLint("InflateParams")
    private fun showShareRouteDialog(data: ShareRouteBean?): Unit {
        val inflate = layoutInflater.inflate(R.layout.dialog_go_spring, null, false)
        if (shareDialog == null) {
            shareDialog = Dialog(mActivity!!, R.style.HomeDialog)
        }
        // Content is inflated each time while the Dialog is reused; data must be non-null because
        // of the !!.
        ImageLoader.loadImage(mActivity!!, data!!.result.shareImgUrl, inflate.findViewById<ImageView>(R.id.iv_spring_dialog))
        shareDialog?.setContentView(inflate)
        shareDialog?.setCancelable(false)
        shareDialog?.setCanceledOnTouchOutside(false)

        inflate.findViewById<TextView>(R.id.tv_spring_share).setOnClickListener(GoSpringShareListener(this@HomeIndexFragment))
        inflate.findViewById<ImageView>(R.id.tv_spring_cancle).setOnClickListener(GoSpringDialogCloseListener(this@HomeIndexFragment))
        if (shareDialog?.isShowing == false) {
            shareDialog?.show()
        }
    }

    private fun showShareOutingDialog() {
        // The route callback is registered right after the share call, for ShareRouteListener to
        // receive the result.
        ShareUtils.share(mActivity!!, this, ShareRouteEnum.SHARE_OUTING_SHARING.code, "首页-踏青分享")
        ShareUtils.setRouteCallback(ShareRouteListener(this@HomeIndexFragment))
    }

    @SuppressLint("InflateParams")
    private fun showExchangeSuccess(result: StepExchangeBean.Result) {

        // Page tracking starts when the dialog opens.
        AnalyticsUtil.trackPageStart(mActivity!!, "首页", "燃力兑换成功页面的分享页")
        AnalyticsUtil.trackPageResume(mActivity!!)
        exchangeId = result.exchangeId
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exchange_success, null)
        if (exchangeSuccessDialog == null) {
            exchangeSuccessDialog = Dialog(mActivity!!, R.style.HomeDialog)
        }
        inflate.findViewById<ImageView>(R.id.tv_tryonesluck_cancle).setOnClickListener(TryOnesLuckCloseListener(this@HomeIndexFragment))
        exchangeSuccessDialog?.setContentView(inflate)
        exchangeSuccessDialog?.setCancelable(false)
        // The cancel listener is given this exchange's result.
        exchangeSuccessDialog?.setOnCancelListener(LevelRespCancelListener(this@HomeIndexFragment, result))
        exchangeSuccessDialog?.setCanceledOnTouchOutside(false)
        exchangeSuccessDialog?.show()
        // The text is set after show, on the view that was inflated and handed to setContentView.
        inflate.findViewById<TextView>(R.id.tv_steps_ran).text = exchangeAmount
        inflate.findViewById<TextView>(R.id.tv_join_share).setOnClickListener(TryOnesLuckShareListener(this@HomeIndexFragment))

    }

    override fun refreshBubbles() {
        // Same rule as the end of onBubbleCollected: with no bubbles left, step info reloads with
        // false; otherwise the remaining ones are reported again.
        if (mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).childCount == 0) {
            mPresenter.loadStepInfo(false)
        } else if (bubbles.size > 0) {
            showBubbles(bubbles)
        }
    }

    override fun watchVideoEarnFirepower(data: WatchVideoFirepowerBean) {}

    override fun onStart() {
        super.onStart()
        // Runs only after a stop that found the app in the background, so returning from another
        // screen in the app does not show the tip again.
        if (!inForeground) {
            // 处理在前台的逻辑
            LogUtil.log("切到前台", ">>>>>>>>>>>>>>>>>>>切到前台 activity process")
            TimeUtils.showPermissionTip(
                mActivity!!,
                view!!.findViewById<LinearLayout>(R.id.ll_permission),
                view!!.findViewById<TextView>(R.id.tv_permisson_info)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // A stop caused by another screen of this app keeps inForeground true.
        inForeground = !AppStateUtil.isAppBackground(mActivity!!)
        if (!inForeground) {
            // 处理切到后台的逻辑
            LogUtil.log("切到后台", ">>>>>>>>>>>>>>>>>>>切到后台 activity process")
        }
    }

    @Subscribe
    fun luckyBubble(event: LuckyBubbleEvent) {
        // The event is consumed and nothing else happens here.
        event.consume()
    }

    @Subscribe
    fun refreshRan(event: ClearHealthDataEvent) {
        // No load happens now; onSupportVisible picks up the flag on the next visit.
        needRefresh = true
    }

    @Subscribe
    fun refreshGoods(event: LogoutEvent) {
        // Only the goods list is reloaded on this event.
        mPresenter.loadHomeGoodsList()
    }


    @Subscribe
    fun logOutEvent(event: ClearMessageEvent) {
        // The header and balance are reset to logged-out values. homeBean and the local bubbles
        // list are not cleared.
        clearWaterView()
        mHeaderView.findViewById<TextView>(R.id.home_index_tv_rate_desc).text = "邀请第一个好友加成2%"
        view!!.findViewById<TextView>(R.id.home_index_tv_coin_balance).text = ""
        mHeaderView.findViewById<RobotoTextView>(R.id.home_index_tv_today_steps).text = "0"
        mHeaderView.findViewById<TextView>(R.id.home_index_tv_total_steps).text = "0"
        ViewUtils.hide(view!!.findViewById<ImageView>(R.id.iv_home_grade))
        view!!.findViewById<ProgressBar>(R.id.pb_home_grade).progress = 0
    }

    @Subscribe
    fun refreshIndex(event: ClearSportDataEvent) {
        mPresenter.loadStepInfo(false)
    }

    @Subscribe
    fun refreshHuoli(event: DiamondUpdateEvent) {
        // Empty texts are ignored, so the adapter keeps its last value.
        if (event.text.length > 0) {
            newbornAdapter?.updateHuoli(event.text)
        }
    }

    @Subscribe
    fun refreshWhatHuoli(event: HuoliEvent) {
        newbornAdapter?.updateHuoliTip("如何获取火力值？")
    }

    @Subscribe
    fun scrollTop(event: ScrollTopEvent) {
        // Position 0 is where the adapter's header sits, so this shows the top of the page.
        view!!.findViewById<RecyclerView>(R.id.home_index_recycler_newborn_zone).scrollToPosition(0)
    }

    fun jumpTo(path: String, key: String, value: Int) {
        // Navigates through ARouter with a single int extra under the given key.
        ARouter.getInstance().build(path).withInt(key, value).navigation(mActivity)
    }

    /** Back from syncing WeChat steps or from a lucky bubble's link, the steps are loaded again. */
    fun setWechatSynced(synced: Boolean) {
        needRefresh = synced
    }

    companion object {

        /**
         * Shared by every instance, since it lives in the companion. checkPendingAction acts on
         * "1" and "2" and resets the code to "4" afterwards.
         */
        var pendingAction: String = "4"

        @JvmStatic fun accessGoodsAdapter(f: HomeIndexFragment): NewbornAdapter? = f.newbornAdapter
        @JvmStatic fun getGoSpringDialog(f: HomeIndexFragment): Dialog? = f.shareDialog
        @JvmStatic fun resetGoSpring(f: HomeIndexFragment) {
            f.shareRoute = null
        }
        @JvmStatic fun getShareRoute(f: HomeIndexFragment): ShareRouteBean? = f.shareRoute
        @JvmStatic fun setShareRoute(f: HomeIndexFragment, route: ShareRouteBean?) {
            f.shareRoute = route
        }
        /**
         * Arms checkPendingAction; the next visible pass measures time from here and then clears
         * it.
         */
        @JvmStatic fun setPauseTime(f: HomeIndexFragment, time: Long) {
            f.pauseTime = time
        }
        @JvmStatic fun getGradeHelper(f: HomeIndexFragment): GradeHelper? = f.gradeHelper
        @JvmStatic fun getLuckyBubbleDialog(f: HomeIndexFragment): Dialog? = f.luckyDialog
        @JvmStatic fun getStepExchangeDialog(f: HomeIndexFragment): Dialog? = f.stepExchangeDialog
        @JvmStatic fun getHeaderView(f: HomeIndexFragment): View = f.mHeaderView
        @JvmStatic fun getExchangeSuccessDialog(f: HomeIndexFragment): Dialog? = f.exchangeSuccessDialog
    }
}
