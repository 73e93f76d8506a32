/*
 * Loads rankings from SocialRepository into rankingSubject once on construction and again on each
 * loadRankings call. Each load first emits a LOADING state, then builds a Flowable from the
 * repository with BUFFER backpressure, maps it twice and turns an error into a value with
 * onErrorReturn. Every result is handed to a RankingResultMapper handler. All subscriptions are
 * kept in disposables and disposed in onCleared.
 */
package com.fentalix.app.ui.ranking;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.payment.dialog.PaymentFunctions;
import com.elritix.data.LambdaAdapter;
import com.elritix.data.ModelMapper;
import com.elritix.data.SocialRepository;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.q0_2;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;

import reactive.FlowableFactory;

import scheduler.SchedulerProvider;

import resource.LoadingState;
import resource.ResourceStatus;

public final class RankingViewModel extends ViewModel {

    public final SocialRepository repository;

    public final ArrayList items;

    public int page;

    public final CompositeDisposable disposables;

    public final BehaviorSubject rankingSubject;

    public final PublishSubject errorSubject;

    public RankingViewModel(SocialRepository repository) {
        this.repository = repository;
        this.items = new ArrayList<>();
        // Starts at 1.
        this.page = 1;
        this.disposables = new CompositeDisposable();
        this.rankingSubject = BehaviorSubject.create();
        this.errorSubject = PublishSubject.create();
        // The first LOADING state is emitted before any observer exists; BehaviorSubject keeps it
        // for the first subscriber.
        loadRankings();
    }

    @Override
    public final void onCleared() {
        disposables.clear();
    }

    public final void loadRankings() {
        // Emitted before the request starts, so observers see LOADING even when the result comes
        // quickly.
        rankingSubject.onNext(new LoadingState(ResourceStatus.LOADING));
        // BUFFER keeps every emission until the downstream consumes it.
        q0_2 model = FlowableFactory.create(new LambdaAdapter(repository, 1), BackpressureStrategy.BUFFER)
                .h(SchedulerProvider.io);

        Flowable mapped = model.map(new LambdaAdapter(new ModelMapper(18), 2));

        Flowable converted = mapped.map(new RankingActionWrapper(new PaymentFunctions(9), 5));

        // onErrorReturn replaces an error with one value and then completes, so a failed load
        // reaches the handler as a normal item.
        Flowable pair = converted.onErrorReturn(new RankingActionWrapper(new PaymentFunctions(10), 6));

        RankingActionWrapper action3 = new RankingActionWrapper(
                new RankingResultMapper(this, 2),
                1);

        // Each call adds another subscription, and earlier ones stay in disposables until they
        // finish or onCleared runs.
        disposables.add(pair.doOnNext(action3).subscribe());
    }
}
