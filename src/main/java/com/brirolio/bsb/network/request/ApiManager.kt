package com.brirolio.bsb.network.request

import com.brirolio.bsb.model.bean.ActivityListBean
import com.brirolio.bsb.model.bean.AnswerShareInfoBean
import com.brirolio.bsb.model.bean.BMIInfoBean
import com.brirolio.bsb.model.bean.MyBMIMonthBean
import com.brirolio.bsb.model.bean.MyBMIWeekBean
import com.brirolio.bsb.model.bean.MyFriendListBean
import com.brirolio.bsb.model.bean.MyHttpResponse
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean
import com.brirolio.bsb.model.bean.SportDataBean
import com.brirolio.bsb.model.bean.SportDetailBean
import com.brirolio.bsb.model.bean.UserPropertiesBean
import com.brirolio.bsb.model.bean.VideoInfoListBean
import com.brirolio.bsb.model.bean.WXLoginBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server's API. Each call posts the signed envelope that RequestBodyFactory builds.
 */
interface ApiManager {
    /** This service itself; not a request. */
    val service: ApiManager

    /** This service itself; not a request. */
    val apiService: ApiManager

    @POST("api/advertising/openScreen")
    fun getOpenScreenAdvertising(@Body body: RequestBody): Flowable<MyHttpResponse<OpenScreenAdvertisingBean>>

    @POST("api/wx/app/v2/login")
    fun wxLogin(@Body body: RequestBody): Flowable<MyHttpResponse<WXLoginBean>>

    @POST("api/userpoint/getUserInfoPointV1Resp")
    fun getUserBaseInfo(@Body body: RequestBody): Flowable<MyHttpResponse<UserPropertiesBean>>

    @POST("api/bim/jump")
    fun jumpLater(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/bim/save")
    fun saveBmiInfo(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/bim/info")
    fun getBmiInfo(@Body body: RequestBody): Flowable<MyHttpResponse<BMIInfoBean>>

    @POST("api/bim/resetStep")
    fun resetStep(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/config/v1/share")
    fun getShareInfo(@Body body: RequestBody): Flowable<MyHttpResponse<AnswerShareInfoBean>>

    @POST("api/mybmi/selectMyBMI")
    fun getSportData(@Body body: RequestBody): Flowable<MyHttpResponse<SportDataBean>>

    @POST("api/mybmi/selectMyBMIDayMonthList")
    fun selectMyBMIDayMonthList(@Body body: RequestBody): Flowable<MyHttpResponse<SportDetailBean>>

    @POST("api/mybmi/selectMyBMIMonth")
    fun selectMyBMIMonth(@Body body: RequestBody): Flowable<MyHttpResponse<MyBMIMonthBean>>

    @POST("api/mybmi/selectMyBMIWeek")
    fun selectMyBMIWeek(@Body body: RequestBody): Flowable<MyHttpResponse<MyBMIWeekBean>>

    @POST("api/activity/list")
    fun getActivityList(@Body body: RequestBody): Flowable<MyHttpResponse<ActivityListBean>>

    @POST("api/video/list")
    fun getHotVideoList(@Body body: RequestBody): Flowable<MyHttpResponse<VideoInfoListBean>>

    @POST("api/friend/friendsList")
    fun getFriendList(@Body body: RequestBody): Flowable<MyHttpResponse<MyFriendListBean>>

    companion object {
        @JvmField
        val INSTANCE: ApiManager = ApiClient.create()
    }
}
