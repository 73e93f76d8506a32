/*
 * Builds Retrofit services from one Moshi instance and one header interceptor. The OkHttp client
 * and Retrofit are created lazily: the first create() call builds the client, then Retrofit on top
 * of it. Each HttpClientBuilder instance owns its own client and Retrofit.
 */
package com.elritix.common.network

import app.network.request.MetadataProvider
import app.network.request.RequestMetadata
import app.network.request.ServerTimeInterceptor
import com.squareup.moshi.Moshi
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The HTTP stack shared by the stores: OkHttp with the request headers of NetworkConfig, Retrofit
 * on NetworkConfig.baseUrl with Moshi and RxJava 2 (calls run on the io scheduler).
 */
class HttpClientBuilder {
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * NetworkConfig is read each time the provider lambda runs, not when this builder is made, so
     * values filled in later still reach requests. A null versionName is sent as an empty string.
     */
    val interceptor = ServerTimeInterceptor(MetadataProvider {
        RequestMetadata(
            mapOf(
                "Accept" to "application/vnd.api.v1.0+json; charset: utf-8",
                "User-Agent" to NetworkConfig.userAgent,
                "X-App-Version" to (NetworkConfig.versionName ?: ""),
                "X-App-Platform" to NetworkConfig.platform,
                "Device-Uuid" to NetworkConfig.installId,
                "Accept-Language" to NetworkConfig.language,
                "X-TIMEZONE" to NetworkConfig.timeZone,
                "X-OPERATOR" to NetworkConfig.operatorInfo
            ),
            mapOf("lang" to NetworkConfig.language)
        )
    })

    val client: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(interceptor).build() }

    /**
     * NetworkConfig.baseUrl is read once, when Retrofit is first built; Retrofit throws if that
     * URL does not end in "/".
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(NetworkConfig.baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

    /**
     * The first call triggers the lazy builds of the client and Retrofit.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
