/*
 * Parses a cloud shelf response body into a CloudBookDataModel, using the Moshi instance held by
 * the repository's cache context.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookDataModel
import com.elritix.data.network.model.CloudBookDataModelJsonAdapter
import okhttp3.ResponseBody

internal class BookShelfDataRepositoryPullCloudBookShelfAllWithResponse1(
    private val repository: BookShelfDataRepository
) : (ResponseBody) -> CloudBookDataModel? {
    override fun invoke(it: ResponseBody): CloudBookDataModel? {
        val cacheManager = repository.sources.cacheManager
        // string() reads the whole body and closes it, so the body can be read only once. A JSON
        // null gives a null result.
        return CloudBookDataModelJsonAdapter(cacheManager.cacheContext.moshi).fromJson(it.string())
    }
}
