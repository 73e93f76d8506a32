/*
 * Applies loading results and UI events to a `PersonalizedFragment`, with `action` choosing the
 * branch. Branch 0 applies book list results, 1 shows a block toast, 2 forwards filter data and 3
 * may expand the top panel. Any other value handles the tag-loading result. That branch rebuilds
 * the sex and sort filter rows from the fragment's label arrays and emits them through
 * `contentSubject`. It then renders the included and removed tag chips and starts the first book
 * load. All branches act on shared fragment state: the refresh indicator, `loadMoreListener`,
 * `controller` and the view model's paging flags.
 */
package com.fentalix.app.ui.personalized

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.bookmodel.BookFilterData
import app.bookmodel.FilterData
import app.bookmodel.PersonalizedBookData
import app.bookmodel.PersonalizedBookListData
import app.binding.PersonalizedHomeBinding
import app.model.PersonalTagAndClass
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import app.resource.NoMoreDataResource
import resource.SuccessState
import com.fentalix.app.R
import com.google.android.play.core.appupdate.UiHelpers
import com.elritix.domain.model.State
import kotlinx.coroutines.launch
import util.DensityUtils

// Observers of the personalized page; the action picks which stream is handled.
class PersonalizedStateHandler(
    val fragment: PersonalizedFragment,
    val action: Int,
) : Function1<Any?, Any?> {
    /**
     * Each action expects its own p1 type: ComponentResource<*> for 0, 1 and the default,
     * BookFilterData for 2, a nullable Int for 3. A wrong type throws at the cast. The result is
     * always Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                val resource = p1 as ComponentResource<*>
                // The in-flight load-more flag is cleared for every resource state, before any
                // state is checked.
                fragment.loadMoreListener.setIsLoadMore(false)
                // States are checked in order. A state matching no branch changes nothing beyond
                // the load-more flag above.
                when {
                    resource.state == SuccessState.instance -> {
                        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(false)
                        // Null data on SuccessState.instance disables load-more and leaves the shown list
                        // untouched.
                        val bookList = resource.data as List<*>?
                        if (bookList != null) {
                            // On success the load-more footer is reset before the new list
                            // replaces the shown one.
                            fragment.controller.resetLoadMoreState()
                            fragment.controller.setBookList(PersonalizedBookData(bookList as List<PersonalizedBookListData>, State.SUCCESS))
                            // While the view model still reports more pages, the list scrolls to
                            // the top and `loadBooks(false)` is launched in the fragment's
                            // `lifecycleScope`. That coroutine is cancelled when the fragment's
                            // lifecycle is destroyed.
                            if (fragment.personalizedViewModel.hasMore) {
                                (fragment.binding as PersonalizedHomeBinding).personalizedBookList.scrollToPosition(0)
                                fragment.lifecycleScope.launch {
                                    fragment.personalizedViewModel.loadBooks(false)
                                }
                            }
                        } else {
                            fragment.loadMoreListener.setHasMoreData(false)
                        }
                    }
                    resource.state == LoadingState.instance -> {
                        // A loading state during pull-to-refresh keeps the current list. Only a
                        // load without the refresh indicator replaces it with an empty LOADING
                        // placeholder.
                        if (!(fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.isRefreshing()) {
                            fragment.controller.setBookList(PersonalizedBookData(emptyList(), State.LOADING))
                        }
                    }
                    resource.state is ErrorResource -> {
                        val error = resource.state as ErrorResource
                        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(false)
                        // With `hasMore` true, the toast shows request-error text built from the
                        // message and code. With `hasMore` false, the footer shows load-more
                        // failed and the raw message is toasted. Either way load-more is then
                        // turned off.
                        if (fragment.personalizedViewModel.hasMore) {
                            UiHelpers.showShortToast(fragment.requireContext(), kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), error.message, error.code))
                        } else {
                            fragment.controller.showLoadMoreFailed()
                            UiHelpers.showShortToast(fragment.requireContext(), error.message)
                        }
                        fragment.loadMoreListener.setHasMoreData(false)
                    }
                    // End of data shows the ended footer and stops further load-more requests.
                    resource.state == NoMoreDataResource -> {
                        fragment.controller.showLoadMoreEnded()
                        fragment.loadMoreListener.setHasMoreData(false)
                    }
                    // An empty result stops the refresh, resets the footer and shows the list in
                    // its EMPTY state.
                    resource.state == EmptyState.instance -> {
                        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(false)
                        fragment.controller.resetLoadMoreState()
                        fragment.controller.setBookList(PersonalizedBookData(emptyList(), State.EMPTY))
                    }
                }
                return Unit
            }
            1 -> {
                val resource = p1 as ComponentResource<*>
                // Only a SuccessState.instance carrying exactly true shows the toast. False or null stays
                // silent.
                if (resource.state == SuccessState.instance && resource.data == true) {
                    UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.block_book_success))
                }
                return Unit
            }
            2 -> {
                val filterData = p1 as BookFilterData
                fragment.controller.setFilterData(filterData)
                return Unit
            }
            3 -> {
                // A null or any value other than 2 is ignored. This branch only expands the panel
                // and never collapses it.
                if ((p1 as Int?) == 2) {
                    (fragment.binding as PersonalizedHomeBinding).topPanel.setExpanded(true)
                }
                return Unit
            }
            else -> {
                val resource = p1 as ComponentResource<*>
                when {
                    resource.state == SuccessState.instance -> {
                        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(false)
                        // Null tag data on success only stops the refresh indicator. The page
                        // state stays as it was and no book load starts.
                        val tagData = resource.data as PersonalTagAndClass?
                        if (tagData != null) {
                            fragment.stateHelper.showContent()
                            val viewModel = fragment.personalizedViewModel
                            val stateList = fragment.stateItems
                            val sortList = fragment.sortItems
                            // Each filter row is checked when its index equals the view model
                            // default. For example, `defaultSex` 1 checks only the row for
                            // `stateItems[1]`. A default outside the index range leaves every row
                            // unchecked. `stateItems` needs at least three entries and `sortItems`
                            // four, or indexing throws.
                            viewModel.bookItems = arrayListOf(
                                FilterData(stateList[0] as String, viewModel.defaultSex == 0),
                                FilterData(stateList[1] as String, viewModel.defaultSex == 1),
                                FilterData(stateList[2] as String, viewModel.defaultSex == 2)
                            )
                            val sortItems = arrayListOf(
                                FilterData(sortList[0] as String, viewModel.defaultSortType == 0),
                                FilterData(sortList[1] as String, viewModel.defaultSortType == 1),
                                FilterData(sortList[2] as String, viewModel.defaultSortType == 2),
                                FilterData(sortList[3] as String, viewModel.defaultSortType == 3)
                            )
                            // The emitted filter data pairs the current `tagItems` with the new
                            // rows. `bookItems` is also kept on the view model, while the sort
                            // rows exist only in this emitted object.
                            viewModel.contentSubject.onNext(
                                BookFilterData(viewModel.tagItems, viewModel.bookItems, sortItems)
                            )

                            val choiceList = tagData.choiceTagList
                            val removeList = tagData.removeTagList
                            (fragment.binding as PersonalizedHomeBinding).includeRoot.setVisibility(
                                if (choiceList.isNotEmpty()) View.VISIBLE else View.GONE
                            )
                            (fragment.binding as PersonalizedHomeBinding).removeRoot.setVisibility(
                                if (removeList.isNotEmpty()) View.VISIBLE else View.GONE
                            )

                            // Views are cleared first, so a repeated success does not duplicate
                            // chips. The count label caps at "10+": 11 tags shows "10+" and 10
                            // shows "10", yet every tag is still added as a chip.
                            if (choiceList.isNotEmpty()) {
                                (fragment.binding as PersonalizedHomeBinding).includeTagList.removeAllViews()
                                (fragment.binding as PersonalizedHomeBinding).includeCount.setText(
                                    if (choiceList.size > 10) "10+" else choiceList.size.toString()
                                )
                                for (tag in choiceList) {
                                    val textView = TextView(fragment.requireContext())
                                    textView.setTextColor(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.color_666666
                                        )
                                    )
                                    textView.setTextSize(12f)
                                    textView.setIncludeFontPadding(false)
                                    // 8dp is converted to pixels and truncated to `Int`, then
                                    // applied to the left and right sides only.
                                    val horizontalPadding = DensityUtils.dpToPx(8f).toInt()
                                    textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                                    textView.text = tag
                                    (fragment.binding as PersonalizedHomeBinding).includeTagList.addView(textView)
                                }
                            }

                            // Removed tags are rendered the same way, into `removeTagList` with
                            // `blockCount` as the label.
                            if (removeList.isNotEmpty()) {
                                (fragment.binding as PersonalizedHomeBinding).removeTagList.removeAllViews()
                                (fragment.binding as PersonalizedHomeBinding).blockCount.setText(
                                    if (removeList.size > 10) "10+" else removeList.size.toString()
                                )
                                for (tag in removeList) {
                                    val textView = TextView(fragment.requireContext())
                                    textView.setTextColor(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.color_666666
                                        )
                                    )
                                    textView.setTextSize(12f)
                                    textView.setIncludeFontPadding(false)
                                    val horizontalPadding = DensityUtils.dpToPx(8f).toInt()
                                    textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                                    textView.text = tag
                                    (fragment.binding as PersonalizedHomeBinding).removeTagList.addView(textView)
                                }
                            }

                            // Load-more is enabled before `loadBooks(true)` starts the first book
                            // page for the new tags.
                            fragment.loadMoreListener.setHasMoreData(true)
                            fragment.personalizedViewModel.loadBooks(true)
                        }
                    }
                    resource.state == LoadingState.instance -> {
                        fragment.stateHelper.showLoading()
                    }
                    resource.state is ErrorResource -> {
                        val error = resource.state as ErrorResource
                        (fragment.binding as PersonalizedHomeBinding).personalizedPageRefresh.setRefreshing(false)
                        // The error text, built from message and code, goes into the full-page
                        // error state, replacing the content instead of showing a toast.
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), error.message, error.code)
                        fragment.stateHelper.setErrorMessage(message)
                        fragment.stateHelper.showError()
                    }
                }
                return Unit
            }
        }
    }
}
