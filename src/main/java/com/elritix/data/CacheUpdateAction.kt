/*
 * Applies a server response to local storage, with kind choosing the handling: 0 and 2 take a
 * chapter detail, 1 a subscription result, 3 a book catalog, and any other value a Book. Every
 * branch reads and writes through owner.store, using its database and preferences, and the chapter
 * branches signal listeners through KeyedStreams.emitKey after saving. The instance is called as a
 * one-argument function, so each call casts resp to the type its kind expects, and a mismatched
 * response fails with ClassCastException. Only the final branch returns a value; the others return
 * Unit.
 */
package com.elritix.data

import app.book.entity.BookLibraryEntity
import app.model.Book
import app.model.BookAndExtension
import app.model.BookExtension
import app.network.rx.KeyedStreams
import app.storage.CacheContextWrapper
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.squareup.moshi.JsonAdapter

/**
 * id is the single key handed to every store call a branch makes; in the default branch it becomes
 * the bookId of the library row.
 */
class CacheUpdateAction(
    val id: Int,
    val kind: Int,
    val owner: ReaderRepository
)
    : Function1<Any?, Any?>
{
        override operator fun invoke(resp: Any?): Any {
            when (kind) {
                0 -> {
                    val newDetail = resp as ChapterDetailNewModel
                    // Only status 1 writes anything here: the balance, when sent, goes to stats,
                    // the chapter is saved under id, and the key is emitted after the save so
                    // listeners read the new entry. Any other status leaves storage untouched and
                    // returns normally, unlike kind 2.
                    if (newDetail.status == 1) {
                        newDetail.balance?.let {
                            owner.store.run {
                                database.updateStats(it.coin, it.giftCoin, it.bonusCoin)
                            }
                        }
                        owner.store.run {
                            preferences.saveChapterDetail(
                                id,
                                newDetail.chapter
                            )
                        }
                        KeyedStreams.emitKey("cached_chapter_ids")
                    }
                }
                1 -> {
                    val responseModel = resp as BookSubscriptionModel
                    // A subscribed result only updates the reading state; otherwise the listed
                    // chapterIds are inserted in one batch for this user and id.
                    if (responseModel.subscribed) {
                        owner.store.run {
                            database.updateReadingState(getUserId(), id)
                        }
                    } else {
                        owner.store.run {
                            database.insertBatch(
                                responseModel.chapterIds,
                                getUserId(),
                                id
                            )
                        }
                    }
                }
                2 -> {
                    val newDetail = resp as ChapterDetailNewModel
                    val balance = newDetail.balance
                    val chapter = newDetail.chapter
                    if (newDetail.status == 1) {
                        // On success the balance is applied only for a vip chapter (vip == 1) that
                        // came with a balance; a non-vip chapter leaves stats unchanged.
                        if (chapter.vip == 1 && balance != null) {
                            owner.store.run {
                                database.updateStats(balance.coin, balance.giftCoin, balance.bonusCoin)
                            }
                        }
                        owner.store.run {
                            preferences.saveChapterDetail(id, chapter)
                        }
                        KeyedStreams.emitKey("cached_chapter_ids")
                    } else {
                        // On failure any returned balance is still saved before the throw, so
                        // stats follow the server even though invoke then ends with
                        // ResolvedErrorException carrying the response code and message.
                        balance?.let {
                            owner.store.run {
                                database.updateStats(it.coin, it.giftCoin, it.bonusCoin)
                            }
                        }
                        throw ResolvedErrorException(newDetail.code, newDetail.message)
                    }
                }
                3 -> {
                    val model = resp as SimpleBookCatalogModel
                    val data = model.data
                    // The last catalog entry supplies the latest chapter; an empty catalog stores
                    // id 0 and an empty title instead.
                    val lastData = if (data.isEmpty()) {
                        null
                    } else {
                        data[data.size - 1]
                    }
                    owner.store.run {
                        // The timestamp is stored in whole seconds, e.g. 5,000,999 ms becomes
                        // 5,000.
                        database.updateLatestChapter(
                            model.total,
                            lastData?.id ?: 0,
                            id,
                            lastData?.title ?: "",
                            System.currentTimeMillis() / 1000
                        )
                        preferences.run {
                            val userId = getUserId()
                            // The first chapter id, 0 for an empty catalog, updates the existing
                            // library row or goes into a new row inserted for this user.
                            val firstChapterId = data.firstOrNull()?.id?:0
                            val isInLib = database.isInBookLib(userId,id)
                            if(isInLib){
                                database.updateFirstChapter(firstChapterId,id)
                            }else{
                                database.insertLib(userId,null,id,firstChapterId)
                            }


                            // The whole catalog model is written as JSON to the per-book catalog
                            // cache, keyed by id as a string.
                            val mmkv = CacheContextWrapper.catalogCache(id)

                            val adaptor = SimpleBookCatalogModelJsonAdapter(cacheContext.moshi())

                            mmkv.encode(
                                id.toString(), adaptor.toJson(model)
                            )

                            // The chapter sweep walks getBookCatalog(id), treated as an empty list
                            // when it returns null, in which case nothing is touched.
                            val catalog = getBookCatalog(id) ?: emptyList()

                            val size = catalog.size
                            val chapterCache = CacheContextWrapper.chapterCache(id)
                            val detailModelAdaptor: JsonAdapter<ChapterDetailModel> =
                                ChapterDetailModelJsonAdapter(cacheContext.moshi())

                            // Drop outdated cached chapters and refresh prev/next links that no longer match the catalog.
                            for (i in 0 until size) {
                                val chapter = catalog[i]
                                // Chapters with nothing cached, or whose cached JSON decodes to
                                // null, are skipped.
                                val chapterDetail = chapterCache.decodeString(chapter.id.toString())
                                if(chapterDetail!=null){
                                    val detailModel = detailModelAdaptor.fromJson(chapterDetail)
                                    detailModel?.let {
                                        // A cached detail whose hash differs from the catalog
                                        // utime is removed; a matching one is kept and only its
                                        // neighbour links are checked.
                                        if (it.hash != chapter.utime) {
                                            chapterCache.remove(chapter.id.toString())
                                        } else {
                                            // Neighbours follow catalog order: with catalog ids
                                            // 10, 11, 12 and cached 11 holding prev 9 and next 12,
                                            // prev differs, so 11 is rewritten with prev 10 and
                                            // next 12, each built from catalog id, title and vip.
                                            // The first entry gets a null prev and the last a null
                                            // next.
                                            val prev = if (i > 0) catalog[i - 1] else null
                                            val next =
                                                if (i < catalog.size - 1) catalog[i + 1] else null

                                            if (it.prevChapter?.id != prev?.id || it.nextChapter?.id != next?.id) {
                                                val finalModel = it.copy(
                                                    prevChapter = prev?.let { chapter ->
                                                        ChapterDetailModel(
                                                            chapter.id,
                                                            chapter.title,
                                                            vip = chapter.vip
                                                        )
                                                    },
                                                    nextChapter = next?.let { chapter ->
                                                        ChapterDetailModel(
                                                            chapter.id,
                                                            chapter.title,
                                                            vip = chapter.vip
                                                        )
                                                    }
                                                )
                                                val detailContent = detailModelAdaptor.toJson(finalModel)
                                                chapterCache.encode(
                                                    chapter.id.toString(), detailContent
                                                )
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                else -> {
                    // Any other kind wraps the Book with this user's library row for id, or a new
                    // BookLibraryEntity holding only bookId when none is found; this is the only
                    // branch returning something other than Unit.
                    val simpleList = resp as Book
                    return owner.store.run {
                        val r = database.libraryDao().findByUserAndBook(getUserId(),id)
                        BookAndExtension(
                            simpleList, BookExtension(
                                r?:BookLibraryEntity(
                                    bookId = id
                                )
                            )
                        )
                    }
                }
            }
            return Unit
        }
}
