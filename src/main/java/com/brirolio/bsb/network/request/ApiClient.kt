package com.brirolio.bsb.network.request

import com.brirolio.bsb.config.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the one ApiManager of the app, on the base URL from ApiConfig, under the names callers use.
 */
class ApiClient {
    companion object {
        @JvmField
        val ApiManager: ApiManager = com.brirolio.bsb.network.request.ApiManager.INSTANCE

        @JvmField
        val apiManager: ApiManager = ApiManager

        val api: ApiManager
            get() = ApiManager
    }
}

/**
 * Makes the app's ApiManager. It stands outside ApiClient so that making it does not start
 * ApiClient, whose ApiManager field is read from ApiManager.INSTANCE: either class may be named
 * first.
 */
internal fun createApiManager(): ApiManager {
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    val retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.apiUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    return RetrofitApiManager(retrofit.create(com.brirolio.bsb.network.request.ApiManager::class.java))
}

/** The Retrofit service, answering [ApiManager.service] and [ApiManager.apiService] itself. */
private class RetrofitApiManager(retrofit: ApiManager) : ApiManager by retrofit {
    override val service: ApiManager
        get() = this
    override val apiService: ApiManager
        get() = this
}
