/*
 * Carries out one action per kind, fixed when the object is built, casting target and value to the
 * types that kind expects and using param as the id it works on. Kinds 0 and 1 add through a view
 * model's repository and keep the subscription; 2 and 3 report a comment; 4 and the last kind
 * cache a model with its write time and announce the change; 5 and 6 hand back an Rx source for
 * the caller to subscribe to; 9 removes a book from the home list and submits a block; 10 decides
 * whether to start an in-app update flow. A target or value of the wrong type throws
 * ClassCastException.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.BookDetailRxFunction
import api.BookApi
import app.framework.common.ui.reader_group.ReaderResultMapper
import com.fentalix.app.ui.comment.CommentFragment
import com.fentalix.app.ui.comment.CommentActionFunction
import com.fentalix.app.CommentRxFunction
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.comment.dialog.CommentListDialog
import com.fentalix.app.ui.home.HomeController
import com.tencent.mmkv.MMKV
import com.elritix.common.network.model.MessageModel
import com.elritix.data.CoreDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.search.network.model.SearchHotModel
import com.elritix.common.transform.CacheChangeNotifier
import app.quasalix.HomeFragment
import group.deny.common.AppUpdateObserver
import io.reactivex.Single
import app.bookmodel.BlockPopData
import app.bookmodel.PersonalizedBookListData
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState

class BookDetailAction(val target: Any?, val param: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as BookDetailFragment
                val intValue = value as Int
                val viewModel = fragment.viewModel
                // The result is mapped, any failure becomes a fallback value so the result handler
                // also runs on errors, and the disposable is added so the view model's onCleared
                // disposes it; value must be an Int.
                val request = viewModel.repository.add(param, intValue)
                val mapped = request.map(BookDetailRxFunction(18, ReaderResultMapper(20)))
                val recovered = mapped.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(20))
                val disposable = recovered.doOnSuccess(BookDetailRxFunction(19, BookDetailResultHandler(viewModel, 0))).subscribe()
                viewModel.disposables.add(disposable)
                // Unit is returned here and by every other branch except 5, 6 and 8.
                Unit
            }
            1 -> {
                val fragment = target as CommentFragment
                val intValue = value as Int
                val viewModel = fragment.viewModel
                // Same chain as kind 0, but on the comment fragment's view model with its own
                // mapper and result handler.
                val request = viewModel.repository.add(param, intValue)
                val mapped = request.map(CommentRxFunction(9, ReaderResultMapper(27)))
                val recovered = mapped.onErrorReturn(com.google.firebase.sessions.ErrorResourceFallback(24))
                val disposable = recovered.doOnSuccess(CommentRxFunction(11, CommentActionFunction(viewModel, 2))).subscribe()
                viewModel.disposables.add(disposable)
                Unit
            }
            2 -> {
                val dialog = target as CommentDetailDialog
                val intValue = value as Int
                // Kinds 2 and 3 differ only in how the dialog exposes its view model; both pass
                // param and the Int value to reportComment.
                dialog.getCommentViewModel().reportComment(param, intValue)
                Unit
            }
            3 -> {
                val dialog = target as CommentListDialog
                val intValue = value as Int
                dialog.viewModel.reportComment(param, intValue)
                Unit
            }
            4 -> {
                val repository = target as CoreDataRepository
                val model = value as ActOperationListModel
                val store = repository.store
                val cache = store.cache
                val currentTimeMillis = System.currentTimeMillis()
                val userId = store.getUserId()
                val prefix = cache.keyPrefix()
                val json = ActOperationListModelJsonAdapter(cache.cacheContext.moshi).toJson(model)
                // Both keys share prefix, user id and param, e.g. prefix p, user 7 and param 3
                // give p:7-3:act_operation_time and p:7-3:act_operation, so each user keeps one
                // copy per param; the change is announced only after both writes.
                cache.putLong(currentTimeMillis, "$prefix:$userId-$param:act_operation_time")
                cache.putString("$prefix:$userId-$param:act_operation", json)
                CacheChangeNotifier.notifyChanged("act_operation:$param")
                Unit
            }
            5 -> {
                // Unlike most branches this returns a Single, and an empty list passes the
                // original error on unchanged.
                val chapters = target as List<SimpleChapterModel>
                val error = value as Throwable
                // Falls back to the chapters already at hand when the request fails.
                if (chapters.isNotEmpty()) {
                    Single.just(chapters.map { android.support.v4.media.session.AppHelpers.toChapter(it, param) })
                } else {
                    Single.error<Any>(error)
                }
            }
            6 -> {
                val store = (target as CoreDataRepository).store
                // Only a user id above 0 sends the save request; otherwise an already completed
                // Completable is returned, so the caller can chain either result the same way.
                if (store.getUserId() > 0) {
                    val remote = store.remote
                    val local = store.local
                    // Each of the two float values is read from the shelf table for this user and
                    // raised by 1.0f before it is sent.
                    val progressSum = (local.database as AppDatabase).bookShelfDao()
                        .getRating(store.getUserId()) + 1.0f
                    val durationSum = (local.database as AppDatabase).bookShelfDao()
                        .getScore(store.getUserId()) + 1.0f
                    val records = local.database.bookShelfDao().defaultFolderName(store.getUserId())
                    val result: Single<MessageModel> =
                        remote.api.saveBookShelfItem(param, 1, 0, progressSum, durationSum, records)
                    // The response message is dropped; only success or failure of the save reaches
                    // the caller.
                    io.reactivex.Completable.fromSingle(result)
                } else {
                    io.reactivex.Completable.complete()
                }
            }
            7 -> {
                val refresher = target as com.elritix.data.BookShelfDataRepository.Sources
                androidx.room.util.performBlocking(refresher.bookDao.store.database, false, true, androidx.work.impl.model.v_2(param, 10))
                Unit
            }
            // Returns whatever handleItemClick returns; value may be null here, unlike the Int
            // casts in other branches.
            8 -> HomeController.handleItemClick(target as HomeController, param, value as Int?)
            9 -> {
                val fragment = target as HomeFragment
                val tags = value as List<BlockPopData>
                val viewModel = fragment.bookDetailViewModel
                val bookRefState = viewModel.rankSubject
                val bookRefList = viewModel.pageData
                // Drops the book from the home's personalized list before blocking it.
                val remaining = bookRefList.filter { (it as PersonalizedBookListData).book.bookId != param }
                // The list is rewritten in place, so any other holder of pageData sees the book
                // removed.
                bookRefList.clear()
                bookRefList.addAll(remaining)
                // An emptied list is published as the empty state, otherwise the remaining items
                // as success; loadSubject then gets true either way.
                if (remaining.isEmpty()) {
                    bookRefState.onNext(ComponentResource<Any>(EmptyState.instance))
                } else {
                    bookRefState.onNext(ComponentResource(SuccessState.instance, remaining))
                }
                viewModel.loadSubject.onNext(ComponentResource(SuccessState.instance, true))
                // Labels come from type-1 tags. The subclass id comes from the first type-0 tag
                // (the category), and is null if there is none.
                val labels = tags.filter { it.type == 1 }.map { it.label }
                // For tags of type 0 with subclassId 5, type 1 with label a, type 0 with
                // subclassId 8 and type 1 with label b, labels is [a, b] and subclassId is 5.
                val subclassId = tags.firstOrNull { it.type == 0 }?.subclassId
                // The list was already updated before this request, so the shown code does not
                // restore the book if the submit fails.
                val disposable = CoreDataRepository.submitPersonalizedBlock(viewModel.bookmarkStore, param, "1", labels, subclassId)
                    .subscribe()
                viewModel.disposables.add(disposable)
                com.xm.analytics.SensorsAnalytics.trackPersonalizedBlock(param.toString(), "1")
                Unit
            }
            10 -> {
                val observer = target as AppUpdateObserver
                val settings = app.provider3.ServiceLocator.provideTaskRepository()
                val info = value as com.google.android.play.core.appupdate.AppUpdateInfo
                // An install status of 11 is checked first, so it takes precedence even when an update is available (2).
                if (info.installStatus() == 11) {
                    observer.onUpdateDownloaded()
                } else if (info.updateAvailability() == 2) {
                    val activity = observer.context as android.app.Activity
                    // A stored time of 0 skips the same-day check, so the first reminder goes
                    // ahead; after that, a reminder already given today ends invoke at once.
                    val lastRemindTime = settings.coreStore.cache.getLong("last_remind_in_app_update_time")
                    val currentTimeMillis = System.currentTimeMillis()
                    if (lastRemindTime != 0L && com.facebook.appevents.DayTimeHelpers.isSameDay(lastRemindTime, currentTimeMillis)) {
                        return Unit
                    }
                    // Type 0 is tried only when param is 0 and info allows it.
                    // Otherwise type 1 is tried, and if neither applies, no flow starts.
                    if (param == 0 && info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(0))) {
                        observer.getAppUpdateManager()
                            .startUpdateFlowForResult(info, 0, activity, 0)
                    } else if (info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(1))) {
                        observer.getAppUpdateManager()
                            .startUpdateFlowForResult(info, 1, activity, 0)
                    }
                    // The time is saved whenever this branch gets past the same-day check, even if
                    // neither type was allowed and no flow started, so this branch does not run
                    // again that day.
                    settings.coreStore.cache.putLong(System.currentTimeMillis(), "last_remind_in_app_update_time")
                }
                Unit
            }
            else -> {
                val hotWords = target as com.elritix.data.search.SearchDataRepository
                val model = value as SearchHotModel
                // For param 3 and language en, the words go under en:hot_words_3 and the write
                // time under en:hot_words_3:time, so each language keeps its own list.
                val key = "hot_words_$param"
                val words = model.words.toList()
                val language = MMKV.defaultMMKV().decodeString("system:lang", "") ?: ""
                val moshi = hotWords.dataSource.moshi
                // The words are stored as a JSON string array through the data source's Moshi, and
                // the change notice follows both writes.
                val json = moshi.adapter<List<String>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java)).toJson(words)
                MMKV.defaultMMKV().encode("$language:$key", json)
                val timeKey = "$language:$key:time"
                val currentTimeMillis = System.currentTimeMillis()
                MMKV.defaultMMKV().encode(timeKey, currentTimeMillis)
                CacheChangeNotifier.notifyChanged("hot_words")
                Unit
            }
        }
    }
}
