/*
 * Cache client over the base storage client, exposing a lazily resolved serializer typed s_2.
 */
package com.elritix.data.searchcache

import android.content.Context
import com.squareup.moshi.s_2
import storage.BaseCacheClient

class CacheClient(context: Context) : BaseCacheClient(context) {

    val serializer: s_2 by lazy {
        CacheClientSerializer
    }
}
