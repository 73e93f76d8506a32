package app.mission;

import androidx.lifecycle.ViewModel;

import com.elritix.data.ActionDispatcher;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.ModelMapper2;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BenefitsModel;
import com.elritix.data.network.model.WelfareSignModel;

import combine.CombineFunction;

import group.deny.h5.DelegatingCallback;
import group.deny.h5.StepDispatcher;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.observable.b0_2;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.concurrent.TimeUnit;

import mapping.MapperStep;
import app.network.ApiService;
import reactive.Call;
import rx.EventHandler;
import rx.ResponseMapper;
import app.resource.ComponentResource;
import resource.LoadingState;
import support.Globals;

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
        // The welfare load starts here, before the action, click, activity and claim streams below
        // are subscribed.
        loadWelfareData();
        // Each stream pairs a MissionActionHandler mode with a callback. Every subscription goes
        // into disposables so that onCleared can release them together.
        MissionActionHandler actionHandler = new MissionActionHandler(this, 2);
        DelegatingCallback actionMapper = new DelegatingCallback(actionHandler, 26);
        Observable actionStream = actionSubject.flatMapSingle(actionMapper);
        MissionActionHandler actionResultHandler = new MissionActionHandler(this, 3);
        DelegatingCallback actionResultCallback = new DelegatingCallback(actionResultHandler, 27);
        EventHandler defaultHandler = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        this.disposables.add(actionStream.doOnNext(actionResultCallback).subscribe());
        // Clicks closer together than 300 ms are handled once
        b0_2 throttledClicks = claimRequests.f(300L, TimeUnit.MILLISECONDS);
        MissionActionHandler clickHandler = new MissionActionHandler(this, 4);
        DelegatingCallback clickMapper = new DelegatingCallback(clickHandler, 28);
        Observable clickStream = throttledClicks.flatMapSingle(clickMapper);
        MissionActionHandler clickResultHandler = new MissionActionHandler(this, 5);
        DelegatingCallback clickResultCallback = new DelegatingCallback(clickResultHandler, 29);
        this.disposables.add(clickStream.doOnNext(clickResultCallback).subscribe());
        // Activity changes come from the data source rather than a subject in this class, so this
        // subscription lives as long as the view model.
        Flowable activityChanges = activityDataSource.observeChanges();
        MissionActionHandler activityHandler = new MissionActionHandler(this, 0);
        ActionConsumer activityConsumer = new ActionConsumer(activityHandler, 0);
        this.disposables.add(activityChanges.doOnNext(activityConsumer).subscribe());
        // Claims go through ActionConsumer mode 10. Their results go to handler mode 1.
        MissionActionHandler claimHandler = new MissionActionHandler(this, 9);
        ActionConsumer claimMapper = new ActionConsumer(claimHandler, 10);
        Observable claimStream = welfareResult.flatMapSingle(claimMapper);
        MissionActionHandler claimResultHandler = new MissionActionHandler(this, 1);
        DelegatingCallback claimResultCallback = new DelegatingCallback(claimResultHandler, 25);
        this.disposables.add(claimStream.doOnNext(claimResultCallback).subscribe());
    }

    @Override
    public final void onCleared() {
        // This releases every subscription added to disposables, including loads still in flight.
        this.disposables.clear();
    }

    /**
     * Observers get the loading state first and the share result afterwards.
     */
    public final void loadShareInfo() {
        ComponentResource loading = new ComponentResource(LoadingState.instance);
        signInEvents.onNext(loading);
        Call shareInfo = readerRepository.getShareInfo(2, 0);
        // Handler mode 6 takes the fetched share info, and mode 7 takes the failure.
        MissionActionHandler successHandler = new MissionActionHandler(this, 6);
        ActionConsumer successConsumer = new ActionConsumer(successHandler, 6);
        Single withSuccess = shareInfo.doOnSuccess(successConsumer);
        MissionActionHandler errorHandler = new MissionActionHandler(this, 7);
        ActionConsumer errorConsumer = new ActionConsumer(errorHandler, 7);
        io.reactivex.disposables.Disposable subscription = withSuccess.doOnError(errorConsumer).subscribe();
        // Each call adds its own subscription. Earlier ones stay in disposables until onCleared.
        disposables.add(subscription);
    }

    /**
     * Fetches the continued-sign list and the daily benefits as two separate requests. Both are
     * mapped and then combined into one value by Call.zip.
     */
    public final void loadWelfareData() {
        CoreDataRepository repository = this.repository;
        Call<WelfareSignModel> fetchContinuedSignList = ((ApiService) repository.coreStore.remote.api).fetchContinuedSignList();
        kotlin.c_2 shared = Globals.shared;
        // Each response is first checked by a ResponseMapper step and only then converted to the
        // model. The order check-then-map matters.
        ResponseMapper signCheck = androidx.room.util.e_2.t(fetchContinuedSignList);
        MapperStep signStep = new MapperStep(signCheck, 25);
        io.reactivex.Single checkedSign = fetchContinuedSignList.onErrorResumeNext(signStep);
        ModelMapper2 signMapper = new ModelMapper2(4);
        ActionDispatcher signConverter = new ActionDispatcher(9, signMapper);
        io.reactivex.Single mappedSign = checkedSign.map(signConverter);
        Call<BenefitsModel> fetchDailyWelfareReuse = ((ApiService) repository.coreStore.remote.api).fetchDailyWelfareReuse();
        ResponseMapper benefitsCheck = androidx.room.util.e_2.t(fetchDailyWelfareReuse);
        MapperStep benefitsStep = new MapperStep(benefitsCheck, 25);
        io.reactivex.Single checkedBenefits = fetchDailyWelfareReuse.onErrorResumeNext(benefitsStep);
        ModelMapper2 benefitsMapper = new ModelMapper2(14);
        ActionDispatcher benefitsConverter = new ActionDispatcher(25, benefitsMapper);
        // The zipped value needs both requests to produce a result.
        Call zipped = Call.zip(mappedSign, checkedBenefits.map(benefitsConverter), new CombineFunction(20));
        StepDispatcher combineStep = new StepDispatcher(14);
        ActionConsumer combineMapper = new ActionConsumer(combineStep, 8);
        io.reactivex.Single combined = zipped.map(combineMapper);
        CombineFunction fallback = new CombineFunction(22);
        // The combined value is paired with CombineFunction mode 22 before it reaches handler mode
        // 8.
        Single withFallback = combined.onErrorReturn(fallback);
        MissionActionHandler welfareHandler = new MissionActionHandler(this, 8);
        ActionConsumer welfareConsumer = new ActionConsumer(welfareHandler, 9);
        io.reactivex.disposables.Disposable subscription = withFallback.doOnSuccess(welfareConsumer).subscribe();
        disposables.add(subscription);
    }
}
