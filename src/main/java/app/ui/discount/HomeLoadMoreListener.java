package app.ui.discount;

import androidx.recyclerview.widget.j1_2;

import app.quasalix.TaggedCallback;

import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import group.deny.h5.DelegatingCallback;
import group.deny.h5.StepDispatcher;

import io.reactivex.internal.operators.single.i;

public final class HomeLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final DiscountListFragment viewModel;

    public HomeLoadMoreListener(DiscountListFragment discountListFragment, j1_2 layoutManager) {
        super(layoutManager);
        this.viewModel = discountListFragment;
    }

    @Override
    public final void fetchMoreData() {
        // The load is flagged as in progress before the request starts.
        this.setIsLoadMore(true);
        this.viewModel.getController().showLoadMore();
        HomeViewModel value = (HomeViewModel) this.viewModel.viewModel.getValue();
        // Requests the page at currentOffset, which ItemCountHandler advances when a response
        // arrives.
        io.reactivex.internal.operators.single.f_2 source = value.repository.fetchRecommend(value.pageSize, value.currentOffset);
        StepDispatcher stepDispatcher = new StepDispatcher(10);
        io.reactivex.internal.operators.single.f_2 mapped = new io.reactivex.internal.operators.single.f_2(source, new DelegatingCallback(stepDispatcher, 21), 2);
        TaggedCallback callback = new TaggedCallback(17);
        // The next page is delivered through the view model's second subject.
        io.reactivex.disposables.Disposable disposable = new io.reactivex.internal.operators.single.e_2(new i(mapped, callback, null), new DelegatingCallback(new ItemCountHandler(value, 1), 22), 1).f();
        // Registered with the view model's disposables, so d() on the view model disposes this
        // request too.
        value.disposables.add(disposable);
    }
}
