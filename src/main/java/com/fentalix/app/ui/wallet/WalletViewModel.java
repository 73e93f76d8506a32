/*
 * Builds three RxJava pipelines in the constructor and collects all of them in one
 * CompositeDisposable, which onCleared clears. The data source's user Flowable runs each value
 * through a WalletUpdateHandler with code 2 as a side effect. The migration list Flowable does the
 * same with code 1. Values pushed on loadSubject are filtered by a ResultMapper, sampled every 300
 * ms and turned into Completables by a handler with code 0.
 */
package com.fentalix.app.ui.wallet;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.search.hint.HintActionRouter;
import com.elritix.data.ActivityDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;
import java.util.concurrent.TimeUnit;

public final class WalletViewModel extends ViewModel {
    public final ActivityDataSource dataSource;

    public final CompositeDisposable disposables;

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so late observers still
     * get the last one.
     */
    public final io.reactivex.subjects.BehaviorSubject userSubject;

    /**
     * A PublishSubject replays nothing. Only values pushed after the sampling chain subscribed, at
     * the end of this constructor, reach it.
     */
    public final PublishSubject loadSubject;

    /**
     * Also replays its latest value to each new subscriber.
     */
    public final io.reactivex.subjects.BehaviorSubject errorSubject;

    public WalletViewModel(ActivityDataSource dataSource) {
        this.dataSource = dataSource;
        disposables = new CompositeDisposable();
        userSubject = io.reactivex.subjects.BehaviorSubject.create();
        loadSubject = PublishSubject.create();
        errorSubject = io.reactivex.subjects.BehaviorSubject.create();
        Flowable flowable = dataSource.observeUser();
        WalletUpdateHandler walletUpdateHandler = new WalletUpdateHandler(this, 2);
        HintActionRouter talkDispatcher = new HintActionRouter(walletUpdateHandler, 29);
        Consumer defaultConsumer = Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;

        Flowable dataStream = flowable.doOnNext(talkDispatcher);
        // subscribe() with no consumer keeps the stream alive, and the actual work happens in
        // doOnNext.
        disposables.add(dataStream.subscribe());

        ResultMapper resultMapper = new ResultMapper(this, 14);
        HintActionRouter talkDispatcher2 = new HintActionRouter(resultMapper, 26);

        Observable loadStream = loadSubject.filter(talkDispatcher2);
        
        // sample emits only the newest item from each 300 ms window. Pushes at 0, 100 and 250 ms
        // yield just the 250 ms one at the 300 ms tick, and a window with no items emits nothing.
        Observable throttled = loadStream.sample(300L, TimeUnit.MILLISECONDS);

        WalletUpdateHandler walletUpdateHandler2 = new WalletUpdateHandler(this, 0);
        HintActionRouter talkDispatcher3 = new HintActionRouter(walletUpdateHandler2, 27);

        // Each sampled item is mapped to a Completable that is subscribed as it arrives.
        Completable throttledStream = throttled.flatMapCompletable(talkDispatcher3);
        disposables.add(throttledStream.subscribe());
        
        Flowable flowable2 = dataSource.getMigrationList();
        WalletUpdateHandler walletUpdateHandler3 = new WalletUpdateHandler(this, 1);
        HintActionRouter talkDispatcher4 = new HintActionRouter(walletUpdateHandler3, 28);
        Flowable eventStream = flowable2.doOnNext(talkDispatcher4);
        disposables.add(eventStream.subscribe());
    }

    @Override
    public final void onCleared() {
        // clear() disposes all three subscriptions and leaves the container reusable.
        disposables.clear();
    }
}
