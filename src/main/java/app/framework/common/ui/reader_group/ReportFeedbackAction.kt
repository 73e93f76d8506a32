/*
 * Sends a chapter error report when called with a feedback type and text. The success toast
 * appears before the request is made, so it shows whatever the outcome. The parameters combine the
 * fragment's bookId, the current chapter id, the type, the text and the chapter text captured at
 * construction. The response is mapped, errors are replaced through the fallback function,
 * FeedbackResultHandler runs on success, and the subscription is added to the view model's
 * disposables.
 */
package app.framework.common.ui.reader_group

import app.network.ApiService
import com.fentalix.app.ConsumerWrapper
import com.fentalix.app.R
import com.fentalix.app.MapperFunction
import com.elritix.data.DataMapper
import app.data.Counter
import reader.FeedbackResultHandler
import com.fentalix.app.FunctionWrapper

class ReportFeedbackAction(
    val feedType: Int,
    val activity: WelvaNoFragment,
    val chapterText: String,
) : (Any?, Any?) -> Any {

    private fun invoke2(type: Int, content: String) {
        com.google.android.play.core.appupdate.UiHelpers.showShortToast(activity.requireContext(), activity.getString(R.string.report_issue_success))
        val viewModel = activity.viewModel
        val bookId = activity.bookId
        val chapterId = activity.viewModel.currentChapter().chapterId
        val remoteSource = viewModel.repository.dataStore.remoteSource
        val params = mapOf(
            "book_id" to bookId.toString(),
            "chapter_id" to chapterId.toString(),
            "feed_type" to type.toString(),
            "feed_content" to content,
            "chapter_error_content" to chapterText,
        )
        val request = (remoteSource.api as ApiService).reportChapterError(params)
        val mapped = request.map(MapperFunction(14, DataMapper(4)))
        val checked = mapped.onErrorResumeNext(FunctionWrapper(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Nothing>>)
        val disposable = checked.doOnSuccess(ConsumerWrapper(FeedbackResultHandler(type, feedType, 0, viewModel), 10)).subscribe()
        viewModel.disposables.add(disposable)
    }

    /**
     * Fulfils the two-argument function type: the arguments must be an Int and a non-null String,
     * and Unit is always returned.
     */
    override fun invoke(type: Any?, content: Any?): Any {
        invoke2(type as Int, content as String)
        return Unit
    }
}
