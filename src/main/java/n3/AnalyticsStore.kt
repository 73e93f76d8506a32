package n3

import android.content.Context
import com.elritix.common.network.HttpClientBuilder
import remote.RemoteSource

/** The analytics data store: the API on the shared HTTP stack for the app's context. */
class AnalyticsStore(context: Context, httpClientBuilder: HttpClientBuilder) {
    val context: Context = context.applicationContext
    val remote = RemoteSource(httpClientBuilder)
}
