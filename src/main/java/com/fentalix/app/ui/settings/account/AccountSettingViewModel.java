/*
 * Holds account-binding state for the account settings screen and exposes it as Rx subjects.
 * successSubject carries account lists, eventSubject the latest user, stateSubject the progress
 * and errors of binding, and errorSubject those of unbinding. The constructor starts two
 * subscriptions at once: one loads the account list and one follows user changes. loginWithSns and
 * unbindAccount each post a loading state, call the API through activityDataSource's remote
 * source, and on completion call updateBindState with true or false through BindStateAction. Every
 * subscription goes into disposables, which onCleared clears.
 */
package com.fentalix.app.ui.settings.account;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.bookdetail.index.IndexActionHandler;
import com.fentalix.app.ui.library.LibraryCallbackDispatcher;
import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.search.hint.HintActionRouter;
import com.elritix.data.ActivityDataSource;

import app.network.ApiService;
import com.elritix.data.network.request.SnsModel;
import app.data.Counter;
import io.reactivex.functions.Consumer;
import app.network.rx.ErrorResolver;
import emailchange.DelegatingCallback;
import io.reactivex.Single;
import io.reactivex.Completable;
import remote.RemoteSource;
import app.resource.ComponentResource;
import resource.LoadingState;

import io.reactivex.Flowable;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class AccountSettingViewModel extends ViewModel {
    public final ActivityDataSource activityDataSource;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.subjects.PublishSubject<ComponentResource> stateSubject;
    public final io.reactivex.subjects.PublishSubject<ComponentResource> errorSubject;
    public final io.reactivex.subjects.PublishSubject<List<app.model.AccountList>> successSubject;
    /**
     * A BehaviorSubject keeps the last User, so an observer that subscribes later still receives
     * the current one at once.
     */
    public final io.reactivex.subjects.BehaviorSubject<app.model.User> eventSubject;
    public List accounts;

    public AccountSettingViewModel(ActivityDataSource activityDataSource) {
        this.activityDataSource = activityDataSource;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.stateSubject = io.reactivex.subjects.PublishSubject.create();
        errorSubject = io.reactivex.subjects.PublishSubject.create();
        successSubject = io.reactivex.subjects.PublishSubject.create();
        eventSubject = io.reactivex.subjects.BehaviorSubject.create();
        accounts = EmptyList.INSTANCE;
        // The initial load hands its BindAccount to SubscriptionCallback kind 1, wrapped in
        // HintActionRouter, which publishes the account list to successSubject.
        io.reactivex.Single accountList = activityDataSource.accountList();
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(this, 1);
        HintActionRouter hintActionRouter = new HintActionRouter(subscriptionCallback, 18);
        disposables.add(accountList.doOnSuccess(hintActionRouter).subscribe());
        // Each user emitted by observeUser goes to SubscriptionCallback kind 0, which pushes it
        // into eventSubject.
        Flowable userFlowable = activityDataSource.observeUser();
        SubscriptionCallback subscriptionCallback2 = new SubscriptionCallback(this, 0);
        HintActionRouter hintActionRouter2 = new HintActionRouter(subscriptionCallback2, 17);
        Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        disposables.add(userFlowable.doOnNext(hintActionRouter2).subscribe());
    }

    @Override
    public final void onCleared() {
        // clear() disposes every held subscription and leaves the container reusable, so pending
        // requests stop delivering results.
        disposables.clear();
    }

    public final void loginWithSns(String token, String platform, boolean isIdToken) {
        ComponentResource loading = new ComponentResource(LoadingState.instance, null);
        stateSubject.onNext(loading);
        ActivityDataSource activityDataSource = this.activityDataSource;
        RemoteSource remote = activityDataSource.dataStore.remote;
        // A linked map keeps sns_platform first. For example, "google" with isIdToken false gives
        // {sns_platform=google, code=token}, and with isIdToken true the key is id_token instead.
        // Any other platform sends the token as access_token and ignores isIdToken.
        Map map = MapsKt.linkedMapOf(new Pair<>("sns_platform", platform));
        if ("google".equals(platform)) {
            map.put(isIdToken ? "id_token" : "code", token);
        } else {
            map.put("access_token", token);
        }
        Single<Object> bindSns = ((ApiService) remote.api).bindSns(map);
        io.reactivex.Completable completable = io.reactivex.Completable.fromSingle(bindSns);
        kotlin.Lazy moshi = ErrorResolver.INSTANCE.getMoshi();
        Counter counter = new Counter(25);
        DelegatingCallback delegatingCallback = new DelegatingCallback(counter, 24);
        Completable mapped = completable.onErrorResumeNext((io.reactivex.functions.Function) delegatingCallback);
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(this, 2);
        // Errors reach stateSubject through SubscriptionCallback kind 2, and completion runs
        // BindStateAction kind 0, which reloads with bound=true.
        io.reactivex.disposables.Disposable subscribe = mapped.doOnError(new HintActionRouter(subscriptionCallback, 19)).doOnComplete(new BindStateAction(this, 0)).subscribe();
        disposables.add(subscribe);
    }

    /**
     * Unbinds the platform's account. Progress and errors go to errorSubject (kind 3), as the
     * unbind dialog's own listener sends them; on completion the list is reloaded with bound=false.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void unbindAccount(String platform) {
        errorSubject.onNext(new ComponentResource(LoadingState.instance, null));
        RemoteSource remote = activityDataSource.dataStore.remote;
        io.reactivex.Completable completable = io.reactivex.Completable.fromSingle(((ApiService) remote.api).cancelSns(new SnsModel(platform)));
        io.reactivex.Completable mapped = completable.onErrorResumeNext((io.reactivex.functions.Function) new DelegatingCallback(new Counter(25), 24));
        // doOnComplete sits before onErrorComplete, so a failed unbind publishes its error once,
        // then ends as a completion without triggering the reload.
        disposables.add(mapped.doOnError((io.reactivex.functions.Consumer) new HintActionRouter(new SubscriptionCallback(this, 3), 20))
                .doOnComplete(new BindStateAction(this, 1)).onErrorComplete().subscribe());
    }

    /**
     * Reloads the account list, maps it through ResultMapper, and passes the result with bound to
     * IndexActionHandler kind 3. onErrorReturn swaps a failed load or map for
     * LibraryCallbackDispatcher's value, so the success step runs on failure too.
     */
    public final void updateBindState(boolean bound) {
        io.reactivex.Single accountList = this.activityDataSource.accountList();
        ResultMapper resultMapper = new ResultMapper(13);
        HintActionRouter hintActionRouter = new HintActionRouter(resultMapper, 15);
        io.reactivex.Single mapped = accountList.map(hintActionRouter);
        LibraryCallbackDispatcher libraryCallbackDispatcher = new LibraryCallbackDispatcher(19);
        io.reactivex.Single doOnSuccess = mapped.onErrorReturn(libraryCallbackDispatcher);
        IndexActionHandler indexActionHandler = new IndexActionHandler(bound, this, 3);
        HintActionRouter hintActionRouter2 = new HintActionRouter(indexActionHandler, 16);
        io.reactivex.disposables.Disposable subscribe = doOnSuccess.doOnSuccess(hintActionRouter2).subscribe();
        disposables.add(subscribe);
    }
}
