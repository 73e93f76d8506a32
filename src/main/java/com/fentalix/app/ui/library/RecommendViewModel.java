/*
 * View model that starts two Rx pipelines in its constructor and keeps both subscriptions in one
 * CompositeDisposable. The first is a Single created from a callback adapter, filtered and mapped
 * through mapper adapters, whose value is handed to a callback on this view model. The second
 * observes the extended bookshelf on the io scheduler, maps each emission and passes it to another
 * view-model callback. onCleared disposes both subscriptions.
 */
package com.fentalix.app.ui.library;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.feedback.submit.FeedbackMapper;

import com.elritix.data.CoreDataRepository;
import com.elritix.data.ReaderRepository;

import io.reactivex.Flowable;

import java.util.ArrayList;

import app.provider3.ServiceLocator;

public final class RecommendViewModel extends ViewModel {
    public final ArrayList items;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final CoreDataRepository dataSource;
    public final ReaderRepository repository;
    public final io.reactivex.subjects.BehaviorSubject booksSubject;
    public final io.reactivex.subjects.PublishSubject updateSubject;

    public RecommendViewModel(ReaderRepository repo, ArrayList items) {
        this.repository = repo;
        this.items = items;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.dataSource = ServiceLocator.INSTANCE.provideChapterStore();
        this.booksSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.updateSubject = io.reactivex.subjects.PublishSubject.create();
        LibraryCallbackAdapter sourceCallback = new LibraryCallbackAdapter(this, 7);
        // filter turns the Single into a Maybe: when the predicate rejects the value, the chain
        // completes empty, and neither map nor doOnSuccess runs.
        io.reactivex.Single single = io.reactivex.Single.create(sourceCallback);
        FeedbackMapper ktDao1 = new FeedbackMapper(15);
        io.reactivex.Maybe filtered = single.filter(new LibraryCallbackAdapter(ktDao1, 10));
        FeedbackMapper ktDao2 = new FeedbackMapper(16);
        io.reactivex.Maybe mapped = filtered.map(new LibraryCallbackAdapter(ktDao2, 11));
        io.reactivex.Maybe handled = mapped.doOnSuccess(new LibraryCallbackAdapter(new LibraryViewModelCallback(this, 1), 12));
        this.disposables.add(handled.subscribe());
        // subscribeOn(io) moves the bookshelf observation off the constructing thread. With no
        // observeOn after it, the map and doOnNext steps also run on an io thread.
        Flowable flowable = CoreDataRepository.observeExtendBookShelf(this.dataSource).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        io.reactivex.Flowable shelfFlowable = flowable.map(new LibraryCallbackAdapter(new FeedbackMapper(17), 13));
        LibraryViewModelCallback shelfCallback = new LibraryViewModelCallback(this, 2);
        LibraryCallbackAdapter shelfAdapter = new LibraryCallbackAdapter(shelfCallback, 8);
        io.reactivex.functions.Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        io.reactivex.Flowable observed = shelfFlowable.doOnNext(shelfAdapter);
        // Unlike the one-shot first chain, this Flowable stays subscribed and receives every
        // emission until onCleared.
        this.disposables.add(observed.subscribe());
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
