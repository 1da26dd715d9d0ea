/*
 * Declares every server call as a Retrofit POST that takes a prepared RequestBody and returns a
 * Flowable of MyHttpResponse around the result bean. Through the RxJava2 adapter set in ApiClient,
 * each Flowable is cold: the request runs only when it is subscribed. Presenters such as
 * OrderDetailPresenter pass the same path string to RequestBodyFactory that the annotation names.
 * RxHelper's responseTransformer then turns the MyHttpResponse stream into the bean type their
 * observers take.
 */
package com.brirolio.bsb.network.request

import com.brirolio.bsb.model.bean.ActivityListBean
import com.brirolio.bsb.model.bean.AnswerShareInfoBean
import com.brirolio.bsb.model.bean.AnswerFightBean
import com.brirolio.bsb.model.bean.SubmitAnswerBean
import com.brirolio.bsb.model.bean.AddruleFriendInfoBean
import com.brirolio.bsb.model.bean.BMIInfoBean
import com.brirolio.bsb.model.bean.MyBMIMonthBean
import com.brirolio.bsb.model.bean.MyBMIWeekBean
import com.brirolio.bsb.model.bean.AddressListBean
import com.brirolio.bsb.model.bean.BaseResultBean
import com.brirolio.bsb.model.bean.CreateOrderBean
import com.brirolio.bsb.model.bean.FirstOrderBean
import com.brirolio.bsb.model.bean.GetAddressBean
import com.brirolio.bsb.model.bean.GrowthTaskListBean
import com.brirolio.bsb.model.bean.LuckPathBean
import com.brirolio.bsb.model.bean.MyFriendListBean
import com.brirolio.bsb.model.bean.BubbleBean
import com.brirolio.bsb.model.bean.BurningForceDetailBean
import com.brirolio.bsb.model.bean.HuoliDetailBean
import com.brirolio.bsb.model.bean.StepsDetailBean
import com.brirolio.bsb.model.bean.GloabalUserInfoBean
import com.brirolio.bsb.model.bean.HomeBean
import com.brirolio.bsb.model.bean.HomeGoodsListBean
import com.brirolio.bsb.model.bean.LoginRecordBean
import com.brirolio.bsb.model.bean.LogistcsBean
import com.brirolio.bsb.model.bean.LuckyInfoBean
import com.brirolio.bsb.model.bean.LotteryBtnBean
import com.brirolio.bsb.model.bean.LotteryCodeBean
import com.brirolio.bsb.model.bean.LotteryLaterBean
import com.brirolio.bsb.model.bean.MyLotteryBean
import com.brirolio.bsb.model.bean.PrizeInfoBean
import com.brirolio.bsb.model.bean.SnatchBean
import com.brirolio.bsb.model.bean.NoticeBean
import com.brirolio.bsb.model.bean.MessageNoticeBean
import com.brirolio.bsb.model.bean.NewNoticesBean
import com.brirolio.bsb.model.bean.EmptyBean
import com.brirolio.bsb.model.bean.MessageInfoBean
import com.brirolio.bsb.model.bean.StepExchangeBean
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean
import com.brirolio.bsb.model.bean.MyHttpResponse
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean
import com.brirolio.bsb.model.bean.OrderDetailBean
import com.brirolio.bsb.model.bean.OssBean
import com.brirolio.bsb.model.bean.PersonalInfoBean
import com.brirolio.bsb.model.bean.PaySuccessFreeGoodsBean
import com.brirolio.bsb.model.bean.OrderListBean
import com.brirolio.bsb.model.bean.UpgradBean
import com.brirolio.bsb.model.bean.UserInfoBean
import com.brirolio.bsb.model.bean.ProductDetailBean
import com.brirolio.bsb.model.bean.CollectListBean
import com.brirolio.bsb.model.bean.ExchangeRecordBean
import com.brirolio.bsb.model.bean.GoodsCollectionsBean
import com.brirolio.bsb.model.bean.MoreAreaTabBean
import com.brirolio.bsb.model.bean.SetTargetGoodsBean
import com.brirolio.bsb.model.bean.TargetGoodsListBean
import com.brirolio.bsb.model.bean.SportDataBean
import com.brirolio.bsb.model.bean.ShareRouteBean
import com.brirolio.bsb.model.bean.SportDetailBean
import com.brirolio.bsb.model.bean.UserPropertiesBean
import com.brirolio.bsb.model.bean.VideoInfoListBean
import com.brirolio.bsb.model.bean.VideoDetailsBean
import com.brirolio.bsb.model.bean.OtherPersonIndexListInfoBean
import com.brirolio.bsb.model.bean.PersonIndexUserInfoBean
import com.brirolio.bsb.model.bean.WXLoginBean
import com.brirolio.bsb.model.bean.WXPayBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server's API. Each call posts the signed envelope that RequestBodyFactory builds.
 */
interface ApiManager {
    /**
     * NavigationPresenter calls this with an empty JSON object, and the bean goes to
     * NavigationView.
     */
    @POST("api/advertising/openScreen")
    fun getOpenScreenAdvertising(@Body body: RequestBody): Flowable<MyHttpResponse<OpenScreenAdvertisingBean>>

    /**
     * A login endpoint that returns a WXLoginBean.
     */
    @POST("api/wx/app/v2/login")
    fun wxLogin(@Body body: RequestBody): Flowable<MyHttpResponse<WXLoginBean>>

    @POST("api/userpoint/getUserInfoPointV1Resp")
    fun getUserBaseInfo(@Body body: RequestBody): Flowable<MyHttpResponse<UserPropertiesBean>>

    /**
     * This and the other MyHttpResponse<Any> calls leave the data untyped, so Gson turns it into
     * plain maps, lists or primitives rather than a bean.
     */
    @POST("api/bim/jump")
    fun jumpLater(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/bim/save")
    fun saveBmiInfo(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/bim/info")
    fun getBmiInfo(@Body body: RequestBody): Flowable<MyHttpResponse<BMIInfoBean>>

    @POST("api/bim/resetStep")
    fun resetStep(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    /**
     * Returns an AnswerShareInfoBean. The next call shares the api/config/v1 prefix but returns a
     * ShareRouteBean.
     */
    @POST("api/config/v1/share")
    fun getShareInfo(@Body body: RequestBody): Flowable<MyHttpResponse<AnswerShareInfoBean>>

    @POST("api/config/v1/shareRoute")
    fun getShareRoute(@Body body: RequestBody): Flowable<MyHttpResponse<ShareRouteBean>>

    /**
     * Returns the SportDataBean type that SportDataView.showSportData takes.
     */
    @POST("api/mybmi/selectMyBMI")
    fun getSportData(@Body body: RequestBody): Flowable<MyHttpResponse<SportDataBean>>

    /**
     * Returns the SportDetailBean that SportStepsDetailView.showSelectMyBMIDayMonthList takes.
     */
    @POST("api/mybmi/selectMyBMIDayMonthList")
    fun selectMyBMIDayMonthList(@Body body: RequestBody): Flowable<MyHttpResponse<SportDetailBean>>

    /**
     * The month and week variants of the api/mybmi queries each have their own bean,
     * MyBMIMonthBean and MyBMIWeekBean.
     */
    @POST("api/mybmi/selectMyBMIMonth")
    fun selectMyBMIMonth(@Body body: RequestBody): Flowable<MyHttpResponse<MyBMIMonthBean>>

    @POST("api/mybmi/selectMyBMIWeek")
    fun selectMyBMIWeek(@Body body: RequestBody): Flowable<MyHttpResponse<MyBMIWeekBean>>

    @POST("api/activity/list")
    fun getActivityList(@Body body: RequestBody): Flowable<MyHttpResponse<ActivityListBean>>

    /**
     * Returns VideoInfoListBean, the type VideoListView.showVideoList takes. VideoListContract
     * pages it by number and size.
     */
    @POST("api/video/list")
    fun getHotVideoList(@Body body: RequestBody): Flowable<MyHttpResponse<VideoInfoListBean>>

    /**
     * Returns the VideoDetailsBean that VideoDetailsView shows; VideoDetailsContract loads it by
     * an int id.
     */
    @POST("api/video/getVoidInfoById")
    fun getVideoInfo(@Body body: RequestBody): Flowable<MyHttpResponse<VideoDetailsBean>>

    /**
     * Returns the OtherPersonIndexListInfoBean that OtherPersonIndexView receives through
     * showVideoDetailsResult.
     */
    @POST("api/video/userVideoList")
    fun getUserVideoList(@Body body: RequestBody): Flowable<MyHttpResponse<OtherPersonIndexListInfoBean>>

    /**
     * Returns the PersonIndexUserInfoBean that OtherPersonIndexView.showUserInfoResult takes.
     */
    @POST("api/video/userInfo")
    fun getVideoUserInfo(@Body body: RequestBody): Flowable<MyHttpResponse<PersonIndexUserInfoBean>>

    @POST("api/friend/friendsList")
    fun getFriendList(@Body body: RequestBody): Flowable<MyHttpResponse<MyFriendListBean>>

    /**
     * AdditionRulePresenter posts the global user id here and passes the bean to
     * AdditionRuleView.showAddruleInfo.
     */
    @POST("api/friend/additionRule")
    fun getAddruleFriendInfo(@Body body: RequestBody): Flowable<MyHttpResponse<AddruleFriendInfoBean>>

    /**
     * Returns the UpgradBean that both MainView and SettingView take from their version checks.
     */
    @POST("api/common/newApp")
    fun checkVersion(@Body body: RequestBody): Flowable<MyHttpResponse<UpgradBean>>

    @POST("api/user/V1/info")
    fun getUserInfo(@Body body: RequestBody): Flowable<MyHttpResponse<UserInfoBean>>
    @POST("api/step/V2/index")
    fun getHomeInfo(@Body body: RequestBody): Flowable<MyHttpResponse<HomeBean>>

    @POST("api/affiche/list")
    fun getHomeNotice(@Body body: RequestBody): Flowable<MyHttpResponse<NoticeBean>>

    /**
     * Returns the MessageNoticeBean that MessageNoticeView.showMessageNoticeInfo takes.
     */
    @POST("api/notice/list")
    fun getNoticeList(@Body body: RequestBody): Flowable<MyHttpResponse<MessageNoticeBean>>

    /**
     * Returns the NewNoticesBean that MessageNoticeView.showNewNoticesInfo takes.
     */
    @POST("api/notice/newNotices")
    fun getNewNotices(@Body body: RequestBody): Flowable<MyHttpResponse<NewNoticesBean>>

    /**
     * Typed EmptyBean rather than Any, so the data is parsed into that class.
     */
    @POST("api/notice/read")
    fun readNotice(@Body body: RequestBody): Flowable<MyHttpResponse<EmptyBean>>

    @POST("api/message/info")
    fun getMessageInfo(@Body body: RequestBody): Flowable<MyHttpResponse<MessageInfoBean>>

    @POST("api/goods/V5/homepage")
    fun getHomeGoodsList(@Body body: RequestBody): Flowable<MyHttpResponse<HomeGoodsListBean>>

    @POST("api/globaluser/info")
    fun getGlobalUserInfo(@Body body: RequestBody): Flowable<MyHttpResponse<GloabalUserInfoBean>>

    @POST("api/step/v1/collect")
    fun collectBubble(@Body body: RequestBody): Flowable<MyHttpResponse<BubbleBean>>

    @POST("api/step/V1/exchange")
    fun exchange(@Body body: RequestBody): Flowable<MyHttpResponse<StepExchangeBean>>

    @POST("api/step/V2/getLuckyInfo")
    fun getLuckyInfo(@Body body: RequestBody): Flowable<MyHttpResponse<LuckyInfoBean>>

    @POST("api/step/shareAward")
    fun shareAward(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/loginRecord/loginRecord")
    fun loginRecord(@Body body: RequestBody): Flowable<MyHttpResponse<LoginRecordBean>>

    /**
     * Returns the WatchVideoFirepowerBean that GrowthTaskView.watchVideoEarnFirepower takes.
     */
    @POST("api/diamond/v1/update")
    fun getWatchVideo(@Body body: RequestBody): Flowable<MyHttpResponse<WatchVideoFirepowerBean>>

    /**
     * Returns the GrowthTaskListBean that GrowthTaskView.growthTask takes.
     */
    @POST("api/task/list")
    fun getGrowthTaskList(@Body body: RequestBody): Flowable<MyHttpResponse<GrowthTaskListBean>>

    /**
     * Returns a LuckPathBean, the type GrowthTaskView.showLuckPath takes.
     */
    @POST("api/task/submitDeviceId")
    fun submitDeviceId(@Body body: RequestBody): Flowable<MyHttpResponse<LuckPathBean>>

    /**
     * The diamond and balance detail calls return HuoliDetailBean and BurningForceDetailBean.
     */
    @POST("api/diamond/v1/detail")
    fun getHuoliDetail(@Body body: RequestBody): Flowable<MyHttpResponse<HuoliDetailBean>>

    @POST("api/balance/v1/detail")
    fun getBurningForceDetail(@Body body: RequestBody): Flowable<MyHttpResponse<BurningForceDetailBean>>

    /**
     * Returns the StepsDetailBean that StepsDetailView.getStepsDetailInfo takes page by page.
     */
    @POST("api/step/stepDetail")
    fun stepDetails(@Body body: RequestBody): Flowable<MyHttpResponse<StepsDetailBean>>

    /**
     * Address edits return Any, getAddressById and addAddress return a GetAddressBean, and
     * getAddressList returns an AddressListBean.
     */
    @POST("api/address/updateById")
    fun updateById(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/address/getAddressById")
    fun getAddressById(@Body body: RequestBody): Flowable<MyHttpResponse<GetAddressBean>>

    @POST("api/address/save")
    fun addAddress(@Body body: RequestBody): Flowable<MyHttpResponse<GetAddressBean>>

    @POST("api/address/getAddresList")
    fun getAddressList(@Body body: RequestBody): Flowable<MyHttpResponse<AddressListBean>>

    @POST("api/address/deleteAddres")
    fun deleteAddress(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/address/updateAddresToMain")
    fun updateAddresToMain(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    /**
     * Returns the ProductDetailBean that PostOrderView.showOrderInfo takes; PostOrderContract
     * loads it by an int id.
     */
    @POST("api/goods/V1/info")
    fun getProductDetail(@Body body: RequestBody): Flowable<MyHttpResponse<ProductDetailBean>>

    @POST("api/goods/sendGoodsCollections")
    fun collectProduct(@Body body: RequestBody): Flowable<MyHttpResponse<GoodsCollectionsBean>>

    @POST("api/goods/ListGoodsCollections")
    fun collectList(@Body body: RequestBody): Flowable<MyHttpResponse<CollectListBean>>

    /**
     * Returns the SetTargetGoodsBean that ReplaceTargetGoodsView.setTargetGoodsSuccess takes.
     */
    @POST("api/goods/target/goodsSave")
    fun setTargetGoods(@Body body: RequestBody): Flowable<MyHttpResponse<SetTargetGoodsBean>>

    /**
     * Returns the TargetGoodsListBean that ReplaceTargetGoodsView.showTargetGoodsList takes.
     */
    @POST("api/goods/target/goodsList")
    fun getTargetGoodsList(@Body body: RequestBody): Flowable<MyHttpResponse<TargetGoodsListBean>>

    @POST("api/goods/V4/areaList")
    fun getAreaList(@Body body: RequestBody): Flowable<MyHttpResponse<MoreAreaTabBean>>

    @POST("api/goods/goodsExchangeList")
    fun getGoodsExchangeList(@Body body: RequestBody): Flowable<MyHttpResponse<ExchangeRecordBean>>

    /**
     * Returns the CreateOrderBean that PostOrderView.createResult takes.
     */
    @POST("api/exchange/order")
    fun createOrder(@Body body: RequestBody): Flowable<MyHttpResponse<CreateOrderBean>>

    /**
     * This is the only path here with a leading slash, so Retrofit resolves it from the host root
     * and drops any path segment of the base URL. The data is a BaseResultBean wrapping a
     * FirstOrderBean, one level deeper than most calls.
     */
    @POST("/api/goods/target/getTargetGoodsOrder")
    fun getTargetGoodsOrder(@Body body: RequestBody): Flowable<MyHttpResponse<BaseResultBean<FirstOrderBean>>>

    /**
     * PaySuccessPresenter posts globalUserId here and passes the bean to
     * PaySuccessContract.showFreeGoods.
     */
    @POST("api/goods/target/freeGoods")
    fun getFreeGoods(@Body body: RequestBody): Flowable<MyHttpResponse<PaySuccessFreeGoodsBean>>

    /**
     * Returns the OrderListBean that OrderView.showOrderList takes along with its isMore flag.
     */
    @POST("api/order/list")
    fun getOrderList(@Body body: RequestBody): Flowable<MyHttpResponse<OrderListBean>>

    /**
     * OrderDetailPresenter reaches this call, cancel, confirm and pay through one switch on the
     * path. Cancel and confirm carry Any, detail an OrderDetailBean, and pay a WXPayBean.
     */
    @POST("api/order/detail")
    fun getOrderDetail(@Body body: RequestBody): Flowable<MyHttpResponse<OrderDetailBean>>

    @POST("api/order/cancel")
    fun cancelOrder(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    /**
     * This call is not among OrderDetailPresenter's four. OrderPresenter declares deleteOrder with
     * an int order id, where its other order calls take a String.
     */
    @POST("api/order/delete")
    fun deleteOrder(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/order/confirm")
    fun confirmReceipt(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    /**
     * This WXPayBean is the type that both OrderDetailView.showPayResult and
     * OrderView.showPayResult take.
     */
    @POST("api/order/pay")
    fun payOrder(@Body body: RequestBody): Flowable<MyHttpResponse<WXPayBean>>

    /**
     * Returns the LogistcsBean that LogisticsView.showLogistcs takes.
     */
    @POST("api/order/logistics")
    fun queryLogistics(@Body body: RequestBody): Flowable<MyHttpResponse<LogistcsBean>>

    /**
     * LotteryActivityPresenter posts type, currentPage and pageSize here. The result count in the
     * MyLotteryBean drives its check for more pages.
     */
    @POST("api/ldgoods/getGoodsList")
    fun getLdGoodsList(@Body body: RequestBody): Flowable<MyHttpResponse<MyLotteryBean>>

    /**
     * Returns the same MyLotteryBean type as getLdGoodsList, so either reply fits
     * LotteryView.showLotteryList.
     */
    @POST("api/ldgoods/getGoodsByUserId")
    fun getGoodsByUserId(@Body body: RequestBody): Flowable<MyHttpResponse<MyLotteryBean>>

    /**
     * The remaining ldgoods calls return, in order, a PrizeInfoBean, a LotteryLaterBean, Any and a
     * LotteryCodeBean.
     */
    @POST("api/ldgoods/getGoodsInfo")
    fun getLdGoodsInfo(@Body body: RequestBody): Flowable<MyHttpResponse<PrizeInfoBean>>

    @POST("api/ldgoods/join")
    fun joinLottery(@Body body: RequestBody): Flowable<MyHttpResponse<LotteryLaterBean>>

    @POST("api/ldgoods/submitAddress")
    fun submitLotteryAddress(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/ldgoods/getCodes")
    fun getLotteryCode(@Body body: RequestBody): Flowable<MyHttpResponse<LotteryCodeBean>>

    /**
     * The info and draw calls return the SnatchBean and LotteryBtnBean that SnatchView.showSnatch
     * and showDoPrizeDraw take.
     */
    @POST("api/prizeDraw/info")
    fun getSnatchInfo(@Body body: RequestBody): Flowable<MyHttpResponse<SnatchBean>>

    @POST("api/prizeDraw/draw")
    fun doPrizeDraw(@Body body: RequestBody): Flowable<MyHttpResponse<LotteryBtnBean>>

    @POST("api/answer/question")
    fun getAnswerInfo(@Body body: RequestBody): Flowable<MyHttpResponse<AnswerFightBean>>

    @POST("api/answer/submit")
    fun submitAnswer(@Body body: RequestBody): Flowable<MyHttpResponse<SubmitAnswerBean>>

    /**
     * Like getTargetGoodsOrder and getPersonalInfo, this call wraps its bean in BaseResultBean, so
     * callers unwrap one more level.
     */
    @POST("api/file/getSignature")
    fun getSignature(@Body body: RequestBody): Flowable<MyHttpResponse<BaseResultBean<OssBean>>>

    @POST("api/feedback/save")
    fun saveFeedback(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    /**
     * The reply is wrapped in BaseResultBean, while PersonalInfoView.showPersonalInfo takes a bare
     * PersonalInfoBean, so the data must be unwrapped before it reaches the view.
     */
    @POST("api/user/personalInfo")
    fun getPersonalInfo(@Body body: RequestBody): Flowable<MyHttpResponse<BaseResultBean<PersonalInfoBean>>>

    @POST("api/user/updatePersonalInfo")
    fun updatePersonalInfo(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>
}
