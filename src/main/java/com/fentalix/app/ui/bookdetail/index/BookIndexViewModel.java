/*
 * View model of the book index screen. It exposes results through subjects the screen observes and
 * keeps every subscription in one CompositeDisposable, cleared in onCleared. The constructor wires
 * three sources: user changes, cached chapter ids and the first chapter-list load. User changes
 * reload the purchase info into tagSubject through handler type 4, and cached chapter ids feed
 * setSubject. BookIndexResultHandler and IndexActionHandler do the actual writes into the
 * subjects, so the subjects must exist before any subscription starts.
 */
package com.fentalix.app.ui.bookdetail.index;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.bookdetail.DetailConsumerDispatcher;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.FetchSource;
import com.elritix.data.ReaderRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import kotlin.collections.EmptySet;

import io.reactivex.functions.Consumer;
import app.provider3.ServiceLocator;
import scheduler.SchedulerProvider;

public final class BookIndexViewModel extends ViewModel {
    /**
     * Holds every subscription this class and its handlers start, so all of them end together in
     * onCleared.
     */
    public final CompositeDisposable disposables;
    public final io.reactivex.subjects.BehaviorSubject bookSubject;
    public final int bookId;
    public final io.reactivex.subjects.BehaviorSubject setSubject;
    public final ReaderRepository repository;
    public final io.reactivex.subjects.BehaviorSubject listSubject;
    /**
     * A PublishSubject rather than a BehaviorSubject, so an error is not replayed to an observer
     * that subscribes later.
     */
    public final io.reactivex.subjects.PublishSubject errorSubject;
    public final io.reactivex.subjects.BehaviorSubject tagSubject;
    public final io.reactivex.subjects.BehaviorSubject stateSubject;

    public BookIndexViewModel(int bookId, ActivityDataSource activeReader, ReaderRepository readerRepository) {
        this.bookId = bookId;
        this.repository = readerRepository;
        this.disposables = new CompositeDisposable();
        ServiceLocator.INSTANCE.provideChapterStore();
        // The subjects are created before any stream is subscribed, since the handlers may emit
        // into them as soon as a source delivers.
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.listSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.setSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.bookSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.tagSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.PublishSubject.create();
        Flowable activityFlow = activeReader.observeUser();
        BookIndexResultHandler resultHandler = new BookIndexResultHandler(this, 4);
        DetailConsumerDispatcher dispatchNextCallback = new DetailConsumerDispatcher(13, resultHandler);
        Consumer dispatchCompleteCallback = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action dispatchSubscribeCallback = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // For each user emission, both doOnNext stages run in order: handler type 4 first, which
        // reloads the purchase info, then handler type 5.
        Flowable disposeSubscription = activityFlow.doOnNext(dispatchNextCallback);
        BookIndexResultHandler resultHandler2 = new BookIndexResultHandler(this, 5);
        DetailConsumerDispatcher dispatchNextCallback2 = new DetailConsumerDispatcher(14, resultHandler2);
        this.disposables.add(disposeSubscription.doOnNext(dispatchNextCallback2).subscribe());
        loadBookIndex(false);
        Flowable setFlowable = readerRepository.observeCachedChapterIds(bookId).toFlowable();
        BookIndexResultHandler resultHandler3 = new BookIndexResultHandler(this, 3);
        DetailConsumerDispatcher dispatchNextCallback3 = new DetailConsumerDispatcher(12, resultHandler3);
        Flowable disposeSubscription2 = setFlowable.doOnNext(dispatchNextCallback3);
        EmptySet emptySet = EmptySet.INSTANCE;
        // Any error from the cached-id stream is mapped to an empty set, so the subscription ends
        // with a value instead of an error. That value comes after the doOnNext stage, so it never
        // reaches setSubject, which keeps its last set.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(emptySet, "item is null");
        io.reactivex.functions.Function fallback = io.reactivex.internal.functions.Functions.justFunction(emptySet);
        this.disposables.add(disposeSubscription2.onErrorReturn(fallback).subscribe());
    }

    public final void loadBookIndex(boolean refresh) {
        ReaderRepository readerRepository = this.repository;
        // FetchSource serves as the Callable of the Single and runs on the worker scheduler.
        // refresh is passed through, so a forced reload reaches the repository.
        FetchSource fetchSource = new FetchSource(readerRepository, this.bookId, refresh, 1);
        io.reactivex.Single chapters = io.reactivex.Single.fromCallable(fetchSource)
                .subscribeOn(SchedulerProvider.worker);
        // The result goes to IndexActionHandler with the same refresh flag. Each call adds one
        // more subscription, so reloads started close together can run at the same time.
        DetailConsumerDispatcher dispatchNextCallback = new DetailConsumerDispatcher(15, new IndexActionHandler(this, refresh, 0));
        Disposable subscription = chapters.doOnSuccess(dispatchNextCallback).subscribe();
        this.disposables.add(subscription);
    }

    @Override
    public final void onCleared() {
        // clear disposes all subscriptions but leaves the container usable.
        this.disposables.clear();
    }


    /** Reloads the book and, when it changed, its chapters (the catalog screen coming back into view). */
    public final void refreshBookData() {
        // Issues the same non-forced load that the constructor starts.
        loadBookIndex(false);
    }
}
