/*
 * Loads the next page into one of several list screens. The base scroll listener calls
 * fetchMoreData, which picks a branch by the constructor's type code, casts the fragment to that
 * screen's class and starts its next-page request. Most branches first mark a load as running and
 * show the footer's loading row. The RxJava branches keep their subscription in the view model's
 * disposables. setResource takes a result for the tag book list, clears the loading flag and
 * updates the footer and the page value.
 */
package com.fentalix.app.ui.comment.dialog

import com.fentalix.app.FunctionAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.quasalix.CallbackAdapter
import app.quasalix.HomeFragment
import app.quasalix.HomeStateMapper
import app.quasalix.TaggedCallback
import app.channel.HomeFragment as ChannelHomeFragment
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.fentalix.app.ui.message.NotificationCallbackAdapter
import com.fentalix.app.ui.message.NotificationFragment
import com.fentalix.app.ui.message.NotificationStateHandler
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.ranking.RankingFragment2
import com.elritix.data.ContentRepository
import com.elritix.data.UserDataRepository
import app.data.ModelTransforms
import group.deny.h5.DelegatingCallback
import group.deny.h5.StepDispatcher
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.Single
import app.mapping.ResultMapper
import app.search.SearchEventHandler
import app.search.SearchResultFragment
import app.ui.subrecommend.EventForwarder
import app.ui.subrecommend.RecommendFragment
import app.ui.subrecommend.RecommendViewModel
import app.brirevel.ResponseMapper
import app.brirevel.TagBookCallback
import app.brirevel.TagBookListFragment
import app.model.Pagination
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import app.search2.SearchBook
import resource.EmptyState
import resource.SuccessState

/**
 * type selects the branch in fetchMoreData and must match the fragment's runtime class, because
 * each branch casts fragment without a check and a mismatch throws ClassCastException; any value
 * outside 0 to 8 takes the channel home branch.
 */
class FragmentLoadMoreListener(
    val fragment: Fragment,
    layoutManager: RecyclerView.LayoutManager,
    val type: Int
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    override fun fetchMoreData() {
        when (type) {
            0 -> { // CommentDetail
                val df = fragment as CommentDetailDialog
                // The request is skipped while the controller reports a load in progress or the
                // listener reports no more pages.
                if (!df.controller.isLoadMore() && df.loadMoreListener.hasMoreToLoad()) {
                    df.loadMoreListener.setIsLoadMore(true)
                    df.controller.showLoadMore()
                    df.getCommentViewModel().loadNextPage(true)
                }
            }
            1 -> { // CommentList
                val df = fragment as CommentListDialog
                if (!df.controller.isLoadMore() && df.scrollListener.hasMoreToLoad()) {
                    df.scrollListener.setIsLoadMore(true)
                    df.controller.showLoadMore()
                    df.viewModel.loadNextPage(false)
                }
            }
            2 -> { // Notification
                // Unlike types 0 and 1, this branch checks neither a running load nor the end of
                // the list, so each call issues a new request.
                val f = fragment as NotificationFragment
                f.loadMoreListener.setIsLoadMore(true)
                f.controller.showLoadMore()
                val vm = f.viewModel
                val totalItemCount = f.controller.totalItemCount
                val source = UserDataRepository(vm.repository.dataStore).dlMessageList(vm.type, totalItemCount)
                val handled = source.doOnSuccess(NotificationCallbackAdapter(0, NotificationStateHandler(vm, 5)))
                // The subscription is kept by the view model so it can be disposed later
                val disposable = handled.doOnError(NotificationCallbackAdapter(1, NotificationStateHandler(vm, 1))).subscribe()
                vm.disposables.add(disposable)
            }
            3 -> { // Personalized
                val f = fragment as PersonalizedFragment
                // Nothing happens with an empty selection, not even the loading footer.
                if (!f.personalizedViewModel.chosenItems.isEmpty()) {
                    f.loadMoreListener.setIsLoadMore(true)
                    f.controller.showLoadMore()
                    f.personalizedViewModel.loadBooks(false)
                }
            }
            4 -> { // Ranking
                val f = fragment as RankingFragment2
                // With an empty adapter no request is made; otherwise the page after the view
                // model's current one is asked for, for example page 3 when page is 2; this branch
                // sets no loading flag and shows no footer here.
                if (f.rankingController.adapter.itemCount != 0) {
                    f.loadRankings(f.rankingViewModel.page + 1)
                }
            }
            5 -> { // Home/QuasaLix
                val f = fragment as HomeFragment
                // Two guards: no request while a load is running, and none once the controller
                // reports the end of the list.
                if (!f.homeController.isLoadingMore) {
                    if (!f.homeController.loadMoreEnd()) {
                        f.loadMoreListener.setIsLoadMore(true)
                        f.homeController.showLoadMore()
                        val vm = f.bookDetailViewModel
                        val moreBooksSize = f.homeController.moreBooksSize
                        val source = ContentRepository.fetchBookList(vm.repository, moreBooksSize, "", 10)
                        val mapped = source.map(FunctionAdapter(ResultMapper(12), 29))
                        // SingleOnErrorReturn with a function turns a failure into the value that
                        // function returns for the error, so the doOnSuccess step below receives a
                        // value for failed requests too.
                        val fallback = SingleOnErrorReturn(mapped, TaggedCallback(7), null)
                        val disposable = fallback.doOnSuccess(CallbackAdapter(1, HomeStateMapper(vm, 1))).subscribe()
                        vm.disposables.add(disposable)
                    }
                }
            }
            6 -> { // Recommend
                val f = fragment as RecommendFragment
                // As in type 2, there is no in-progress or end check before the request.
                f.getLoadMoreListener().setIsLoadMore(true)
                f.getController().showLoadMore()
                val vm = f.viewModelLazy.value as RecommendViewModel
                val size = f.getController().moreBooksSize
                // A new ContentRepository is built over the view model's data source for each
                // call, and the current channel id is passed in.
                val source = ContentRepository.fetchBookList(ContentRepository(vm.repository.dataSource), size, vm.channelId, 2)
                val mapped = source.map(DelegatingCallback(StepDispatcher(4), 10))
                // Same error-to-value fallback as the home branch.
                val fallback = SingleOnErrorReturn(mapped, TaggedCallback(11), null)
                val disposable = fallback.doOnSuccess(DelegatingCallback(EventForwarder(vm, 1), 11)).subscribe()
                vm.disposables.add(disposable)
            }
            7 -> { // TagBookList
                val f = fragment as TagBookListFragment
                f.scrollListener.setIsLoadMore(true)
                f.controller.showLoadMore()
                val vm = f.viewModel
                // The request is built from the view model's paging and filter state; page is the
                // value setResource advances, and the selected and sort filters pass only their
                // first component, or null when unset.
                val source = vm.repository.k(
                    "", vm.page, null, vm.extra, vm.tag,
                    vm.selectedFilter?.first as Int?, vm.sortFilter?.first as Int?
                )
                val mapped = source.map(FunctionAdapter(StepDispatcher(23), 9))
                val fallback = SingleOnErrorReturn(mapped, ResponseMapper(2), null)
                val disposable = fallback.doOnSuccess(FunctionAdapter(TagBookCallback(vm, 2), 10)).subscribe()
                vm.disposables.add(disposable)
            }
            8 -> { // SearchResult
                // This branch sets the flag on this listener itself, not on a listener field of
                // the fragment.
                setIsLoadMore(true)
                val f = fragment as SearchResultFragment
                val controller = f.controller
                controller.showLoadMore()
                val vm = f.viewModel
                val keyword = vm.keyword
                val repository = vm.repository
                // vm.total fills the argument that the tag book branch fills with vm.page.
                val offset = vm.total
                // From the filter pairs, category takes the second component and the min and max
                // filters take their first; a null filter passes null.
                val category = vm.filter?.second
                val primary = vm.minFilter?.first
                val source = repository.k(
                    keyword, offset, null, "1,2,7,9,11,13,17,21,25",
                    category, primary, vm.maxFilter?.first
                )
                val mapped = source.map(FunctionAdapter(ModelTransforms(9), 1))
                val fallback = SingleOnErrorReturn(mapped, ResponseMapper(8), null)
                val disposable = fallback.doOnSuccess(FunctionAdapter(SearchEventHandler(vm, 3), 2)).subscribe()
                vm.disposables.add(disposable)
            }
            else -> { // Channel home
                (fragment as ChannelHomeFragment).loadMore()
            }
        }
    }

    /**
     * Takes a next page of the tag book list (type 7): the loading flag is cleared, a page's books
     * are added and its next offset kept, and a last page or a failure shows in the list's footer.
     */
    fun setResource(resource: Any) {
        // resource must be a ComponentResource and fragment a TagBookListFragment, or the casts
        // throw ClassCastException.
        val f = fragment as TagBookListFragment
        // The flag is cleared for every outcome, so after an error the list is no longer marked as
        // loading.
        setIsLoadMore(false)
        val result = resource as ComponentResource<*>
        when (result.state) {
            // On success the books are appended and page takes the response's next value; when
            // next is null, page keeps its old value.
            SuccessState.instance -> (result.data as Pagination).let { page ->
                f.controller.addBooks(page.data as List<SearchBook>)
                page.next?.let { f.viewModel.page = it }
            }
            // An empty page is handled like the last page: more data is switched off and the
            // footer shows the end of the list.
            NoMoreDataResource, EmptyState.instance -> {
                setHasMoreData(false)
                f.controller.showLoadMoreEnded()
            }
            is ErrorResource -> f.controller.showLoadMoreFailed()
            else -> Unit
        }
    }
}
