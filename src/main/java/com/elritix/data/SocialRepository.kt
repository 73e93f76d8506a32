package com.elritix.data

import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import com.elritix.common.transform.handleException
import io.reactivex.Completable

/**
 * Book, ranking and report repository over the shared store; ServiceLocator and the view model
 * factories build it per use (kind 0 book, 1 cache, 2 report, 3 channel and ranking).
 */
class SocialRepository(@JvmField val store: AppStore, @JvmField val kind: Int) {
    @JvmField
    val coreStore: AppStore = store

    /**
     * Fetches the splash activity and caches it where SplashActivity reads it: the operation JSON
     * under "<lang>:act_splash:<userId>" and the save time under "<lang>:" + that key + ":time".
     */
    fun requestSplashAct(): Completable = store.remote.api.getSplash()
        .doOnSuccess {
            val prefs = store.preferences
            val lang = prefs.getSystemLang()
            val key = "$lang:act_splash:${store.userId()}"
            val model = ActOperationModel(
                title = it.title, desc = it.desc, url = it.url, startTime = it.startTime, endTime = it.endTime,
                image = it.image, type = it.type.toIntOrNull() ?: 0, popRelationId = it.bookId
            )
            prefs.putString(key, ActOperationModelJsonAdapter(prefs.cacheContext.moshi).toJson(model))
            prefs.putLong(System.currentTimeMillis(), "$lang:$key:time")
        }
        .ignoreElement()

    /** Blocks the user [userId]; the answer keeps the server's code and message. */
    fun blockUser(userId: String): io.reactivex.Single<app.model.Message2> =
        store.remote.api.blockUser(userId).map { app.model.Message2(it.code, it.desc) }.handleException()

    companion object {
        /**
         * One page of a ranking's books, as the home and channel rank rows show them; [flags] only
         * tells the call sites apart.
         */
        @JvmStatic
        fun getRankingBooks(
            repository: SocialRepository, rankId: String, limit: Int, page: Int, flags: Int
        ): io.reactivex.Single<app.model.RankingBookList> = repository.store.run {
            network.api.getRankingBooks(null, rankId, preferences.getSection(), limit, page)
                .map { ModelMapper(17).invoke(it) as app.model.RankingBookList }
        }
    }

    /** Reports the comment as [complaintType]; the answer keeps the server's code and message. */
    fun add(commentId: Int, complaintType: Int): io.reactivex.Single<app.model.ComplaintChapter> =
        store.remote.api.complainComment(commentId, complaintType)
            .map { app.model.ComplaintChapter(it.code, it.desc, app.model.ComplaintChapterData(0, 0, it.data.status == 1)) }
            .handleException()
}
