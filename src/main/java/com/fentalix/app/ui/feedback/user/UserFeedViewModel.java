/*
 * Fetches feedback entries through the API's getMyFeedbacks call, one page at a time, and passes
 * each result back to this ViewModel through an ActionDispatcher callback. The constructor
 * requests page 0 straight away. Every loadFeedback call adds its subscription to the shared
 * CompositeDisposable, and onCleared clears that set, which drops requests still in flight when
 * the owning screen goes away.
 */
package com.fentalix.app.ui.feedback.user;

import com.fentalix.app.FunctionAdapter;

import androidx.lifecycle.ViewModel;

import app.data.Counter;

import app.dispatch3.ActionDispatcher;

import app.network.ApiService;

import app.network.rx.ErrorResolver;

import com.fentalix.app.ui.comment.dialog.DelegatingCallback;
import com.fentalix.app.ui.feedback.submit.FeedbackMapper;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.CacheLoadingSource;
import com.elritix.data.ModelMapper3;
import com.elritix.data.network.model.UserFeedModel;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import java.util.List;

public final class UserFeedViewModel extends ViewModel {

    public final ActivityDataSource repository;
    public final CompositeDisposable disposables;
    public final io.reactivex.subjects.BehaviorSubject feedbackSubject;

    public UserFeedViewModel(ActivityDataSource repository) {
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.feedbackSubject = io.reactivex.subjects.BehaviorSubject.create();
        // The first page is requested as soon as the ViewModel is built, so the caller need not
        // trigger it.
        loadFeedback(0);
    }

    @Override
    public final void onCleared() {
        // clear disposes every subscription added by loadFeedback but leaves the container usable,
        // whereas dispose would not.
        disposables.clear();
    }

    public final void loadFeedback(int page) {
        // The page size is fixed at 15, and the same 15 goes to CacheLoadingSource two lines
        // below.
        Single<List<UserFeedModel>> feeds = ((ApiService) this.repository.dataStore.remote.api).getMyFeedbacks(page, 15);
        ModelMapper3 mapper = new ModelMapper3(13);
        CacheLoadingSource cacheSource = new CacheLoadingSource(mapper, 15);
        Single mapped = feeds.map(cacheSource);
        kotlin.Lazy lazyValue = ErrorResolver.INSTANCE.getMoshi();
        Counter mappingFunction = new Counter(26);
        FunctionAdapter functionAdapter = new FunctionAdapter(mappingFunction, 25);
        // Order matters here. onErrorResumeNext only sees failures from the request and the first
        // map. The onErrorReturn further down also covers errors raised by feedbackCallback, so
        // the chain reaches doOnSuccess with a value even after a failure.
        Single adapted = mapped.onErrorResumeNext(functionAdapter);
        FeedbackMapper feedbackMapper = new FeedbackMapper(2);
        DelegatingCallback feedbackCallback = new DelegatingCallback(feedbackMapper, 18);
        Single handled = adapted.map(feedbackCallback);
        com.google.firebase.sessions.ErrorResourceFallback fallback = new com.google.firebase.sessions.ErrorResourceFallback(29);
        Single withFallback = handled.onErrorReturn(fallback);
        ActionDispatcher dispatcher = new ActionDispatcher(this, 9);
        DelegatingCallback resultCallback = new DelegatingCallback(dispatcher, 19);
        // The result is consumed in doOnSuccess, so the bare subscribe() only starts the request;
        // the Disposable is kept so onCleared can cancel it.
        Disposable subscribe = withFallback.doOnSuccess(resultCallback).subscribe();
        disposables.add(subscribe);
    }
}
