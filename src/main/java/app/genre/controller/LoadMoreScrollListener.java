/*
 * Scroll listener that loads the next page of a genre book list. When the base listener asks for
 * more data, fetchMoreData marks loading, shows the controller's load-more row, and requests the
 * view model's current page from its repository with the group id and the selected filters. The
 * reactive result is mapped, replaced by a fallback on error, and on success handed to view-model
 * state updates. The subscription is stored in the view model's disposables.
 */
package app.genre.controller;

import com.elritix.data.search.SearchDataRepository;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.ui.reader_group.ReaderResultMapper;
import app.framework.common.ui.reader_group.payment.PaymentDispatcher;
import app.dispatch2.CaseDispatcher;

import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import kotlin.Pair;

public final class LoadMoreScrollListener extends LoadMoreRecyclerViewScrollListener {
    public final GenreBooksFragment presenter;

    public LoadMoreScrollListener(GenreBooksFragment genreBooksFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.presenter = genreBooksFragment;
    }

    @Override
    public final void fetchMoreData() {
        // Loading is marked and the load-more row is shown before the request is built, so both
        // are already in place while it runs.
        setIsLoadMore(true);
        GenreBooksFragment device = this.presenter;
        device.getGenreController().showLoadMore();
        GenreListViewModel viewModel = device.getViewModel();
        SearchDataRepository availableSlots = viewModel.getPageBuffer();
        int packageCount = viewModel.getPage();
        String str = viewModel.getGroupId();
        Pair sortFilter = viewModel.getSelectedSortFilter();
        Integer num2 = null;
        // Only the first element of each selected filter pair is sent; a filter that is not
        // selected is sent as null.
        Integer num = sortFilter != null ? (Integer) sortFilter.getFirst() : null;
        Pair statusFilter = viewModel.getSelectedStatusFilter();
        if (statusFilter != null) {
            num2 = (Integer) statusFilter.getFirst();
        }
        // The status value (num2) comes before the sort value (num) in this argument list,
        // reversed from the order they were read in.
        Single request = availableSlots.k("", packageCount, str, null, null, num2, num);
        ReaderResultMapper readerResultMapper = new ReaderResultMapper(10);
        PaymentDispatcher paymentDispatcher = new PaymentDispatcher(readerResultMapper, 25);
        Single mappedSingle = request.map(paymentDispatcher);
        CaseDispatcher caseDispatcher = new CaseDispatcher(17);
        Single fallbackSingle = mappedSingle.onErrorReturn(caseDispatcher);
        // Type 2 falls to the default branch of StateUpdateAction, which publishes to the result
        // subject and advances the page.
        StateUpdateAction stateUpdateAction = new StateUpdateAction(viewModel, 2);
        PaymentDispatcher paymentDispatcher2 = new PaymentDispatcher(stateUpdateAction, 26);
        io.reactivex.Single single =
                fallbackSingle.doOnSuccess(paymentDispatcher2);
        // The returned Disposable is kept in the view model's collection, so the request is tied
        // to the view model's lifetime and not to this listener.
        Disposable disposable = single.subscribe();
        viewModel.getDisposables().add(disposable);
    }
}
