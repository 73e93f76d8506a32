/*
 * Parses a sync reply body as a JSON array of cloud book models, using a List-parameterised
 * adapter built from the cache context's Moshi.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookModel as CloudBookItem
import com.squareup.moshi.Types
import okhttp3.ResponseBody

internal class BookShelfDataRepositoryPushCloudBookShelfAllWithResponse2_1(
    private val repository: BookShelfDataRepository
) : (ResponseBody) -> List<CloudBookItem> {
    override fun invoke(it: ResponseBody): List<CloudBookItem> {
        val cacheManager = repository.sources.cacheManager
        val list = cacheManager.cacheContext.moshi
            .adapter<List<CloudBookItem>>(Types.newParameterizedType(List::class.java, CloudBookItem::class.java))
            .fromJson(it.string())
        // A JSON null becomes an empty list. Malformed JSON throws, which fails the surrounding
        // Single.
        return list ?: emptyList()
    }
}
