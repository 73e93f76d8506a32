/*
 * Adds the metadata query parameters and headers, plus an optional Authorization value, to every
 * outgoing request. It then estimates how far the local clock is from the server's, using the
 * response Date header. Both fields are atomics, so other threads can swap the token or read the
 * offset while requests are running.
 */
package app.network.request

import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class ServerTimeInterceptor(
    val metadataProvider: MetadataProvider,
) : Interceptor {
    val authorization = AtomicReference("")
    /**
     * Holds local time minus server time in whole seconds, truncated toward zero. It keeps its
     * last value when a response has no Date header or the header cannot be parsed.
     */
    val serverTimeOffset = AtomicLong(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        val metadata = metadataProvider.current()
        val request = chain.request()
        val requestWithUAndAuth = request.newBuilder()
            .url(
                request.url.newBuilder().apply {
                    for ((key, value) in metadata.queryParameters) {
                        addQueryParameter(key as String, value as String?)
                    }
                }.build()
            )
            .apply {
                // addHeader keeps any existing header with the same name, while the Authorization
                // below uses header(), which replaces it; it is set only when the stored value is
                // non-empty.
                for ((key, value) in metadata.headers as Map<*, *>) {
                    addHeader(key as String, value as String)
                }
                val authorization = this@ServerTimeInterceptor.authorization.get()
                if (authorization.isNotEmpty()) {
                    header("Authorization", authorization)
                }
            }
            .build()

        val startNs = System.nanoTime()
        val response: Response = chain.proceed(requestWithUAndAuth)
        val date = response.header("Date")
        if (date != null) {
            try {
                // A new formatter is built on each call because SimpleDateFormat is not
                // thread-safe and intercept may run concurrently.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).apply { isLenient = false }
                val serverTime = format.parse(date)?.time ?: return response
                val rtt = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
                // Uses the midpoint of the round trip. If Date parses to T and the round trip
                // takes 400 ms, the server's "now" is T+200; a local clock at T+5200 gives an
                // offset of (5200-200)/1000 = 5.
                val nowTime = serverTime + rtt / 2
                val offset = (System.currentTimeMillis() - nowTime) / 1000L
                serverTimeOffset.set(offset)
            } catch (_: Throwable) {
                // 日期无法解析时忽略
            }
        }

        return response
    }
}
