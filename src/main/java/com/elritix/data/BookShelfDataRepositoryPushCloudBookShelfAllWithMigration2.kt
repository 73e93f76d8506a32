/*
 * Uploads folder sync items as one JSON request. It wraps the items in a BookShelfSyncListModel
 * with the given first-sync flag and the fixed values 1 and 2, encodes it with Moshi as UTF-8
 * JSON, and sends it through uploadBookShelf. The result completes when the call succeeds.
 */
package com.elritix.data

import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import io.reactivex.CompletableSource
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlin.Pair
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.elritix.data.network.request.RequestBookShelfListModel as SyncItem

internal class BookShelfDataRepositoryPushCloudBookShelfAllWithMigration2(
    private val repository: BookShelfDataRepository,
    private val isFirst: Boolean
) : (Pair<Int, List<SyncItem>>) -> CompletableSource {
    override fun invoke(it: Pair<Int, List<SyncItem>>): CompletableSource {
        val model = BookShelfSyncListModel(isFirst, 1, 2, it.second)
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        // Registering the request adapter for the item type makes every list element encode
        // through that adapter rather than through Moshi's default lookup.
        val moshi = Moshi.Builder().add(SyncItem::class.java, adapter).build()
        val json = BookShelfSyncListModelJsonAdapter(moshi).toJson(model)
        val body =
            json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The response value is thrown away; if the call fails, the Completable fails with the
        // same error.
        return CompletableFromSingle(repository.sources.bookNetworkSource.api.uploadBookShelf(body))
    }
}
