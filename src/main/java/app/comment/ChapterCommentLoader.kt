/*
 * Loads one chapter's comments, serving an MMKV cache when it is fresh and calling CommentApi
 * otherwise. The cached JSON sits in a per-book store keyed by chapter id and is parsed with a
 * Moshi adapter taken from context.components. Its save time comes from the default store under a
 * key that also holds the page. A fresh entry returns at once wrapped in Call.just. Otherwise the
 * network Call gets an error fallback, a doOnSuccess step built around a ChapterLoadCallback, and
 * a final map, and that chain is returned.
 */
package app.comment

import android.text.format.DateUtils
import androidx.credentials.CommentHelpers
import androidx.room.util.SharedHelpers
import api.CommentApi
import app.db.migrations.AppHelper
import app.framework.common.ui.reader_group.ChapterLoadCallback
import app.mapping.ResultMapper
import com.google.common.reflect.ProviderTriple
import com.fentalix.app.ui.splash.SplashDispatcher
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.comment.network.model.ChapterCommentDataModel
import com.elritix.data.comment.network.model.ChapterCommentDataModelJsonAdapter
import emailchange.DelegatingCallback
import gift.GiftClickHandler
import io.reactivex.Single
import json.MoshiProvider
import rx.Call
import java.util.concurrent.Callable

class ChapterCommentLoader(val context: SplashDispatcher, val bookId: Int, val chapterId: Int, val page: Int, val forceRefresh: Boolean) : Callable<Any> {
    override fun call(): Any {
        val moshiProvider = ((context.components as ProviderTriple).c as AppHelper).value as MoshiProvider
        val commentDataKey = "book:${bookId}:chapter:CommentData"
        val commentStore = MMKV.mmkvWithID(commentDataKey)

        val chapterIdString = chapterId.toString()

            val dataString = commentStore.decodeString(chapterIdString)

            // A missing or empty entry yields time 0L and no model; DateUtils.isToday(0) is false,
            // so the check below fails and the network path runs.
            val (chapterSwipeHandler, chapterModel) = if (dataString.isNullOrEmpty()) {
                0L to null
            } else {
                val keyTime = "book:$bookId:chapter:$chapterId:comments_time_v2:$page"

                // Retrieve the timestamp

                val l = MMKV.defaultMMKV().decodeLong(keyTime)

                val moshi: Moshi = moshiProvider.moshi.value
                val fetchString: ChapterCommentDataModel? = ChapterCommentDataModelJsonAdapter(moshi).fromJson(dataString)

                l to fetchString
            }

            // Serve the cached comments when they were saved today within the last 30 minutes
            if (!forceRefresh && DateUtils.isToday(chapterSwipeHandler) && chapterSwipeHandler + 30*60*1000 >= System.currentTimeMillis() && chapterModel != null) {
                return Call.just(CommentHelpers.toCommentGroup(chapterModel))
            }

        val api = (((context.components as ProviderTriple).b as AppHelper).value as AppHelper).create(CommentApi::class.java) as CommentApi
        val source: Call<ChapterCommentDataModel> = api.getChapterComments(bookId, chapterId)

        // The fallback wraps the same source Call, and doOnSuccess and map attach to withFallback,
        // so they also see results that come from the fallback.
        val errorResolver = DelegatingCallback(SharedHelpers.resolvedErrorResume(source), 25)
        val withFallback = source.onErrorResumeNext(errorResolver)

        val loadCallback = ChapterLoadCallback(
            this.context,
            bookId,
            chapterId,
            page,
            2
        )
        val giftClickDialog = GiftClickHandler(loadCallback, 9)
        val mapped = withFallback.doOnSuccess(giftClickDialog)

        val resultHandler = GiftClickHandler(ResultMapper(6), 10)

              return mapped.map(resultHandler)
    }
}
