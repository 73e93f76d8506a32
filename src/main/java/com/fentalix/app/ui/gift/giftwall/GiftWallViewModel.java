/*
 * Loads reward records for one book from the remote API and routes the outcome to
 * GiftWallViewModelCallback instances of three types. Type 0 is wrapped as the subscribe hook
 * passed to e_2, while types 1 and 2 become the observer's success and error consumers. The
 * constructor requests page 0, and each loadRewards call adds its observer to the shared
 * CompositeDisposable that onCleared clears.
 */
package com.fentalix.app.ui.gift.giftwall;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.comment.dialog.DelegatingCallback;
import com.elritix.data.CallbackAdapter;
import com.elritix.data.DataMapper;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BookRewardModel;


import reactive.Call;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;

import java.util.List;
import app.model.BookReward;
import com.fentalix.app.ui.payment.log.PageState;

import n7.h_2;

import app.network.ApiService;

public final class GiftWallViewModel extends ViewModel {
    public final int bookId;
    public final ReaderRepository repository;
    public final CompositeDisposable disposables;
    /**
     * A BehaviorSubject starts with no value and replays its latest value to each new subscriber.
     */
    public final io.reactivex.subjects.BehaviorSubject<PageState> rewardsSubject;
    public final io.reactivex.subjects.BehaviorSubject<List<BookReward>> errorSubject;

    public GiftWallViewModel(int bookId, ReaderRepository repository) {
        this.bookId = bookId;
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.rewardsSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.BehaviorSubject.create();

        // Page 0 is requested as soon as the ViewModel is built.
        loadRewards(0);
    }

    @Override
    public final void onCleared() {
        disposables.clear();
    }

    public final void loadRewards(int page) {
        // Passes this book's id, then 1, then a page size of 15, then the requested page.
        Call<List<BookRewardModel>> rewards = ((ApiService) repository.dataStore.remote.api).fetchBookRewards(this.bookId, 1, 15, page);
        DataMapper mapper = new DataMapper(2);
        CallbackAdapter adapter = new CallbackAdapter(23, mapper);
        GiftWallViewModelCallback subscribeCallback = new GiftWallViewModelCallback(this, 0);
        DelegatingCallback subscribeHook = new DelegatingCallback(subscribeCallback, 25);
        GiftWallViewModelCallback successCallback = new GiftWallViewModelCallback(this, 1);
        DelegatingCallback onSuccess = new DelegatingCallback(successCallback, 26);
        GiftWallViewModelCallback errorCallback = new GiftWallViewModelCallback(this, 2);
        DelegatingCallback onError = new DelegatingCallback(errorCallback, 27);
        io.reactivex.functions.Action onComplete = Functions.c;
        // MaybeCallbackObserver is itself a Disposable, which is why the observer can go into
        // disposables once subscription succeeds.
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(onSuccess, onError, onComplete);
        try {
            io.reactivex.internal.operators.completable.e_2 subscribeObserver = new io.reactivex.internal.operators.completable.e_2(observer,
                    subscribeHook, 1);
            try {
                rewards.subscribe(new h_2(29, subscribeObserver, adapter));
            } catch (NullPointerException e) {
                // A NullPointerException passes through unchanged. Any other Throwable is reported
                // to RxJavaPlugins.onError and rethrown as a NullPointerException that keeps the
                // original as its cause, so callers only ever see that one exception type.
                throw e;
            } catch (Throwable e) {
                io.reactivex.plugins.RxJavaPlugins.onError(e);
                NullPointerException failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        // The observer is added only after subscribe returns, so a failed subscription leaves
        // nothing in disposables.
        disposables.add(observer);
    }

}
