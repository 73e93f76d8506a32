/*
 * Routes each result the home screen observes to the matching update of the fragment's views,
 * load-more listener, state helper and home controller, with the tag choosing the branch. Each
 * call first casts the value to the type its tag expects, and most tags then branch on the state
 * of a ComponentResource. The default tag handles the main page and, after every successful load,
 * starts a personalized filter request whose result flows back through HomeStateMapper and
 * CallbackAdapter. Several branches read binding with !!, so they need the fragment's view to
 * exist when invoke runs.
 */
package app.quasalix

import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.elritix.data.CoreDataRepository
import com.elritix.domain.model.State
import kotlin.text.RequestInfoHelpers
import app.model.UserBadge
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import app.resource.NoMoreDataResource
import resource.SuccessState
import app.quasalix.CallbackAdapter as ActionConsumer
import app.quasalix.HomeStateMapper as HomeViewModelAction

// Handles the results the home fragment observes; the tag selects which one.
class HomeFragmentCallback(@JvmField val fragment: HomeFragment, @JvmField val tag: Int)
    : Function1<Any?, Any?> {
    /**
     * Every tag returns Unit. A value whose type does not match the tag's cast throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (this.tag) {
            0    -> {
                val it = value as ComponentResource<*>
                val state = it.state
                // Only ErrorResource shows a toast, with text built from the error's message and
                // code. All other states are ignored for tag 0.
                if (state is ErrorResource) {
                    val context = fragment.requireContext()
                    val message = RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                    UiHelpers.showShortToast(fragment.requireContext(), message)
                }
            }
            1    -> {
                val it = value as ComponentResource<*>
                // The loading flag is cleared before the state is checked, so every state,
                // including LoadingState.instance, ends the load-more.
                fragment.loadMoreListener.setIsLoadMore(false)
                // This when has no else branch, so states not listed, such as
                // LoadingState.instance, change nothing after the loading flag is cleared.
                when (it.state) {
                    SuccessState.instance -> {
                        @Suppress("UNCHECKED_CAST")
                        (it.data as List<Nothing>?)?.let {
                            fragment.homeController.addMoreBooks(it,
                                    fragment.getString(R.string.you_may_also_like))
                        }
                    }

                    // NoMoreDataResource stops any further load-more requests.
                    NoMoreDataResource -> {
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.homeController.showLoadMoreEnded()
                    }
                    is ErrorResource          -> fragment.homeController.showLoadMoreFailed()
                }
            }
            2    -> {
                // Tag 2 only performs the cast. A non-UserBadge value throws, and nothing else
                // happens.
                value as UserBadge
            }
            3    -> {
                val event = value as Int?
                if (event != null && event == 1) {
                    fragment.binding!!.list.scrollToPosition(0)
                }
            }
            4    -> {
                val it = value as ComponentResource<*>
                when (it.state) {
                    SuccessState.instance -> {
                        @Suppress("UNCHECKED_CAST")
                        fragment.homeController.refreshTopBrireVel(State.SUCCESS, fragment.bookDetailViewModel.currentPage, it.data!! as List<Nothing>)
                    }
                    is ErrorResource          -> {
                        // Error and LoadingState.instance both pass an empty list along with the current page.
                        fragment.homeController.refreshTopBrireVel(State.ERROR, fragment.bookDetailViewModel.currentPage, ArrayList<Any>())
                    }
                    LoadingState.instance -> {
                        fragment.homeController.refreshTopBrireVel(State.LOADING, fragment.bookDetailViewModel.currentPage, ArrayList<Any>())
                    }
                }
            }
            5    -> {
                value as Unit
                fragment.mainViewModel
                // Tag 5 hides the rewards view whenever a Unit arrives.
                fragment.binding!!.rewards.setVisibility(View.GONE)
            }
            6    -> {
                val it = value as ComponentResource<*>
                fragment.loadMoreListener.setIsLoadMore(false)
                when (it.state) {
                    SuccessState.instance -> {
                        @Suppress("UNCHECKED_CAST")
                        (it.data as List<Nothing>?)?.let {
                            fragment.homeController.addPersonalizedBooks(it, fragment.getString(R.string.personalized_recommend))
                        } ?: fragment.loadMoreListener.setHasMoreData(false)
                    }

                    is ErrorResource          -> fragment.homeController.showLoadMoreFailed()
                    NoMoreDataResource -> {
                        fragment.loadMoreListener.setHasMoreData(false)
                        fragment.homeController.showLoadMoreEnded()
                    }

                    // Only tag 6 handles EmptyState.instance, and it shows the personalized empty
                    // view.
                    EmptyState.instance   -> fragment.homeController.showPersonalizedEmpty()
                }
            }
            7    -> {
                val it = value as ComponentResource<*>
                // The toast appears only when the state is SuccessState.instance and data is
                // exactly true. False, null or non-Boolean data shows nothing.
                if (it.state == SuccessState.instance && it.data == true) {
                    UiHelpers.showShortToast(fragment.requireContext(),
                            fragment.getString(R.string.block_book_success))
                }
            }
            else -> {
                val it = value as ComponentResource<*>
                // The state is bound to a local so that the ErrorResource branch can read its
                // message and code after the smart cast.
                when (val state = it.state) {
                    SuccessState.instance -> {
                        // The refresh indicator is stopped for SuccessState.instance, error and NoMoreDataResource, but not
                        // for LoadingState.
                        fragment.binding!!.refresh.setRefreshing(false)
                        @Suppress("UNCHECKED_CAST")
                        (it.data as List<Nothing>?)?.let { list ->
                            if (list.isEmpty()) {
                                fragment.mStateHelper.showEmpty()
                            } else {
                                fragment.homeController.setHomePage(list)
                                fragment.mStateHelper.showContent()
                            }
                        }
                        // A reload starts on every successful refresh. It clears loaded items, resets
                        // the offset to 0 and emits LoadingState.instance before requesting.
                        run {
                            val viewModel = fragment.bookDetailViewModel
                            viewModel.pageData.clear()
                            viewModel.hasMore = true
                            viewModel.currentPage = 0
                            viewModel.rankSubject.onNext(ComponentResource<Any>(LoadingState.instance))
                            val filterType = viewModel.filterType
                            // Values at or below zero are clamped to 0. For example, a filterType
                            // of -2 or 0 gives 0, while 3 stays 3.
                            val filter = if (filterType <= 0) 0 else filterType
                            // Sort types 1 to 3 pick a field name. Any other value, such as 0 or
                            // 4, sends an empty string.
                            val sortField = when (viewModel.sortType) {
                                1 -> "book_create_time"
                                2 -> "read_chapter_pv"
                                3 -> "book_words"
                                else -> ""
                            }
                            // currentPage is always 0 at this point because it was reset above.
                            // The final argument 1 is passed through as it stands.
                            val request = CoreDataRepository.fetchPersonalizedFilter(viewModel.bookmarkStore, viewModel.currentPage, null, filter, sortField,
                                    1)
                            val onSuccess = HomeViewModelAction(viewModel, 0)
                            val successConsumer = ActionConsumer(0, onSuccess)
                            // Success values pass through CallbackAdapter(0) wrapping
                            // HomeStateMapper(viewModel, 0) before reaching the later steps.
                            val withSuccess = request.map(successConsumer)
                            val errorMapper = TaggedCallback(9)
                            // TaggedCallback(9) is not mode 8, so apply turns any thrown error
                            // into a ComponentResource holding an ErrorResource built from the
                            // throwable's code and description. As a result, failures arrive as
                            // ordinary values.
                            val withFallback = withSuccess.onErrorReturn(errorMapper::apply)
                            val onResult = HomeViewModelAction(viewModel, 2)
                            val resultConsumer = ActionConsumer(9, onResult)
                            // Both mapped successes and error resources reach CallbackAdapter(9)
                            // wrapping HomeStateMapper(viewModel, 2).
                            val disposable = withFallback.doOnSuccess(resultConsumer)
                                    .subscribe()
                            // Adding the disposable to viewModel.disposables means that clearing
                            // that collection also cancels this request.
                            viewModel.disposables.add(disposable)
                        }
                    }

                    is ErrorResource          -> {
                        fragment.binding!!.refresh.setRefreshing(false)
                        val context = fragment.requireContext()
                        val errorMessage: String = RequestInfoHelpers.requestErrorText(context, state.message, state.code)

                        // When the adapter is empty, the error replaces the page. Otherwise the
                        // current content stays and only the message is shown.
                        if (fragment.homeController.adapter.itemCount == 0) {
                            // The message is set before showError, so the error view displays the
                            // current text.
                            fragment.mStateHelper.setErrorMessage(errorMessage)
                            fragment.mStateHelper.showError()
                        } else {
                            UiHelpers.showShortToast(fragment.requireContext(), errorMessage)
                        }
                    }

                    // LoadingState.instance changes the state view only and leaves the refresh indicator alone.
                    LoadingState.instance -> fragment.mStateHelper.showLoading()
                    NoMoreDataResource   -> {
                        fragment.binding!!.refresh.setRefreshing(false)
                        // NoMoreDataResource shows the empty state only when the adapter is empty.
                        if (fragment.homeController.adapter.itemCount == 0) {
                            fragment.mStateHelper.showEmpty()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
