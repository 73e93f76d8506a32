/*
 * Loads the first page of recommendations as soon as it is constructed and keeps the paging state
 * for later loads. The load-more listener also reads pageSize and currentOffset. ItemCountHandler
 * writes currentOffset back and pushes each result into stateSubject for the first load or
 * errorSubject for load more. Every subscription is held in disposables, so clearing the view
 * model cancels it.
 */
package app.ui.discount;

import app.resource.ComponentResource;

import androidx.lifecycle.ViewModel;
import com.elritix.data.ContentRepository;

import io.reactivex.Single;
import group.deny.h5.DelegatingCallback;
import group.deny.h5.StepDispatcher;

import app.quasalix.TaggedCallback;

public final class HomeViewModel extends ViewModel {
    /**
     * Offset of the next request; after a page whose nextOffset is 20 the next fetch starts at 20,
     * and a result without data resets it to 0.
     */
    public int currentOffset;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.subjects.BehaviorSubject<ComponentResource<?>> errorSubject;
    public final int pageSize;
    public final ContentRepository repository;
    public final io.reactivex.subjects.BehaviorSubject<ComponentResource<?>> stateSubject;

    public HomeViewModel(int pageSize, ContentRepository contentRepository) {
        this.repository = contentRepository;
        this.pageSize = pageSize;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.currentOffset = 0;
        this.loadData();
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    public final void loadData() {

        io.reactivex.Single source = this.repository.fetchRecommend(this.pageSize, this.currentOffset);
        StepDispatcher stepDispatcher = new StepDispatcher(9);
        io.reactivex.Single mapped = source.map(new DelegatingCallback(stepDispatcher, 19));
        TaggedCallback taggedCallback = new TaggedCallback(16);
        // onErrorReturn replaces a failure with the callback's value, so the success handler also
        // runs for failed requests and publishes that value.
        io.reactivex.disposables.Disposable disposable = mapped.onErrorReturn(taggedCallback).doOnSuccess(new DelegatingCallback(new ItemCountHandler(this, 0), 20)).subscribe();
        this.disposables.add(disposable);
    }
}
