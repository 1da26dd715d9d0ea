package com.brirolio.bsb.network.request

import com.brirolio.bsb.model.bean.ActivityListBean
import com.brirolio.bsb.model.bean.AddressListBean
import com.brirolio.bsb.model.bean.BaseResultBean
import com.brirolio.bsb.model.bean.CreateOrderBean
import com.brirolio.bsb.model.bean.FirstOrderBean
import com.brirolio.bsb.model.bean.GetAddressBean
import com.brirolio.bsb.model.bean.MyFriendListBean
import com.brirolio.bsb.model.bean.MyHttpResponse
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean
import com.brirolio.bsb.model.bean.ProductDetailBean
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

    @POST("api/bim/resetStep")
    fun resetStep(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/activity/list")
    fun getActivityList(@Body body: RequestBody): Flowable<MyHttpResponse<ActivityListBean>>

    @POST("api/video/list")
    fun getHotVideoList(@Body body: RequestBody): Flowable<MyHttpResponse<VideoInfoListBean>>

    @POST("api/friend/friendsList")
    fun getFriendList(@Body body: RequestBody): Flowable<MyHttpResponse<MyFriendListBean>>

    @POST("api/address/updateById")
    fun updateById(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/address/getAddressById")
    fun getAddressById(@Body body: RequestBody): Flowable<MyHttpResponse<GetAddressBean>>

    @POST("api/address/save")
    fun addAddress(@Body body: RequestBody): Flowable<MyHttpResponse<GetAddressBean>>

    @POST("api/address/getAddresList")
    fun getAddressList(@Body body: RequestBody): Flowable<MyHttpResponse<AddressListBean>>

    @POST("api/address/deleteAddres")
    fun deleteAddres(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/address/updateAddresToMain")
    fun updateAddresToMain(@Body body: RequestBody): Flowable<MyHttpResponse<Any>>

    @POST("api/goods/V1/info")
    fun getProductDetail(@Body body: RequestBody): Flowable<MyHttpResponse<ProductDetailBean>>

    @POST("api/exchange/order")
    fun createOrder(@Body body: RequestBody): Flowable<MyHttpResponse<CreateOrderBean>>

    @POST("/api/goods/target/getTargetGoodsOrder")
    fun getTargetGoodsOrder(@Body body: RequestBody): Flowable<MyHttpResponse<BaseResultBean<FirstOrderBean>>>

    companion object {
        @JvmField
        val INSTANCE: ApiManager = createApiManager()
    }
}
