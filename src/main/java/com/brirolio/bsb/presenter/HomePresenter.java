/*
 * Drives the home screen. Each public load or action method builds a JSON body that carries the
 * current user id, signs it for one endpoint path through RequestBodyFactory, and composes the
 * ApiClient call with the shared RxHelper transformers. It then hands the outcome to its own
 * subscriber and registers that subscriber with addDisposable, so the base presenter owns the
 * subscription. handleHomeInfo caches the home payload in homeData, which showSignDialog later
 * reads. When the stored sign date differs from today, handleHomeInfo also starts the daily
 * login-record check and the global user refresh. buildGoodsList flattens goods areas into one
 * typed row list for the goods view.
 */
package com.brirolio.bsb.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.HomeBean;
import com.brirolio.bsb.model.bean.HomeGoodsBean;
import com.brirolio.bsb.model.bean.HomeGoodsListBean;
import com.brirolio.bsb.model.bean.LoginRecordBean;
import com.brirolio.bsb.mvp.contract.HomeContract;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.ui.activity.MainActivity;
import com.brirolio.bsb.ui.kit.HomeKitDialog;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;
import com.sobot.chat.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomePresenter extends RxPresenter<HomeView> implements HomeContract {
      /**
       * Last non-null payload handled by handleHomeInfo; it stays null until then, and
       * showSignDialog reads the balance through it.
       */
      private HomeBean homeData;
      /**
       * Preference key for the last sign date string. handleHomeInfo and checkLoginRecord compare
       * that string with today's date to decide whether the login record is requested.
       */
      private final String lastSignDateKey;
      /**
       * Clean step codes 1, 2 and 3; getCleanRuleText matches against them.
       */
      private final int cleanStepStart;
      private final int cleanStepSeven;
      private final int cleanStepThirty;

      public HomePresenter() {
         lastSignDateKey = "key_last_sign_date";
         cleanStepStart = 1;
         cleanStepSeven = 2;
         cleanStepThirty = 3;
      }

      /**
       * The static access* methods below each delegate to one private field or method, so code
       * that holds a presenter reference but sits outside the class body can reach it.
       */
      public static final String accessLastSignDateKey(HomePresenter presenter) {
         return presenter.lastSignDateKey;
      }

      public static final String accessCleanRuleText(HomePresenter presenter, int cleanStep) {
         return presenter.getCleanRuleText(cleanStep);
      }

      public static final List accessBuildGoodsList(HomePresenter presenter, List resultData) {
         return presenter.buildGoodsList(resultData);
      }

      public static final void accessHandleHomeInfo(HomePresenter presenter, HomeBean data, String userId) {
         presenter.handleHomeInfo(data, userId);
      }

      public static final void accessShowClearBalanceDialog(HomePresenter presenter, LoginRecordBean.Result result) {
         presenter.showClearBalanceDialog(result);
      }

      public static final Activity accessActivity(HomePresenter presenter) {
         return presenter.getMAct();
      }

      public static final void accessLogLoginRecord(HomePresenter presenter, LoginRecordBean.Result result) {
         presenter.logLoginRecord(result);
      }

      public static final void accessShowGoodsList(HomePresenter presenter, List data) {
         presenter.showGoodsList(data);
      }

      public static final void accessShowSignDialog(HomePresenter presenter, LoginRecordBean.Result result) {
         presenter.showSignDialog(result);
      }

      /**
       * Sends three requests with the same body fields and zips them. Flowable.zip emits only
       * after every source has emitted, and it errors if any source errors. HomeZipFunction builds
       * the combined value, and HomeDataSubscriber receives it on the main thread together with
       * the user id holder.
       */
      @SuppressLint({"CheckResult"})
      public void loadHomeInfo() {
         try {
            JSONObject json = new JSONObject();
            // The id is kept in a Ref.ObjectRef so that the same holder object is passed to
            // HomeDataSubscriber.
            Ref.ObjectRef<String> userId = new Ref.ObjectRef<>();
            userId.element = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext());
            json.put("globalUserId", userId.element);
            // Each of the zipped calls is signed for its own path, as every single-endpoint call below is.
            Flowable homeInfo = ApiClient.ApiManager.getHomeInfo(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/V2/index", false, 4, null));
            Flowable homeNotice = ApiClient.ApiManager.getHomeNotice(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/affiche/list", false, 4, null));
            Flowable homeGoodsList = ApiClient.ApiManager.getHomeGoodsList(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/goods/V5/homepage", false, 4, null));
            // The three home requests are combined into one result
            Flowable flowable = Flowable.zip(homeInfo, homeNotice, homeGoodsList, new HomeZipFunction(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            HomeDataSubscriber subscriber = new HomeDataSubscriber(this, userId, this.getMView(), false);
            flowable.subscribeWith(subscriber);
            // Registering with the base presenter lets the in-flight zip be disposed together with
            // the presenter's other requests.
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            // json.put declares JSONException; sneakyThrow rethrows it unchecked, so this method
            // need not declare it.
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Does nothing when no user id is stored (null or empty per TextUtils.isEmpty), so the info
       * endpoint is only called for a known user.
       */
      public void loadGlobalUserInfo() {
         try {
            if (!TextUtils.isEmpty(UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()))) {
               JSONObject json = new JSONObject();
               json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
               RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/globaluser/info", false, 4, null);
               Flowable flowable = ApiClient.ApiManager.getGlobalUserInfo(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
               GlobalUserSubscriber subscriber = new GlobalUserSubscriber(this, this.getMView(), false);
               flowable.subscribeWith(subscriber);
               addDisposable(subscriber);
            }
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Requests the same goods endpoint as the third zipped source in loadHomeInfo, but on its
       * own. HomeGoodsMapper maps the response before HomeGoodsSubscriber receives it.
       */
      public void loadHomeGoodsList() {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/goods/V5/homepage", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getHomeGoodsList(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).map(new HomeGoodsMapper(this));
            HomeGoodsSubscriber subscriber = new HomeGoodsSubscriber(this, this.getMView(), false);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Null data or a detached view is silently ignored.
       */
      private final void showGoodsList(List<HomeGoodsBean> data) {
         if (data != null) {
            if (this.getMView() != null) {
               this.getMView().showGoods(data);
            }

         }
      }

      /**
       * Flattens areas into rows: a header per area, one row per good, and a closing row per area.
       * For example, areas A with 3 goods and B with 1 good give A-header, 5, 6, 5, A-close(2),
       * B-header, 5, B-close(1), nine rows in total. Null input yields an empty list.
       */
      private final List<HomeGoodsBean> buildGoodsList(List<HomeGoodsListBean.Result> resultData) {
         List<HomeGoodsBean> targetData = new ArrayList<>();
         if (resultData != null) {
            int resultSize = resultData.size();
            int areaIndex = 0;
            Iterator<HomeGoodsListBean.Result> areaIterator = resultData.iterator();

            while(areaIterator.hasNext()) {
               HomeGoodsListBean.Result areaItem = areaIterator.next();
               // One area bean is shared by the header, goods and closing rows of that area.
               HomeGoodsBean.HomeGoodsAreaBean area = new HomeGoodsBean.HomeGoodsAreaBean(areaItem.getAreaName(), areaItem.getAreaType(), areaItem.getNotes(), areaItem.getGoodsShowDetail(), areaItem.getListImg(), areaItem.getDiamondNum(), areaItem.getLuckAreaDesc(), areaItem.getRegisterDays());
               // The header row has no item, and its view type is derived from the area type.
               targetData.add(new HomeGoodsBean(area, (HomeGoodsBean.HomeGoodsItemBean)null, (Integer)null, HomeGoodsBean.Companion.getViewTypeByAreaType(areaItem.getAreaType())));
               // The goods index restarts at 0 for each area, so every area's first good gets view
               // type 5.
               int index = 0;
               Iterator<HomeGoodsListBean.Result.Good> goodsIterator = areaItem.getGoodList().iterator();

               while(goodsIterator.hasNext()) {
                  HomeGoodsListBean.Result.Good goodsItem = goodsIterator.next();
                  // goodsCash is parsed as a double and divided by 100, so "1250" becomes 12.5; a
                  // null cash value becomes 0.0.
                  HomeGoodsBean.HomeGoodsItemBean item = new HomeGoodsBean.HomeGoodsItemBean(goodsItem.getCategory(), goodsItem.getDiamondPrice(), goodsItem.getExchangeNum(), goodsItem.getGoodsId(), goodsItem.getGoodsImg(), goodsItem.getGoodsName(), goodsItem.getGoodsNum(), goodsItem.getGoodsPrice(), goodsItem.getSegment(), goodsItem.getSignDesc(), goodsItem.getGoodsCash() == null ? 0.0D : 1.0D * ViewUtils.parseDouble(goodsItem.getGoodsCash()) / (double)100);
                  // Goods alternate between view types 5 and 6
                  targetData.add(new HomeGoodsBean(area, item, (Integer)null, index % 2 == 0 ? 5 : 6));
                  ++index;
               }

               // Closing item of the area: 1 for the last area, 2 otherwise
               targetData.add(new HomeGoodsBean(area, (HomeGoodsBean.HomeGoodsItemBean)null, areaIndex == resultSize - 1 ? 1 : 2, 7));
               ++areaIndex;
            }
         }

         return targetData;
      }

      /**
       * Refreshes only the step/home info endpoint. isShowLoading is forwarded to
       * HomeInfoSubscriber in two argument positions.
       */
      public void loadStepInfo(final boolean isShowLoading) {
         try {
            JSONObject json = new JSONObject();
            final String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext());
            json.put("globalUserId", userId);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/V2/index", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getHomeInfo(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            HomeInfoSubscriber subscriber = new HomeInfoSubscriber(this, userId, isShowLoading, this.getMView(), isShowLoading);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * A null payload returns early and leaves the cached homeData unchanged. Otherwise the
       * payload is cached and shown first. The daily login-record check and the global user
       * refresh follow only for a non-empty user id whose stored sign date is not today's.
       */
      private final void handleHomeInfo(HomeBean data, String userId) {
         if (data == null) {
            return;
         }

         this.homeData = data;
         if (this.getMView() != null) {
            this.getMView().showHomeData(data);
         }

         String lastSignDate = PreferenceUtil.getPreference(this.getMAct()).getString(lastSignDateKey);
         // Today is formatted with the same format as the stored value, so plain string equality
         // decides whether today was already recorded. A missing preference never equals today's
         // string, so the request goes out.
         String todaySignDate = TimeUtil.toDate(System.currentTimeMillis(), TimeUtil.DATE_FORMAT2);
         if (!TextUtils.isEmpty(userId) && !TextUtils.equals(lastSignDate, todaySignDate)) {
            // checkLoginRecord repeats the date comparison itself, so it stays guarded even when
            // it is called directly.
            this.checkLoginRecord();
            this.loadGlobalUserInfo();
         }

      }

      /**
       * Only stepNum, bubbleType (sent as stepType) and the non-zero ids reach the server.
       * isRefresh, pos, waterView and turnNumber go only to CollectBubbleSubscriber for updating
       * the UI.
       */
      public void collectBubble(int stepNum, int refId, final int bubbleType, int luckyBubbleId, final boolean isRefresh, final int pos, View waterView, final int turnNumber) {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
            json.put("stepNum", stepNum);
            // A refId of 0 is treated as absent and left out of the body; luckyBubbleId below is
            // handled the same way.
            if (refId != 0) {
               json.put("refId", refId);
            }

            if (luckyBubbleId != 0) {
               json.put("luckyBubbleId", luckyBubbleId);
            }

            json.put("stepType", bubbleType);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/v1/collect", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.collectBubble(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            CollectBubbleSubscriber subscriber = new CollectBubbleSubscriber(this, isRefresh, pos, stepNum, waterView, turnNumber, this.getMView(), false);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Unlike its siblings, this method lets JSONException propagate as a declared exception
       * instead of rethrowing it through sneakyThrow. The step count is also handed to
       * ExchangeSubscriber.
       */
      public void exchangeSteps(final int stepNum) throws JSONException {
         JSONObject json = new JSONObject();
         json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
         json.put("stepNum", stepNum);
         RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/V1/exchange", false, 4, null);
         Flowable flowable = ApiClient.ApiManager.exchange(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
         ExchangeSubscriber subscriber = new ExchangeSubscriber(this, stepNum, this.getMView(), true);
         flowable.subscribeWith(subscriber);
         addDisposable(subscriber);
      }

      /**
       * Sends the id and param as given; the view is kept only so LuckyInfoSubscriber can act on
       * it.
       */
      public void loadLuckyInfo(final View view, int id, final String param) {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
            json.put("id", id);
            json.put("param", param);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/V2/getLuckyInfo", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getLuckyInfo(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            LuckyInfoSubscriber subscriber = new LuckyInfoSubscriber(this, view, this.getMView(), true);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Reports a share for the given exchange id; ShareAwardSubscriber handles the reply.
       */
      public void shareAward(int exchangeId) {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
            json.put("exchangeId", exchangeId);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/step/shareAward", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.shareAward(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            ShareAwardSubscriber subscriber = new ShareAwardSubscriber(this, this.getMView(), false);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      /**
       * Public entry point that applies the same today-versus-stored-date guard as handleHomeInfo.
       * This way a second call on a day that is already recorded sends nothing.
       */
      public void checkLoginRecord() {
         try {
            String lastSignDate = PreferenceUtil.getPreference(this.getMAct()).getString(lastSignDateKey);
            String todaySignDate = TimeUtil.toDate(System.currentTimeMillis(), TimeUtil.DATE_FORMAT2);
            if (!TextUtils.equals(lastSignDate, todaySignDate)) {
               JSONObject json = new JSONObject();
               json.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getContext()));
               RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/loginRecord/loginRecord", false, 4, null);
               Flowable flowable = ApiClient.ApiManager.loginRecord(requestBody).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
               LoginRecordSubscriber subscriber = new LoginRecordSubscriber(this, this.getMView(), false);
               flowable.subscribeWith(subscriber);
               addDisposable(subscriber);
            }
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }

      }

      /**
       * Runs only when backStep is non-zero. The analytics call dereferences homeData and its
       * result, so home info must have been handled before this point. The dialog is not
       * cancelable by back press or outside touch, so closing depends on SignDialogCloseListener.
       */
      private final void showSignDialog(LoginRecordBean.Result result) {
         if (result.getBackStep() != 0) {
            Activity activity = this.getMAct();
            if (activity == null) {
               throw new NullPointerException();
            }

            AnalyticsUtil.trackEvent$default(AnalyticsUtil.INSTANCE, activity, this.homeData.getResult().getIndex().getBalance(), "增加", "每日签到送燃力", "112", "签到", ViewUtils.parseDouble(String.valueOf(result.getBackStep())), "无", "无", "无", "无", "无", "无", null, 8192, null);
            // For example, a backStep of 50 places 50 inside a colored font tag, which
            // Html.fromHtml renders as styled text.
            String tips = "恭喜获得 <font color=#FE6B4F>" + result.getBackStep() + "</font> 燃力";
            // Inflating with a null parent returns the bare layout root, which setContentView then
            // attaches to the dialog.
            View signView = LayoutInflater.from(this.getMAct()).inflate(R.layout.dialog_sign_in, (ViewGroup)null);
            Activity dialogActivity = this.getMAct();
            if (dialogActivity == null) {
               throw new NullPointerException();
            }

            HomeKitDialog signDialog = new HomeKitDialog(dialogActivity, R.style.HomeDialog, 1, MainActivity.Companion.getHomeDialogKit());
            ((TextView)signView.findViewById(R.id.tv_sign_tip)).setText(Html.fromHtml(tips));
            ((ImageView)signView.findViewById(R.id.tv_sign_in_cancle)).setOnClickListener(new SignDialogCloseListener(tips, signDialog));
            signDialog.setContentView(signView);
            signDialog.setCancelable(false);
            signDialog.setCanceledOnTouchOutside(false);
            // The dialog is passed to the home dialog kit under id 1 rather than shown directly.
            MainActivity.Companion.getHomeDialogKit().show(1, signDialog);
         }

      }

      /**
       * Shown only when cleanDesc is non-null and non-empty; the text is displayed as given. It
       * uses id 3 with the home dialog kit and is likewise not cancelable.
       */
      private final void showClearBalanceDialog(final LoginRecordBean.Result result) {
         if (result.getCleanDesc() != null && !result.getCleanDesc().isEmpty()) {
            View contentView = LayoutInflater.from(this.getMAct()).inflate(R.layout.layout_clear_balance_dialog, (ViewGroup)null);
            Activity activity = this.getMAct();
            if (activity == null) {
               throw new NullPointerException();
            } else {
               final HomeKitDialog dialog = new HomeKitDialog(activity, R.style.ActionSheetDialogStyle, 3, MainActivity.Companion.getHomeDialogKit());
               ((TextView)contentView.findViewById(R.id.tv_content_clear_balance)).setText(result.getCleanDesc());
               ((TextView)contentView.findViewById(R.id.tv_clear_balance_go_buy)).setOnClickListener(new ClearBalanceGoBuyListener(this, result, dialog));
               contentView.findViewById(R.id.bt_sure_positive_clear_balance).setOnClickListener(new ClearBalanceCloseListener(this, dialog));
               dialog.setContentView(contentView);
               dialog.setCancelable(false);
               dialog.setCanceledOnTouchOutside(false);
               MainActivity.Companion.getHomeDialogKit().show(3, dialog);
            }
         }
      }

      /**
       * Maps a clean step to its rule text. Step 2 and step 3 each get their own text. Step 1 and
       * any unmatched value, for example 5, fall back to the same initial text.
       */
      private final String getCleanRuleText(int cleanStep) {
         String cleanTips;
         if (cleanStep != this.cleanStepStart) {
            if (cleanStep == this.cleanStepSeven) {
               cleanTips = "燃力清零7天查看规则";
            } else {
               cleanTips = cleanStep == this.cleanStepThirty ? "燃力清零30天查看规则" : "燃力清零初始查看规则";
            }
         } else {
            cleanTips = "燃力清零初始查看规则";
         }

         return cleanTips;
      }

      private final void logLoginRecord(LoginRecordBean.Result result) {
      }

      /**
       * Sends the four counters with the user id to the diamond update path through the
       * getWatchVideo call. The reply goes to WatchVideoSubscriber.
       */
      public void updateDiamond(int sourceType, int area, int advertisers, int goodsId) {
         try {
            JSONObject json = new JSONObject();
            json.put("globalUserId", getGlobalUserId());
            json.put("sourceType", sourceType);
            json.put("area", area);
            json.put("advertisers", advertisers);
            json.put("goodsId", goodsId);

            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "/api/diamond/v1/update", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getWatchVideo(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            WatchVideoSubscriber subscriber = new WatchVideoSubscriber(this, getMView(), true);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
         } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
         }
      }

      // Rethrows checked exceptions without declaring them
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         // Generic erasure removes the cast to T, so the original throwable propagates unchanged.
         // The RuntimeException return type is never produced; it only lets callers write throw
         // sneakyThrow(...) so the compiler sees the branch end.
         throw (T) thrown;
      }
}
