/*
 * Turns an incoming pair into a JSON bookshelf request and posts it through the remote API held by
 * the owner repository. Both branches read only the pair's second element and wrap it with
 * forceSync in a BookShelfSyncListModel. They serialize it with a Moshi instance built on each
 * call and send it as a UTF-8 JSON body. The branches differ in endpoint, constructor arguments
 * and what the returned value becomes.
 */
package com.elritix.data

import app.network.ApiService
import com.elritix.data.network.request.RequestBookShelfListModel
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Variant 0 posts through uploadBookShelf. Any other value posts through syncBookShelf and routes
 * the response through a BookSyncHandler.
 */
class BookShelfSyncMapper(
    val owner: CoreDataRepository,
    val forceSync: Boolean,
    val variant: Int
) : Function1<Any?, Any?> {
    // variant selects which bookshelf sync request is sent
    override fun invoke(it: Any?): Any = when (variant) {
        0 -> {
            // Unchecked cast: input that is not a Pair throws ClassCastException, and the first
            // element of the pair is never read.
            val pair = it as Pair<*, List<RequestBookShelfListModel>>
            val apiService: ApiService = owner.coreStore.remote.api

            val localData: List<RequestBookShelfListModel> = pair.second
            // Here the two constant arguments are 1 and 2, while the other branch passes 0 and 2
            // plus a trailing null.
            val requestModel = BookShelfSyncListModel(forceSync, 1, 2, localData)

            // A new Moshi is built on every invocation, registering the element adapter so each
            // list entry serializes through it.
            val requestMoshi = Moshi.Builder()
                .add(RequestBookShelfListModel::class.java, RequestBookShelfListModelJsonAdapter(Moshi.Builder().build()))
                .build()
            val requestAdapter = BookShelfSyncListModelJsonAdapter(requestMoshi)

            val requestJson = requestAdapter.toJson(requestModel)
            val requestBody = requestJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val call = apiService.uploadBookShelf(requestBody)
            // fromSingle drops the response value, so subscribers see only completion or the
            // upload's error.
            io.reactivex.Completable.fromSingle(call)
        }
        else -> {
            val pair = it as Pair<*, List<RequestBookShelfListModel>>
            val rawApiService: ApiService = owner.coreStore.remote.api

            val localData: List<RequestBookShelfListModel> = pair.second
            val requestModel = BookShelfSyncListModel(forceSync, 0, 2, localData, null)

            val requestMoshi = Moshi.Builder()
                .add(RequestBookShelfListModel::class.java, RequestBookShelfListModelJsonAdapter(Moshi.Builder().build()))
                .build()
            val requestAdapter = BookShelfSyncListModelJsonAdapter(requestMoshi)

            val requestJson = requestAdapter.toJson(requestModel)
            val requestBody = requestJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            val call = rawApiService.syncBookShelf(requestBody)
            // The response is mapped through a CallbackAdapter that wraps a BookSyncHandler tied
            // to the same owner.
            val handler = BookSyncHandler(owner, 5)
            val mapper = CallbackAdapter(23, handler)
            call.map(mapper)
        }
    }
}
