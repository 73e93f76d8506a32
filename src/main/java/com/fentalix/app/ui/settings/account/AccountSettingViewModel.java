package com.fentalix.app.ui.settings.account;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.bookdetail.index.IndexActionHandler;
import com.fentalix.app.ui.library.LibraryCallbackDispatcher;
import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.search.hint.HintActionRouter;
import com.elritix.data.ActivityDataSource;

import app.network.ApiService;
import app.data.Counter;
import data.EmptyConsumer;
import app.network.rx.ErrorResolver;
import emailchange.DelegatingCallback;
import reactive.Call;
import reactive.Completable;
import remote.RemoteSource;
import app.resource.ComponentResource;
import resource.LoadingState;

import io.reactivex.internal.operators.flowable.h0_2;
import io.reactivex.internal.operators.flowable.n_2;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.v_2;

/**
 * Holds account binding for the settings screen and publishes results through subjects. Every
 * subscription is added to disposables, so d() ends all of them at once.
 */
public final class AccountSettingViewModel extends ViewModel {
    public final ActivityDataSource activityDataSource;
    public final io.reactivex.disposables.a_2 disposables;
    public final io.reactivex.subjects.f_2 stateSubject;
    public final io.reactivex.subjects.f_2 errorSubject;
    public final io.reactivex.subjects.f_2 successSubject;
    public final io.reactivex.subjects.c_2 eventSubject;
    /**
     * Starts as an empty list rather than null, so readers can iterate before the first list
     * arrives.
     */
    public List accounts;

    public AccountSettingViewModel(ActivityDataSource activityDataSource) {
        this.activityDataSource = activityDataSource;
        disposables = new io.reactivex.disposables.a_2();
        this.stateSubject = new io.reactivex.subjects.f_2();
        errorSubject = new io.reactivex.subjects.f_2();
        successSubject = new io.reactivex.subjects.f_2();
        eventSubject = new io.reactivex.subjects.c_2();
        accounts = EmptyList.INSTANCE;
        // The account list is loaded once at creation, and the result goes to successSubject
        // through kind 1.
        io.reactivex.internal.operators.single.f_2 accountList = activityDataSource.accountList();
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(this, 1);
        HintActionRouter hintActionRouter = new HintActionRouter(subscriptionCallback, 18);
        disposables.b(new io.reactivex.internal.operators.single.e_2(accountList, hintActionRouter, 1).f());
        // Each User emitted here is forwarded to eventSubject through kind 0.
        h0_2 userFlowable = activityDataSource.getUser();
        SubscriptionCallback subscriptionCallback2 = new SubscriptionCallback(this, 0);
        HintActionRouter hintActionRouter2 = new HintActionRouter(subscriptionCallback2, 17);
        EmptyConsumer emptyConsumer = io.reactivex.internal.functions.b_2.d;
        io.reactivex.internal.functions.a_2 emptyAction = io.reactivex.internal.functions.b_2.c;
        disposables.b(new n_2(userFlowable, hintActionRouter2, emptyConsumer, emptyAction).d());
    }

    @Override
    public final void d() {
        disposables.e();
    }

    /**
     * Loading is published before the request is built, so progress shows even if the call fails
     * at once.
     */
    public final void loginWithSns(String token, String platform, boolean isIdToken) {
        ComponentResource loading = new ComponentResource(LoadingState.instance);
        stateSubject.onNext(loading);
        ActivityDataSource activityDataSource = this.activityDataSource;
        RemoteSource remote = activityDataSource.dataStore.remote;
        Map map = v_2.I(new Pair<>("sns_platform", platform));
        // For google, isIdToken picks the key, and every other platform sends access_token.
        // Example: platform "google", token "t", isIdToken false gives {sns_platform=google,
        // code=t}.
        if ("google".equals(platform)) {
            map.put(isIdToken ? "id_token" : "code", token);
        } else {
            map.put("access_token", token);
        }
        Call<Object> bindSns = ((ApiService) remote.api).bindSns(map);
        io.reactivex.internal.operators.completable.c_2 completable = new io.reactivex.internal.operators.completable.c_2(bindSns, 2);
        kotlin.c_2 moshi = ErrorResolver.moshi;
        Counter counter = new Counter(25);
        DelegatingCallback delegatingCallback = new DelegatingCallback(counter, 24);
        Completable mapped = new io.reactivex.internal.operators.completable.d_2(completable, delegatingCallback, 1);
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(this, 2);
        // Errors reach stateSubject through kind 2; on completion the list is reloaded with
        // bound=true.
        io.reactivex.disposables.b_2 subscribe = mapped.d(new HintActionRouter(subscriptionCallback, 19)).c(new BindStateAction(this, 0)).e();
        disposables.b(subscribe);
    }

    /**
     * Re-fetches the account list after a bind or unbind, and passes bound on to the handler that
     * receives the mapped list.
     */
    public final void updateBindState(boolean bound) {
        io.reactivex.internal.operators.single.f_2 accountList = this.activityDataSource.accountList();
        ResultMapper resultMapper = new ResultMapper(13);
        HintActionRouter hintActionRouter = new HintActionRouter(resultMapper, 15);
        io.reactivex.internal.operators.single.f_2 mapped = new io.reactivex.internal.operators.single.f_2(accountList, hintActionRouter, 2);
        LibraryCallbackDispatcher libraryCallbackDispatcher = new LibraryCallbackDispatcher(19);
        io.reactivex.internal.operators.single.i doOnSuccess = new io.reactivex.internal.operators.single.i(mapped, libraryCallbackDispatcher, null);
        IndexActionHandler indexActionHandler = new IndexActionHandler(bound, this, 3);
        HintActionRouter hintActionRouter2 = new HintActionRouter(indexActionHandler, 16);
        io.reactivex.disposables.b_2 subscribe = new io.reactivex.internal.operators.single.e_2(doOnSuccess, hintActionRouter2, 1).f();
        disposables.b(subscribe);
    }
}
