package v1

import android.content.Context
import app.network.preference.PreferenceApi
import app.storage.CacheContextWrapper
import app.storage.KeyValueCache
import com.elritix.common.network.HttpClientBuilder

/**
 * The store of the preference repository: the user preference endpoints on the shared HTTP stack
 * and the app's key-value cache.
 */
class PreferenceStore(context: Context, httpClientBuilder: HttpClientBuilder) {
    val api: PreferenceApi = httpClientBuilder.create(PreferenceApi::class.java)
    val preferences = KeyValueCache(CacheContextWrapper(context.applicationContext))
}
