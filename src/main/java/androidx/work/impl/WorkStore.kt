package androidx.work.impl

import android.content.Context
import com.elritix.common.network.HttpClientBuilder
import remote.RemoteSource

/** App code under a library package: the background work's data store, the API on the shared HTTP stack. */
class WorkStore(context: Context, httpClientBuilder: HttpClientBuilder) {
    val context: Context = context.applicationContext
    val remote = RemoteSource(httpClientBuilder)
}
