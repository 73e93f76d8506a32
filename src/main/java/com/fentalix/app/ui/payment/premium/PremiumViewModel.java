/*
 * View model that loads premium entries and hands the result back to itself. Each loadPage builds
 * a Single chain: request, error resume, store step, two map stages, an error fallback, then a
 * success callback bound to this view model. Every subscription is kept in one
 * CompositeDisposable, and onCleared disposes all of them.
 */
package com.fentalix.app.ui.payment.premium;

import androidx.lifecycle.ViewModel;
import androidx.room.util.SharedHelpers;

import com.fentalix.app.ui.library.LibraryCallbackDispatcher;
import com.fentalix.app.ui.payment.dialog.CallbackAdapter;
import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.web.MultiFunctionAdapter;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.AppStore;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.PremiumModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import events.ViewModelCallback;
import functions.FunctionDispatcher;
import mapping.SingleMapper;
import app.network.ApiService;
import rx.Call;
import shared.SharedLazy;
import storage.StoreCallback;
import wrappers.CallbackWrapper;

public final class PremiumViewModel extends ViewModel {

    public final ReaderRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final BehaviorSubject loadState = BehaviorSubject.create();

    public PremiumViewModel(ActivityDataSource activityDataSource, ReaderRepository repository) {
        this.repository = repository;
        // State of a further subject that is built but never kept
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        lock.readLock();
        lock.writeLock();
        new AtomicReference<>(BehaviorSubject.EMPTY);
        new AtomicReference<>();
        new AtomicReference<>();
        disposables.clear();
        // Page 0 is requested during construction, so creating the view model starts the first
        // network call.
        loadPage(0);
    }

    @Override
    public final void onCleared() {
        // Disposes every pending page request, so no callback reaches the view model after it is
        // cleared.
        disposables.clear();
    }

    // Requests one page of 15 premium entries.
    public final void loadPage(int page) {
        AppStore store = repository.store;
        Call<List<PremiumModel>> request = ((ApiService) store.remote.api).getPremiumList(page, 15);
        kotlin.c_2 sharedLazy = SharedLazy.instance;
        // The resume function is built from a mapper derived from this request.
        SingleMapper mapper = SharedHelpers.resolvedErrorResume(request);
        FunctionDispatcher mapFunction = new FunctionDispatcher(mapper, 25);
        // A failed request is replaced by the Single the resume function returns, before anything
        // is stored.
        Single mapped = request.onErrorResumeNext(mapFunction);
        StoreCallback storeCallback = new StoreCallback(store, 2);
        CallbackWrapper storeFunction = new CallbackWrapper(storeCallback, 19);
        // The loaded list goes through a store-bound callback, and the Single that callback
        // returns replaces the value downstream.
        Single stored = mapped.flatMap(storeFunction);
        CallbackAdapter firstAdapter = new CallbackAdapter(21);
        MultiFunctionAdapter firstFunction = new MultiFunctionAdapter(firstAdapter, 16);
        Single firstStage = stored.map(firstFunction);
        CallbackAdapter secondAdapter = new CallbackAdapter(6);
        ResultMapper secondFunction = new ResultMapper(5, secondAdapter);
        Single secondStage = firstStage.map(secondFunction);
        LibraryCallbackDispatcher errorValue = new LibraryCallbackDispatcher(10);
        // Errors from any earlier stage become the value produced by errorValue, so the chain
        // finishes with a success.
        SingleOnErrorReturn withFallback = new SingleOnErrorReturn(secondStage, errorValue, null);
        ViewModelCallback resultCallback = new ViewModelCallback(this, 14);
        ResultMapper resultConsumer = new ResultMapper(6, resultCallback);
        // subscribe() passes no handlers, so results arrive only through the doOnSuccess callback
        // tied to this view model.
        Disposable disposable = withFallback.doOnSuccess(resultConsumer).subscribe();
        // A later call does not cancel an earlier page request; all of them stay pending until
        // onCleared.
        disposables.add(disposable);
    }
}
