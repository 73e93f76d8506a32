/*
 * Holds the account screen's state as Rx subjects fed by repository streams, with every
 * subscription gathered in one CompositeDisposable that onCleared empties. The constructor wires
 * three long-lived pipelines. The user stream and the migration list each pass through a
 * NotificationCallbackAdapter into a MineEventFunction kind. stateSubject is filtered, sampled
 * every 300 ms and flat-mapped to a Completable. The constructor then calls requestActOperation so
 * the activity-operation stream starts at once, while refresh, observeUser and
 * systemWarnDisplayOnly push further work whose results land in the subjects.
 */
package com.fentalix.app.ui.mine;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import app.provider3.ServiceLocator;
import com.fentalix.app.ui.library.ActOperationErrorHandler;

import com.fentalix.app.FunctionAdapter;
import com.fentalix.app.ui.feedback.submit.FeedbackMapper;
import com.fentalix.app.ui.message.NotificationCallbackAdapter;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.AppConfigRepository;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.ReaderRepository;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Completable;
import java.util.concurrent.TimeUnit;

public final class AccountCenterViewModel extends ViewModel
{
    public final ReaderRepository repository;
    public final ActivityDataSource userRepository;
    public final CoreDataRepository activityRepository;
    public final AppConfigRepository settingRepository;
    /**
     * Owns every subscription made here. clear() in onCleared disposes them but leaves the
     * container usable, so a later add still subscribes and keeps running.
     */
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    public final io.reactivex.subjects.BehaviorSubject refreshSubject;
    /**
     * A PublishSubject, so only ids pushed after the constructor's pipeline subscribes are seen;
     * since that happens in the constructor, every refresh call reaches it.
     */
    public final io.reactivex.subjects.PublishSubject stateSubject;
    public final io.reactivex.subjects.BehaviorSubject clickSubject;
    public final io.reactivex.subjects.BehaviorSubject loadSubject;
    public final io.reactivex.subjects.BehaviorSubject resultSubject;
    public final io.reactivex.subjects.PublishSubject errorSubject;
    public final io.reactivex.subjects.BehaviorSubject eventSubject;
    public int retryCount;
    /**
     * The user-stream subscription made by observeUser, kept apart from the others so a repeated
     * call can dispose the previous one before subscribing again.
     */
    public io.reactivex.disposables.Disposable disposable;

    public AccountCenterViewModel(ActivityDataSource userRepository, CoreDataRepository activityRepository, AppConfigRepository settingRepository, ReaderRepository repository)
    {
        this.userRepository = userRepository;
        this.activityRepository = activityRepository;
        this.settingRepository = settingRepository;
        this.repository = repository;
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.refreshSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.stateSubject = io.reactivex.subjects.PublishSubject.create();
        this.clickSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.loadSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.resultSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.PublishSubject.create();
        retryCount = ServiceLocator.INSTANCE.getUserId();
        this.eventSubject = io.reactivex.subjects.BehaviorSubject.create();

        // The user stream's values are handled only inside doOnNext, by MineEventFunction kind 1.
        // subscribe() with no arguments has no error handler, so a stream error goes to
        // RxJavaPlugins' global handler and this pipeline stops.
        Flowable activityFlow = userRepository.observeUser();
        MineEventFunction eventFunction = new MineEventFunction(this, 1);
        NotificationCallbackAdapter callbackAdapter = new NotificationCallbackAdapter(9, eventFunction);
        Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        this.compositeDisposable.add(activityFlow.doOnNext(callbackAdapter).subscribe());

        FeedbackMapper feedbackMapper = new FeedbackMapper(this);
        NotificationCallbackAdapter feedbackAdapter = new NotificationCallbackAdapter(12, feedbackMapper);
        // sample keeps only the latest id in each 300 ms window. For example, refresh calls at 0,
        // 100 and 250 ms give a single reload, carrying the 250 ms id, at the 300 ms tick.
        Observable debounced = this.stateSubject.filter(feedbackAdapter).sample(300L, TimeUnit.MILLISECONDS);
        MineEventFunction clickFunction = new MineEventFunction(this, 4);
        NotificationCallbackAdapter clickAdapter = new NotificationCallbackAdapter(14, clickFunction);
        // Each sampled id becomes a Completable from kind 4; flatMapCompletable lets them overlap,
        // and one failing Completable ends the whole pipeline.
        this.compositeDisposable.add(debounced.flatMapCompletable(clickAdapter).subscribe());

        // The migration list is handled the same way as the user stream, through kind 6.
        Flowable userFlow = userRepository.getMigrationList();
        MineEventFunction loadFunction = new MineEventFunction(this, 6);
        NotificationCallbackAdapter loadAdapter = new NotificationCallbackAdapter(16, loadFunction);
        this.compositeDisposable.add(userFlow.doOnNext(loadAdapter).subscribe());

        // Called only after all subjects exist, since its results are handed to MineEventFunction
        // together with this view model.
        requestActOperation();
    }

    /**
     * Subscribes to activity operation 19, sending results to MineEventFunction kind 0 and errors
     * to ActOperationErrorHandler. RequestMax asks for all items with no back-pressure limit. Each
     * call adds a new subscription to compositeDisposable and does not dispose an earlier one.
     */
    public final void requestActOperation()
    {
        Flowable observable = activityRepository.observeActOperation(19);
        MineEventFunction resultFunction = new MineEventFunction(this, 0);
        NotificationCallbackAdapter resultAdapter = new NotificationCallbackAdapter(13, resultFunction);

        ActOperationErrorHandler subscriber = ActOperationErrorHandler.INSTANCE;
        FunctionAdapter errorAdapter = new FunctionAdapter(12, subscriber);

        io.reactivex.disposables.Disposable subscription = observable.subscribe(resultAdapter, errorAdapter, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        compositeDisposable.add(subscription);
    }

    /** Asks for the user to be fetched again; stateSubject passes it on only while someone is signed in. */
    public final void refresh()
    {
        stateSubject.onNext(ServiceLocator.INSTANCE.getUserId());
    }

    /**
     * Sends the stored user, and each change of it, to refreshSubject (a later call replaces the earlier subscription),
     * and loads the menu rows into resultSubject (MineEventFunction kind 5).
     */
    public final void observeUser()
    {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = userRepository.observeUser().subscribe(refreshSubject::onNext);
        compositeDisposable.add(disposable);
        // The menu subscription is not kept in disposable, so each observeUser call adds another
        // one; its errors go to the empty consumer and are dropped.
        compositeDisposable.add(userRepository.motionMenu().subscribe(new NotificationCallbackAdapter(15, new MineEventFunction(this, 5)), Functions.emptyConsumer()));
    }

    /** Signed in means a positive user id, as the stateSubject filter counts it. */
    public final boolean isLogin()
    {
        return ServiceLocator.INSTANCE.getUserId() > 0;
    }

    @Override
    public final void onCleared()
    {
        // Uses clear rather than dispose: all current subscriptions stop, but the container still
        // accepts new ones.
        compositeDisposable.clear();
    }

    /** The app settings the screen reads (guides still to show), the same repository as settingRepository. */
    public final AppConfigRepository getSettingInteractor()
    {
        return settingRepository;
    }

    /**
     * Fetches the system warning and shows it on eventSubject (MineEventFunction kind 7, a failure
     * through kind 8); it is only displayed, nothing is stored.
     */
    public final void systemWarnDisplayOnly()
    {
        MineEventFunction resultFunction = new MineEventFunction(this, 7);
        MineEventFunction errorFunction = new MineEventFunction(this, 8);
        // Each call adds a new one-shot subscription. Because both handlers are given, a failure
        // reaches kind 8 instead of the global error handler.
        compositeDisposable.add(settingRepository.requestSystemWarn().subscribe(resultFunction::invoke, errorFunction::invoke));
    }
}
