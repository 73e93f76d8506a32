package app.search

import adapters.TypedAdapter
import android.graphics.Rect
import android.os.SystemClock
import androidx.appcompat.widget.s_2
import app.framework.common.ui.reader_group.sameauthor.SameAuthorAdapter
import bridge.BridgeLambda
import calladapter.RxCallAdapterFactory
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.moqing.network.core.NetworkLogLevel
import com.fentalix.app.ui.bookdetail.topfans.BookDetailTopAdapter
import com.fentalix.app.ui.download.DownloadAdapter
import com.fentalix.app.ui.download.manage.DownloadListEmptyRecommendAdapter
import com.fentalix.app.ui.download.manage.DownloadSelectAdapter
import com.fentalix.app.ui.library.folder.FolderListAdapter
import com.fentalix.app.ui.payment.log.PaymentOrderAdapter
import com.fentalix.app.ui.subscribe.batchsubscribeLog.BatchSubscribeLogAdapter
import com.fentalix.app.ui.subscribe.chaptersub.ChapterSubscribeAdapter
import com.fentalix.app.ui.subscribe.record.SubscribeRecordAdapter
import com.squareup.moshi.b0_2
import com.squareup.moshi.y_2
import com.elritix.common.lib_huntmobi.bean.HtmDeepLinkTrackEvent
import common.CommonLambda
import converter.JsonConverterFactory
import java.util.Collections
import java.util.Objects
import app.provider3.ServiceLocator
import logging.LoggingInterceptor
import network.NetworkClient
import network.ParamsInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.o_2
import okhttp3.u_2
import retrofit2.f0
import scheduler.SchedulerHolder
import url.UrlBuilder

/** Shared value factory; [kind] selects which value [invoke] produces. */
class ProviderFactory(val kind: Int) : () -> Any {

    /**
     * The source argument is ignored; only kind decides what invoke returns.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /**
     * Nothing is cached here, so every call builds a new adapter, Rect or client. Kinds outside
     * 0–24, including negative ones, fall through to SameAuthorAdapter.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> EpoxyVisibilityTracker()
            // Whole seconds since boot, rounded down by integer division; 125400 ms gives 125.
            1 -> SystemClock.elapsedRealtime() / 1000
            2 -> EpoxyVisibilityTracker()
            3 -> BookDetailTopAdapter()
            4 -> FolderListAdapter()
            5 -> HtmDeepLinkTrackEvent.getRootKeys2()
            6 -> ServiceLocator.provideAccountRepository()
            7 -> ServiceLocator.provideUserDao()
            8 -> {
                // Builds the network client together with its OkHttp client and Retrofit instance
                val builder = NetworkClient.Builder()
                builder.paramsProvider = CommonLambda(19)
                val moshi = b0_2(y_2(0))
                builder.converterFactories.add(JsonConverterFactory(moshi))
                // Throws here if the shared io scheduler was never set.
                val scheduler = SchedulerHolder.io ?: throw NullPointerException("scheduler == null")
                builder.callAdapterFactories.add(RxCallAdapterFactory(scheduler, 0))
                val level = NetworkLogLevel.NONE
                val logger = CommonLambda(20)
                builder.logLevel = level
                builder.logger = logger
                // A builder may produce only one client. The flag is set before any interceptor is
                // attached, so the lists below are copied into OkHttp exactly once.
                if (builder.built) {
                    throw IllegalStateException("NetworkClient.Builder can only build once")
                }
                builder.built = true
                // The params interceptor is added first, so it runs before the other application
                // interceptors.
                val paramsInterceptor = ParamsInterceptor(builder.paramsProvider)
                builder.okHttpBuilder.c.add(paramsInterceptor)
                for (interceptor in builder.interceptors) {
                    builder.okHttpBuilder.c.add(interceptor)
                }
                // The level is NONE above, so no logging interceptor is attached. When one is
                // attached, it comes after the other application interceptors and so sees requests
                // after they have edited them.
                if (builder.logLevel != NetworkLogLevel.NONE) {
                    val loggingInterceptor = LoggingInterceptor(BridgeLambda(builder, 22))
                    loggingInterceptor.level = when (builder.logLevel) {
                        NetworkLogLevel.NONE -> HttpLoggingInterceptor.Level.NONE
                        NetworkLogLevel.BASIC -> HttpLoggingInterceptor.Level.BASIC
                        NetworkLogLevel.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
                        NetworkLogLevel.BODY -> HttpLoggingInterceptor.Level.BODY
                    }
                    builder.okHttpBuilder.c.add(loggingInterceptor)
                }
                // Network interceptors go to the separate list d, not the application list c.
                for (interceptor in builder.networkInterceptors) {
                    builder.okHttpBuilder.d.add(interceptor)
                }
                // The OkHttp client is created only after all interceptors have been added.
                val client = u_2(builder.okHttpBuilder)
                for (factory in builder.converterFactories) {
                    Objects.requireNonNull(factory, "factory == null")
                    (builder.retrofitBuilder.c as ArrayList<retrofit2.j>).add(factory)
                }
                for (factory in builder.callAdapterFactories) {
                    Objects.requireNonNull(factory, "factory == null")
                    (builder.retrofitBuilder.d as ArrayList<retrofit2.e_2>).add(factory)
                }
                val retrofitBuilder = builder.retrofitBuilder
                val urlBuilder = UrlBuilder(1)
                urlBuilder.parse(null, "https://rest.readerapp.example/")
                val baseUrl = urlBuilder.build()
                val pathSegments = baseUrl.f
                // The base URL must end in "/". This one parses to a single empty path segment, so
                // the check passes. Endpoint paths resolve relative to it.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                retrofitBuilder.b_3 = baseUrl
                val converterFactories = retrofitBuilder.c as ArrayList<retrofit2.j>
                val callbackExecutor = f0.a
                val platform = f0.c
                // This is a copy, so adding the platform defaults leaves the builder's list
                // unchanged. The builder's own factories come first and win over the defaults.
                val callAdapterFactories = ArrayList<retrofit2.e_2>(retrofitBuilder.d as ArrayList<retrofit2.e_2>)
                val defaultCallAdapterFactories = platform.b(callbackExecutor)
                callAdapterFactories.addAll(defaultCallAdapterFactories)
                val defaultConverterFactories = platform.c()
                // Capacity is one built-in converter plus the custom ones plus the defaults. Order
                // decides which converter handles a type: built-in first, then Moshi, then
                // platform defaults.
                val converters = ArrayList<retrofit2.j>(converterFactories.size + 1 + defaultConverterFactories.size)
                converters.add(retrofit2.b_2(0))
                converters.addAll(converterFactories)
                converters.addAll(defaultConverterFactories)
                // Both lists are wrapped as unmodifiable, so the Retrofit instance cannot be
                // changed after it is built.
                val retrofit = s_2(
                    client,
                    retrofitBuilder.b_3 as o_2,
                    Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(callAdapterFactories),
                    callbackExecutor
                )
                NetworkClient(retrofit, paramsInterceptor)
            }
            // Kinds 9 and 22 return Unit, so callers should use them only for their effect.
            9 -> Unit
            10 -> PaymentOrderAdapter()
            11 -> b0_2(y_2(0))
            12 -> BatchSubscribeLogAdapter()
            13 -> b0_2(y_2(0))
            14 -> Rect()
            15 -> Rect()
            16 -> DownloadAdapter()
            17 -> ChapterSubscribeAdapter()
            18 -> DownloadSelectAdapter()
            19 -> DownloadListEmptyRecommendAdapter()
            20 -> SubscribeRecordAdapter()
            21 -> TypedAdapter(0)
            22 -> {
                // Clears the stored session. Unit is returned only to satisfy the Any return type.
                ServiceLocator.store.clearSession()
                Unit
            }
            23 -> EpoxyVisibilityTracker()
            24 -> EpoxyVisibilityTracker()
            else -> SameAuthorAdapter()
        }
    }
}
