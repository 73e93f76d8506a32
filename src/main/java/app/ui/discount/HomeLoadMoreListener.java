/*
 * Fetches the next page of recommendations when the list nears its end. It marks loading and shows
 * the load-more indicator, then requests pageSize items from the view model's currentOffset. The
 * result, or the value that replaces an error, goes through ItemCountHandler branch 1, which
 * advances the offset and publishes the page.
 */
package app.ui.discount;

import androidx.recyclerview.widget.RecyclerView;

import app.quasalix.TaggedCallback;

import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import group.deny.h5.DelegatingCallback;
import group.deny.h5.StepDispatcher;

import io.reactivex.Single;
public final class HomeLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final DiscountListFragment viewModel;

    public HomeLoadMoreListener(DiscountListFragment discountListFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.viewModel = discountListFragment;
    }

    @Override
    public final void fetchMoreData() {
        this.setIsLoadMore(true);
        this.viewModel.getController().showLoadMore();
        HomeViewModel value = this.viewModel.getViewModel();
        // currentOffset is read at call time, so the previous page's handler must already have
        // advanced it; two overlapping calls would request the same offset.
        io.reactivex.Single source = value.repository.fetchRecommend(value.pageSize, value.currentOffset);
        StepDispatcher stepDispatcher = new StepDispatcher(10);
        io.reactivex.Single mapped = source.map(new DelegatingCallback(stepDispatcher, 21));
        TaggedCallback callback = new TaggedCallback(17);
        // The next page is delivered through the view model's second subject.
        io.reactivex.disposables.Disposable disposable = mapped.onErrorReturn(callback).doOnSuccess(new DelegatingCallback(new ItemCountHandler(value, 1), 22)).subscribe();
        // Kept in the view model's CompositeDisposable so that onCleared cancels a fetch still
        // pending.
        value.disposables.add(disposable);
    }
}
