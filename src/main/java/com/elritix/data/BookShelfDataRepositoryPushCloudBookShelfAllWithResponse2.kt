/*
 * Sends local sync items to the sync endpoint and returns the cloud's resulting book list. The
 * request model carries the first-sync flag, the fixed values 0 and 2, the items, and the section
 * as an Int, and is encoded as UTF-8 JSON. The reply body is parsed by the 2_1 mapper inside a
 * SingleMap, so a parse error fails the Single.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookModel as CloudBookItem
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import kotlin.Pair
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.elritix.data.network.request.RequestBookShelfListModel as SyncItem

internal class BookShelfDataRepositoryPushCloudBookShelfAllWithResponse2(
    private val repository: BookShelfDataRepository,
    private val isFirst: Boolean,
    private val section: String
) : (Pair<Int, List<SyncItem>>) -> SingleSource<out List<CloudBookItem>> {
    override fun invoke(it: Pair<Int, List<SyncItem>>): SingleSource<out List<CloudBookItem>> {
        // toIntOrNull turns the section "3" into 3 and a non-numeric section such as "abc" into
        // null.
        val model = BookShelfSyncListModel(isFirst, 0, 2, it.second, section.toIntOrNull())
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        // The custom adapter is registered for the item type so that each list element is encoded
        // through it.
        val moshi = Moshi.Builder().add(SyncItem::class.java, adapter).build()
        val json = BookShelfSyncListModelJsonAdapter(moshi).toJson(model)
        val body =
            json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val single = repository.sources.bookNetworkSource.api.syncBookShelf(body)
        val mapper = BookShelfDataRepositoryPushCloudBookShelfAllWithResponse2_1(repository)
        return SingleMap(single, Function<ResponseBody, List<CloudBookItem>>(mapper))
    }
}
