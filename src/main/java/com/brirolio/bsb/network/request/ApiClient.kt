/*
 * Builds one Retrofit-backed ApiManager when ApiClient's companion is first loaded. It is exposed
 * as a static field, so Java callers write ApiClient.ApiManager. createApiManager sets 15-second
 * connect and read timeouts, the base URL, Gson parsing and RxJava2 call adaptation.
 */
package com.brirolio.bsb.network.request

import com.brirolio.bsb.config.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the one ApiManager of the app, on the base URL from ApiConfig.
 */
class ApiClient {
    companion object {
        @JvmField
        val ApiManager: ApiManager = createApiManager()
    }
}

/** Makes the app's ApiManager. */
private fun createApiManager(): ApiManager {
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    // Retrofit needs a base URL that ends in a slash and rejects any other when build runs.
    val retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.apiUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    // The returned proxy turns each annotated method into an HTTP call, so ApiManager needs no
    // implementing class.
    return retrofit.create(ApiManager::class.java)
}
