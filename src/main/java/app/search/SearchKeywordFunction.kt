/*
 * Kind 0 starts a background completable and, when the keyword differs from the view model's last
 * one, sends a book search through the repository's SearchService, chains mapping and error
 * recovery, and hands the result to SearchResultConsumer, keeping the subscription in the view
 * model's disposables. Kind 1 takes the list it is invoked with as search history, puts the
 * keyword first, trims it and pushes it with the keyword to historySubject. Both return Unit.
 */
package app.search

import api.SearchService
import app.framework.common.ui.reader_group.WelvaNoLambda
import com.elritix.data.search.network.model.request.SearchModel
import common.CommonLambda
import datasource.DataSource
import mapping.MappingLambda
import records.SearchRecord
import com.fentalix.app.ConsumerLambda
import scheduler.SchedulerHolder
import support.SupportLambda
import transform.TransformLambda
import wrap.WrapperLambda

/**
 * Kind 0 runs a search for [keyword]; kind 1 merges [keyword] into the received history list.
 */
class SearchKeywordFunction private constructor(
    val kind: Int,
    val viewModel: SearchViewModel,
    val keyword: String
) : (Any?) -> Any {

    /**
     * Argument order selects the behaviour: keyword first gives kind 1, the history merge.
     */
    constructor(keyword: String, viewModel: SearchViewModel) : this(1, viewModel, keyword)

    /**
     * View model first gives kind 0, the search run.
     */
    constructor(viewModel: SearchViewModel, keyword: String) : this(0, viewModel, keyword)

    override fun invoke(result: Any?): Any = when (kind) {
        0 -> {
            io.reactivex.Completable.fromAction(WelvaNoLambda(6, viewModel, keyword))
                .h(SchedulerHolder.io)
                .e()
            // Repeating the current keyword skips the network request, though the completable
            // above still runs.
            if (viewModel.keyword != keyword) {
                val total = viewModel.total
                val sources = viewModel.repository.c as io.reactivex.internal.operators.single.TripleHolder
                val section = (sources.b_3 as DataSource).getSection()
                // Sections 1 and 2 are searched together
                val sections = if (section != 1 && section != 2) {
                    // Any other section is searched alone, so section 3 gives [3].
                    intArrayOf((sources.b_3 as DataSource).getSection())
                } else {
                    intArrayOf(1, 2)
                }
                val request = ((sources.c as DataSource).api as SearchService).searchBooks(
                    SearchModel(
                        total = total,
                        name = keyword,
                        tags = "1,2,7,9,11,13,17,21,25",
                        sections = sections,
                    )
                )
                val parsed = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
                val mapped = request.onErrorResumeNext(MappingLambda(parsed, 25))
                val transformed = mapped.map(WrapperLambda(TransformLambda(7), 0))
                val checked = transformed.map(ConsumerLambda(SupportLambda(7), 26))
                // onErrorReturn turns a remaining failure into a value, so the doOnSuccess
                // consumer still runs on errors.
                val recovered = checked.onErrorReturn(CommonLambda(6))
                val disposable = recovered.doOnSuccess(ConsumerLambda(SearchResultConsumer(viewModel, 1), 27)).subscribe()
                viewModel.disposables.add(disposable)
            }
            // Stored after the comparison, so the next call with the same keyword skips the
            // request.
            viewModel.keyword = keyword
            Unit
        }
        else -> {
            // distinctBy keeps the first record per name, so the new entry at index 0 replaces an
            // older one with the same keyword: history [a, b, c, d, e] with keyword c gives [c, a,
            // b, d, e].
            val historyList = (result as List<*>)
                .toMutableList()
                .apply {
                    add(
                        0,
                        SearchRecord(0, 0, keyword, "", "", "", "", "", 0, 0, "", "", null, 0.0f, "0", 0, 0, 0, "")
                    )
                }
                .distinctBy { (it as SearchRecord).name }
                .filterIndexed { i, it -> i == 0 || (it as SearchRecord).name != keyword }
                .toMutableList()
                .apply {
                    // A single trailing entry is dropped: [f, a, b, c, d, e] becomes [f, a, b, c,
                    // d].
                    if (size > 5) removeAt(lastIndex)
                }
            viewModel.historySubject.onNext(Pair(keyword, historyList))
            Unit
        }
    }
}
