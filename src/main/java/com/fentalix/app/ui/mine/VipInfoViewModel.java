/*
 * Keeps VIP information for the screen. A keyed stream for "user_detail_vip_info", built by a
 * ProviderFactory over the user repository, feeds MineSubscriptionFunction kind 1. Requests pushed
 * into vipInfoSubject are sampled every 250 ms and flat-mapped to Completables through kind 0.
 * Both subscriptions live in one CompositeDisposable that onCleared empties.
 */
package com.fentalix.app.ui.mine;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import app.network.rx.KeyedStreams;
import app.reader.ProviderFactory;

import com.elritix.data.ActivityDataSource;
import com.fentalix.app.FunctionAdapter;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Completable;
import java.util.concurrent.TimeUnit;

public final class VipInfoViewModel extends ViewModel
{
    public final io.reactivex.subjects.BehaviorSubject vipSubject;
    public final io.reactivex.subjects.PublishSubject vipInfoSubject;
    public final ActivityDataSource userRepository;
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public VipInfoViewModel(ActivityDataSource userRepository)
    {
        this.userRepository = userRepository;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.vipSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.vipInfoSubject = io.reactivex.subjects.PublishSubject.create();

        Flowable vipFlow = KeyedStreams.INSTANCE.observeKey("user_detail_vip_info", new ProviderFactory(userRepository, 24));
        MineSubscriptionFunction subscriptionFunction = new MineSubscriptionFunction(this, 1);
        FunctionAdapter dispatchListener = new FunctionAdapter(subscriptionFunction, 11);
        Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        this.compositeDisposable.add(vipFlow.doOnNext(dispatchListener).subscribe());

        // Only the last value pushed within each 250 ms window is used; for example, pushes at 10
        // ms and 200 ms give one reload at the 250 ms tick. A failing Completable ends this
        // pipeline, and later pushes are then ignored.
        Observable debounced = this.vipInfoSubject.sample(250L, TimeUnit.MILLISECONDS);
        MineSubscriptionFunction refreshFunction = new MineSubscriptionFunction(this, 0);
        FunctionAdapter refreshListener = new FunctionAdapter(refreshFunction, 10);
        this.compositeDisposable.add(debounced.flatMapCompletable(refreshListener).subscribe());
    }

    @Override
    public final void onCleared()
    {
        this.compositeDisposable.clear();
    }
}
