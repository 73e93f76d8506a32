/*
 * Holds the comment list state for one book. The constructor fetches the book on the IO scheduler
 * for CommentActionFunction 5, starts the first page load, and subscribes to reply input throttled
 * by 400ms, handled by CommentActionFunction 6. loadComments requests a page with the current
 * pageIndex and sortType, maps it through CommentActionFunction 0 and passes the outcome to
 * CommentActionFunction 4. Behavior subjects replay their latest value to new subscribers; Publish
 * subjects reach only current ones. All subscriptions share disposables, emptied in onCleared.
 */
package com.fentalix.app.ui.comment;

import com.fentalix.app.FunctionAdapter;
import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.FetchSource;
import com.elritix.data.ReaderRepository;
import com.elritix.data.SocialRepository;

import java.util.concurrent.TimeUnit;

import app.resource.ComponentResource;
import app.resource.NoMoreDataResource;

import scheduler.IoScheduler;

public final class CommentViewModel extends ViewModel {
    public final int bookId;
    public final SplashDispatcher commentApi;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.subjects.PublishSubject inputSubject;
    public final io.reactivex.subjects.BehaviorSubject messageSubject;
    /**
     * A negative pageIndex marks the end of the list: loadComments then publishes
     * NoMoreDataResource instead of requesting.
     */
    public int pageIndex;
    public final io.reactivex.subjects.PublishSubject pageSubject;
    public final SocialRepository repository;
    public final io.reactivex.subjects.BehaviorSubject resultSubject;
    public final io.reactivex.subjects.PublishSubject sortSubject;
    public int sortType;
    public final io.reactivex.subjects.BehaviorSubject statusSubject;
    public final io.reactivex.subjects.BehaviorSubject toastSubject;
    /** Carries the book that the first load fetches (CommentActionFunction 5). */
    public final io.reactivex.subjects.BehaviorSubject refreshSubject = io.reactivex.subjects.BehaviorSubject.create();

    public CommentViewModel(int i, SplashDispatcher splashDispatcher, ReaderRepository readerRepository, SocialRepository socialRepository) {
        this.bookId = i;
        this.commentApi = splashDispatcher;
        this.repository = socialRepository;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.resultSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.statusSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.inputSubject = io.reactivex.subjects.PublishSubject.create();
        this.sortSubject = io.reactivex.subjects.PublishSubject.create();
        this.toastSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.pageSubject = io.reactivex.subjects.PublishSubject.create();
        this.messageSubject = io.reactivex.subjects.BehaviorSubject.create();
        // Sort type 1 is used for every load until changeSortType replaces it.
        this.sortType = 1;
        FetchSource fetchSource = new FetchSource(readerRepository, i, false, 1);
        // subscribeOn runs the FetchSource callable on the IO scheduler, off the calling thread.
        io.reactivex.Single scheduled = io.reactivex.Single.fromCallable(fetchSource)
                .subscribeOn(IoScheduler.INSTANCE);
        CommentActionFunction fetchAction = new CommentActionFunction(this, 5);
        FunctionAdapter fetchConsumer = new FunctionAdapter(15, fetchAction);
        this.disposables.add(scheduled.doOnSuccess(fetchConsumer).subscribe());
        // The first page load starts without waiting for the book fetch, which runs on the IO
        // scheduler.
        loadComments();
        // Throttles the reply input stream before it is handled.
        io.reactivex.Observable throttled = this.inputSubject.hide().throttleFirst(400L, TimeUnit.MILLISECONDS);
        // throttleFirst passes the first item and drops others for 400ms after it: taps at 0, 150
        // and 450ms yield the items at 0 and 450.
        CommentActionFunction inputAction = new CommentActionFunction(this, 6);
        FunctionAdapter inputConsumer = new FunctionAdapter(16, inputAction);
        io.reactivex.functions.Consumer errorHandler = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        this.disposables.add(throttled.doOnNext(inputConsumer).subscribe());
    }

    public final void changeSortType(int i) {
        // Resetting the page first also clears the end marker: with pageIndex -1, loadComments
        // would otherwise publish NoMoreDataResource and skip the new sort.
        this.pageIndex = 0;
        this.sortType = i;
        loadComments();
    }

    @Override
    public final void onCleared() {
        // Disposes the book fetch, the input subscription and any page loads still running.
        this.disposables.clear();
    }

    public final void loadComments() {
        // A negative index publishes NoMoreDataResource and sends no request.
        if (this.pageIndex < 0) {
            ComponentResource resource = new ComponentResource(NoMoreDataResource.INSTANCE, null);
            this.resultSubject.onNext(resource);
            return;
        }
        Integer type = 1;
        int pageIndex = this.pageIndex;
        int sortType = this.sortType;
        io.reactivex.Single comments = this.commentApi.fetchComments(this.bookId, type, pageIndex, null, null, sortType);
        CommentActionFunction resultAction = new CommentActionFunction(this, 0);
        FunctionAdapter resultConsumer = new FunctionAdapter(10, resultAction);
        io.reactivex.Single mapped = comments.map(resultConsumer);
        com.google.firebase.sessions.ErrorResourceFallback fallback = new com.google.firebase.sessions.ErrorResourceFallback(26);
        // onErrorReturn turns a failed request or mapping into the fallback's value, so the Single
        // succeeds and the outcome reaches CommentActionFunction 4 either way.
        io.reactivex.Single recovered = mapped.onErrorReturn(fallback);
        CommentActionFunction errorAction = new CommentActionFunction(this, 4);
        FunctionAdapter errorConsumer = new FunctionAdapter(14, errorAction);
        // Each call adds a new subscription, so an earlier request still in flight is not
        // cancelled.
        io.reactivex.disposables.Disposable disposable = recovered.doOnSuccess(errorConsumer).subscribe();
        this.disposables.add(disposable);
    }
}
