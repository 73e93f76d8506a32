/*
 * Loads one feedback thread by its id as soon as the view model is created and keeps the
 * subscription until the view model is cleared. loadDetail builds one RxJava chain on the API
 * call: a mapping step, an error-resume step, a second mapping, a fallback value for any error
 * still left, and a success handler that is given this view model. The result is consumed only in
 * that handler, since subscribe is called without callbacks.
 */
package com.fentalix.app.ui.feedback.detail;

import com.fentalix.app.FunctionAdapter;

import androidx.lifecycle.ViewModel;

import app.network.ApiService;

import app.framework.common.ui.reader_group.ReaderResultMapper;

import com.fentalix.app.ui.comment.dialog.DelegatingCallback;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.CacheLoadingSource;
import com.elritix.data.ModelMapper3;
import com.elritix.data.network.model.FeedDetailModel;

import app.dispatch3.ActionDispatcher;

import app.network.rx.ErrorResolver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;

import kotlin.Lazy;

import app.data.Counter;


public final class FeedBackDetailViewModel extends ViewModel {
    public final ActivityDataSource dataSource;
    public final int feedId;

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so observers that attach
     * late still get the last state.
     */
    public final BehaviorSubject subject = BehaviorSubject.create();

    public FeedBackDetailViewModel(ActivityDataSource activityDataSource, int feedId) {
        this.dataSource = activityDataSource;
        this.feedId = feedId;
        // The request starts in the constructor, so each new instance issues one fetch for feedId.
        loadDetail();
    }

    @Override
    public final void onCleared() {
        // clear disposes the subscription, dropping a result still in flight, and leaves the
        // container usable.
        this.disposables.clear();
    }

    public final void loadDetail() {
        Single<List<FeedDetailModel>> call = ((ApiService) this.dataSource.dataStore.remote.api).getFeedbackDetail(this.feedId);
        ModelMapper3 modelMapper = new ModelMapper3(18);
        CacheLoadingSource cacheLoadingSource = new CacheLoadingSource(modelMapper, 20);
        Single mapped = call.map(cacheLoadingSource);
        Lazy lazy = ErrorResolver.INSTANCE.getMoshi();
        Counter responseMapper = new Counter(26);
        FunctionAdapter functionAdapter = new FunctionAdapter(responseMapper, 25);
        Single handled = mapped.onErrorResumeNext(functionAdapter);
        ReaderResultMapper readerResultMapper = new ReaderResultMapper(29);
        DelegatingCallback mapAdapter = new DelegatingCallback(readerResultMapper, 10);
        Single converted = handled.map(mapAdapter);
        com.google.firebase.sessions.ErrorResourceFallback fallback = new com.google.firebase.sessions.ErrorResourceFallback(27);
        // onErrorReturn comes after the other steps, so an error from the call or either map
        // reaches the success handler as a fallback value.
        Single resumed = converted.onErrorReturn(fallback);
        ActionDispatcher dispatcher = new ActionDispatcher(this, 6);
        DelegatingCallback resultAdapter = new DelegatingCallback(dispatcher, 11);
        Disposable disposable = resumed.doOnSuccess(resultAdapter).subscribe();
        // Tracked so onCleared can dispose it.
        this.disposables.add(disposable);
    }
}
