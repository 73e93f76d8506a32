/*
 * Extends BaseCacheClient with per-id MMKV stores for catalogs and chapters, and a lazily built
 * Moshi serializer that registers two custom adapters. The first read of serializer forces both
 * lazy adapters, and each private initializer object builds its adapter on its own plain Moshi
 * instance.
 */
package com.elritix.data.cache

import android.content.Context

import storage.BaseCacheClient

import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter

import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV

class CacheClient(context: Context) : BaseCacheClient(context) {
    companion object {
        /**
         * Opens the store named from the id, so id 42 uses book:42:catalog; callers must handle a
         * null result.
         */
        @JvmStatic
        fun openCatalogCache(bookId: Int): MMKV? =
            MMKV.mmkvWithID("book:$bookId:catalog")

        /**
         * Uses the same book: prefix as catalog stores; only the chapter suffix keeps id 7 here
         * apart from book:7:catalog.
         */
        @JvmStatic
        fun openChapterCache(chapterId: Int): MMKV? =
            MMKV.mmkvWithID("book:$chapterId:chapter")
    }

    private val adapter by lazy(CloudBookAdapterInitializer)

    private val adapterRequest by lazy(
        RequestBookShelfListAdapterInitializer
    )

    val serializer by lazy {
        Moshi.Builder().apply {
            add(com.elritix.data.network.model.CloudBookModel::class.java, adapter)
            add(com.elritix.data.network.request.RequestBookShelfListModel::class.java, adapterRequest)
        }.build()
    }
}

/** Builds the cloud shelf book adapter on the serializer's first use. */
private object CloudBookAdapterInitializer : () -> CloudBookModelJsonAdapter {
    override fun invoke() = CloudBookModelJsonAdapter(Moshi.Builder().build())
}

/** Builds the shelf-sync request adapter on the serializer's first use. */
private object RequestBookShelfListAdapterInitializer : () -> RequestBookShelfListModelJsonAdapter {
    override fun invoke() = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
}
