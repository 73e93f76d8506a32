/*
 * Cache client over the base storage client, exposing a lazily resolved serializer.
 */
package com.elritix.data.preference.cache

import android.content.Context
import storage.BaseCacheClient

class CacheClient(context: Context) : BaseCacheClient(context) {
    val serializer by lazy {
        CacheClientSerializer
    }
}
