/*
 * Applies one of many conversions or side effects to an untyped argument, chosen by the integer
 * kind fixed at construction. Low kinds turn network or database models into app models such as
 * action counts, messages, paginations and comments. Kinds 11 to 14 clear a table or wrap lists,
 * paginations and errors in ComponentResource states. Higher kinds resolve ad load entries, or
 * build Completables that fetch and store ad or H5 configuration, or start ad setup and H5
 * reloads. Each branch casts the argument without checking it, so an argument of the wrong type
 * for the kind throws at the cast.
 */
package app.mapping

import ads.config.AdConfigUpdater
import androidx.credentials.CommentHelpers
import androidx.room.util.SharedHelpers
import app.ads.api.AdApi
import app.comment.CommentData
import app.comment.PostCommentResult
import app.dispatch5.WrappedCallback
import app.mapping2.ModelMapper
import paging.PaginationItemMapper
import app.model.CommentPagination
import app.model.Pagination
import app.remote.RemoteDataSource
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.SuccessState
import a3.MessageMapper
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.facebook.appevents.internal.AppGlobalHelpers
import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.CommentPaginationModel
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.ChapterCommentDataModel
import com.elritix.data.comment.network.model.PostCommentResultModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import androidx.sqlite.SQLiteConnection
import group.deny.ad.admob.AdLoadEntry
import group.deny.ad.admob.AdmobManager
import group.deny.ad.manager.AdManager
import group.deny.h5.DelegatingCallback
import group.deny.h5.H5ConfigManager
import group.deny.h5.StepDispatcher
import io.reactivex.Flowable
import useraction.ActionCount
import useraction.local.ActionCountEntity

/**
 * The kind is set once per instance, so one mapper always takes the same branch; the result's type
 * depends on that branch and callers must cast it.
 */
class ResultMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Builds a kind-16 mapper, whose invoke returns true for any argument.
     */
    constructor(m: AdmobManager) : this(16)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as ActionCountEntity).let {
                ActionCount().apply {
                    id = it.id
                    count = it.count
                    enabled = it.enabled
                }
            }
            // Keeps each key and converts only its value through toPopActionDetails.
            1 -> (p1 as Map<String, UserActionPopActionDetailModel>).mapValues {
                AppGlobalHelpers.toPopActionDetails(it.value)
            }.toMap()
            // Drops the paging fields and returns only the page's data.
            2 -> (p1 as Pagination).data
            3 -> ModelMapperHelpers.toMessage(p1 as MessageModel)
            // Kinds 4, 8 and 9 share this conversion and differ only in the second argument given
            // to PaginationItemMapper: 2, 0 and 1.
            4 -> (p1 as PaginationModel<*>).let { ModelMapperHelpers.toPagination(it, PaginationItemMapper(it, 2)) }
            5 -> ModelMapperHelpers.toMessage(p1 as MessageModel)
            6 -> CommentHelpers.toCommentGroup(p1 as ChapterCommentDataModel)
            7 -> (p1 as PostCommentResultModel).run {
                // A null comment yields a result with no CommentData; otherwise only the comment's
                // id is carried over.
                PostCommentResult(code, message, comment?.let { CommentData(it.id) })
            }
            8 -> (p1 as PaginationModel<*>).let { ModelMapperHelpers.toPagination(it, PaginationItemMapper(it, 0)) }
            9 -> (p1 as PaginationModel<*>).let { ModelMapperHelpers.toPagination(it, PaginationItemMapper(it, 1)) }
            10 -> (p1 as CommentPaginationModel<*>).run {
                // Each data item and the top comment are cast to CommentModel before conversion;
                // the page numbers pass through unchanged.
                CommentPagination(
                    data.map { MessageMapper.toComment(it as CommentModel) },
                    current_page,
                    page_size,
                    total_page,
                    MessageMapper.toComment(topComment as CommentModel)
                )
            }
            11 -> {
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare("delete from user_action_show_time")
                // The finally block closes the statement even when step throws, and the branch
                // returns Unit.
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            12 -> (p1 as List<*>)
                .run { if (isEmpty()) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, this) }
            13 -> (p1 as Pagination).run {
                // A total of zero counts as an error with code 0 and an empty message, not as an
                // empty state.
                if (total == 0) ComponentResource(ErrorResource(0, "")) else ComponentResource(SuccessState.instance, this)
            }
            14 -> (p1 as Throwable).let {
                ComponentResource<Nothing>(ErrorResource(SharedHelpers.requireErrorCode(it, "it", it), SharedHelpers.errorDescription("desc", it)))
            }
            // Eight kinds share this same resolve call on the ad load entry.
            15, 17, 18, 19, 20, 21, 22, 23 -> (p1 as AdLoadEntry).resolve()
            16 -> true
            24 -> {
                val items = p1 as List<*>
                val bufferSize = Flowable.bufferSize()
                // Emits the list's items one by one, in list order.
                io.reactivex.internal.operators.flowable.FlowableFromIterable(items)
            }
            25 -> {
                val repository = AdManager.adsRepository
                val store = repository.context
                val remote = store.b as RemoteDataSource
                // Stored configs present: request with an explicit argument instead of the plain call
                val hasStoredConfigs = store.h() > 0
                val api = remote.api as AdApi
                val request = if (hasStoredConfigs) api.getAdsList(0) else api.getUnloginAdsConfigs()
                // The response is mapped, then saved by the first updater on success; the second
                // updater sees errors, which still reach the Completable.
                val mapped = request.map(WrappedCallback(ModelMapper(12), 20))
                val saved = mapped.doOnSuccess(WrappedCallback(AdConfigUpdater(repository, 1), 21))
                val applied = saved.doOnError(WrappedCallback(AdConfigUpdater(repository, 2), 22))
                // The Completable drops the mapped value and only completes or fails.
                io.reactivex.Completable.fromSingle(applied)
            }
            26 -> {
                // Sets up ads with the context held by AdManager's admob manager.
                AdManager.initialize(AdManager.admobManager.value.context)
                Unit
            }
            27 -> {
                val repository = H5ConfigManager.repo
                val request = ((repository.context.b as RemoteDataSource).api as AdApi).getH5Config()
                val mapped = request.map(WrappedCallback(ModelMapper(16), 23))
                val saved = mapped.doOnSuccess(WrappedCallback(AdConfigUpdater(repository, 3), 24))
                // The config is saved before the StepDispatcher step runs, because doOnSuccess
                // callbacks run in the order they are chained.
                val dispatched = saved.doOnSuccess(DelegatingCallback(StepDispatcher(0), 1))
                io.reactivex.Completable.fromSingle(dispatched)
            }
            28 -> {
                // The ready listener is optional; when set, it is told true before the reload.
                H5ConfigManager.readyListener?.invoke(true)
                H5ConfigManager.reload()
                Unit
            }
            else -> {
                // Any kind below 0 or above 28 lands here and pushes true to the refresh trigger.
                H5ConfigManager.refreshTrigger.onNext(true)
                Unit
            }
        }
    }
}
