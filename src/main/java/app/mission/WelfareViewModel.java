/*
 * Builds several RxJava pipelines when constructed and keeps every subscription in one
 * CompositeDisposable, which onCleared clears. Input subjects (actionSubject, claimRequests,
 * welfareResult) and the user stream of the ActivityDataSource each pass through a mapping step
 * made from a MissionActionHandler in one mode. Each result then goes to a second handler mode as
 * a side effect. Welfare data loads once from the constructor. Share info loads only when
 * loadShareInfo is called, and it first pushes a loading state to signInEvents.
 */
package app.mission;

import androidx.lifecycle.ViewModel;

import com.elritix.data.ActionDispatcher;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.ModelMapper2;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BenefitsModel;
import com.elritix.data.network.model.WelfareSignModel;

import app.quasalix.TaggedCallback;

import group.deny.h5.DelegatingCallback;
import group.deny.h5.StepDispatcher;

import io.reactivex.Flowable;
import com.fentalix.app.FunctionAdapter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.concurrent.TimeUnit;

import app.network.rx.ErrorResolver;
import app.network.ApiService;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import app.resource.ComponentResource;
import resource.LoadingState;

public final class WelfareViewModel extends ViewModel {
    public final CoreDataRepository repository;
    public final ReaderRepository readerRepository;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final BehaviorSubject refreshTrigger;
    public final PublishSubject actionSubject;
    public final PublishSubject benefitsState;
    public final PublishSubject claimRequests;
    public final PublishSubject signInResult;
    public final PublishSubject loadTrigger;
    public final PublishSubject welfareResult;
    public final BehaviorSubject benefitsEvents;
    public final PublishSubject signInEvents;
    public final PublishSubject signInError;

    public WelfareViewModel(CoreDataRepository repository, ActivityDataSource activityDataSource, ReaderRepository readerRepository) {
        this.repository = repository;
        this.readerRepository = readerRepository;
        // The container is created before loadWelfareData runs two lines below, because that
        // method adds its subscription to it and would fail on a null field.
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.refreshTrigger = BehaviorSubject.create();
        this.actionSubject = PublishSubject.create();
        this.benefitsState = PublishSubject.create();
        this.claimRequests = PublishSubject.create();
        this.signInResult = PublishSubject.create();
        this.loadTrigger = PublishSubject.create();
        this.welfareResult = PublishSubject.create();
        this.benefitsEvents = BehaviorSubject.create();
        this.signInEvents = PublishSubject.create();
        this.signInError = PublishSubject.create();
        loadWelfareData();
        MissionActionHandler actionHandler = new MissionActionHandler(this, 2);
        DelegatingCallback actionMapper = new DelegatingCallback(actionHandler, 26);
        // flatMapSingle subscribes to each action's Single at once, so results can come out in
        // completion order rather than in the order the actions were sent.
        Observable actionStream = actionSubject.flatMapSingle(actionMapper);
        MissionActionHandler actionResultHandler = new MissionActionHandler(this, 3);
        DelegatingCallback actionResultCallback = new DelegatingCallback(actionResultHandler, 27);
        Consumer defaultHandler = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // The subscribe call has no consumer, so all handling of a result happens in the doOnNext
        // callback, handler mode 3.
        this.disposables.add(actionStream.doOnNext(actionResultCallback).subscribe());
        // Clicks closer together than 300 ms are handled once
        Observable throttledClicks = claimRequests.sample(300L, TimeUnit.MILLISECONDS);
        MissionActionHandler clickHandler = new MissionActionHandler(this, 4);
        DelegatingCallback clickMapper = new DelegatingCallback(clickHandler, 28);
        // sample passes on only the latest request of each 300 ms window and drops the earlier
        // ones. A window with no request emits nothing.
        Observable clickStream = throttledClicks.flatMapSingle(clickMapper);
        MissionActionHandler clickResultHandler = new MissionActionHandler(this, 5);
        DelegatingCallback clickResultCallback = new DelegatingCallback(clickResultHandler, 29);
        this.disposables.add(clickStream.doOnNext(clickResultCallback).subscribe());
        // Every user emission from the activity data source goes to handler mode 0 through
        // FunctionAdapter mode 0.
        Flowable activityChanges = activityDataSource.observeUser();
        MissionActionHandler activityHandler = new MissionActionHandler(this, 0);
        FunctionAdapter activityConsumer = new FunctionAdapter(activityHandler, 0);
        this.disposables.add(activityChanges.doOnNext(activityConsumer).subscribe());
        // Claims go through FunctionAdapter mode 10. Their results go to handler mode 1.
        MissionActionHandler claimHandler = new MissionActionHandler(this, 9);
        FunctionAdapter claimMapper = new FunctionAdapter(claimHandler, 10);
        // Each value pushed to welfareResult starts its own Single, so several claims can be in
        // flight at once.
        Observable claimStream = welfareResult.flatMapSingle(claimMapper);
        MissionActionHandler claimResultHandler = new MissionActionHandler(this, 1);
        DelegatingCallback claimResultCallback = new DelegatingCallback(claimResultHandler, 25);
        this.disposables.add(claimStream.doOnNext(claimResultCallback).subscribe());
    }

    @Override
    public final void onCleared() {
        // clear disposes every pipeline built here and in the load methods. The container stays
        // usable, so a later load call still adds its subscription.
        this.disposables.clear();
    }

    public final void loadShareInfo() {
        ComponentResource loading = new ComponentResource(LoadingState.instance, null);
        // The loading state goes out before the request is made, so observers of signInEvents see
        // it before any result or error.
        signInEvents.onNext(loading);
        Single shareInfo = readerRepository.getShareInfo(2, 0);
        MissionActionHandler successHandler = new MissionActionHandler(this, 6);
        FunctionAdapter successConsumer = new FunctionAdapter(successHandler, 6);
        // A successful share-info result goes to handler mode 6 and an error goes to handler mode
        // 7. Neither result is returned to the caller.
        Single withSuccess = shareInfo.doOnSuccess(successConsumer);
        MissionActionHandler errorHandler = new MissionActionHandler(this, 7);
        FunctionAdapter errorConsumer = new FunctionAdapter(errorHandler, 7);
        io.reactivex.disposables.Disposable subscription = withSuccess.doOnError(errorConsumer).subscribe();
        disposables.add(subscription);
    }

    /**
     * Fetches the continued-sign list and the daily benefits as two separate requests. Both are
     * mapped and then combined into one value by Single.zip.
     */
    public final void loadWelfareData() {
        CoreDataRepository repository = this.repository;
        // The request comes from the ApiService that backs the repository's remote store. It only
        // runs once the zipped Single below is subscribed.
        Single<WelfareSignModel> fetchContinuedSignList = ((ApiService) repository.coreStore.remote.api).getWelfareSignList();
        kotlin.Lazy shared = ErrorResolver.INSTANCE.getMoshi();
        Function1 signCheck = androidx.room.util.SharedHelpers.resolvedErrorResume(fetchContinuedSignList);
        FunctionAdapter signStep = new FunctionAdapter(signCheck, 25);
        // On an error, the function from SharedHelpers.resolvedErrorResume, wrapped as
        // FunctionAdapter mode 25, supplies the Single to continue with. The benefits request at
        // 193 gets the same handling.
        io.reactivex.Single checkedSign = fetchContinuedSignList.onErrorResumeNext(signStep);
        ModelMapper2 signMapper = new ModelMapper2(4);
        ActionDispatcher signConverter = new ActionDispatcher(9, signMapper);
        io.reactivex.Single mappedSign = checkedSign.map(signConverter);
        Single<BenefitsModel> fetchDailyWelfareReuse = ((ApiService) repository.coreStore.remote.api).getDailyReuseBenefits();
        Function1 benefitsCheck = androidx.room.util.SharedHelpers.resolvedErrorResume(fetchDailyWelfareReuse);
        FunctionAdapter benefitsStep = new FunctionAdapter(benefitsCheck, 25);
        io.reactivex.Single checkedBenefits = fetchDailyWelfareReuse.onErrorResumeNext(benefitsStep);
        ModelMapper2 benefitsMapper = new ModelMapper2(14);
        ActionDispatcher benefitsConverter = new ActionDispatcher(25, benefitsMapper);
        // zip waits for both mapped results and hands them to TaggedCallback mode 20. If either
        // side still fails after its error-resume step, the zipped Single fails and the error goes
        // on to onErrorReturn.
        Single zipped = Single.zip(mappedSign, checkedBenefits.map(benefitsConverter), new TaggedCallback(20));
        StepDispatcher combineStep = new StepDispatcher(14);
        FunctionAdapter combineMapper = new FunctionAdapter(combineStep, 8);
        io.reactivex.Single combined = zipped.map(combineMapper);
        TaggedCallback fallback = new TaggedCallback(22);
        // The combined value is paired with TaggedCallback mode 22 before it reaches handler mode
        // 8.
        Single withFallback = combined.onErrorReturn(fallback);
        MissionActionHandler welfareHandler = new MissionActionHandler(this, 8);
        FunctionAdapter welfareConsumer = new FunctionAdapter(welfareHandler, 9);
        // Because onErrorReturn turns a failure into a success value, handler mode 8 runs both for
        // a real result and for the fallback.
        io.reactivex.disposables.Disposable subscription = withFallback.doOnSuccess(welfareConsumer).subscribe();
        disposables.add(subscription);
    }
}
