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

import io.reactivex.internal.operators.flowable.h0_2;
import io.reactivex.internal.operators.flowable.n_2;
import io.reactivex.internal.operators.observable.b0_2;
import io.reactivex.internal.operators.observable.k_2;
import io.reactivex.internal.operators.observable.o_2;
import io.reactivex.internal.operators.single.e_2;
import io.reactivex.internal.operators.single.i;
import io.reactivex.subjects.c_2;
import io.reactivex.subjects.f_2;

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
    public final io.reactivex.disposables.a_2 disposables;
    public final c_2 eventSubject;
    public final f_2 actionSubject;
    public final f_2 stateSubject;
    public final f_2 clickSubject;
    public final f_2 infoSubject;
    public final f_2 dataSubject;
    public final f_2 claimSubject;
    public final c_2 shareResultSubject;
    public final f_2 shareStateSubject;
    public final f_2 resultSubject;

    public WelfareViewModel(CoreDataRepository repository, ActivityDataSource activityDataSource, ReaderRepository readerRepository) {
        this.repository = repository;
        this.readerRepository = readerRepository;
        this.disposables = new io.reactivex.disposables.a_2();
        this.eventSubject = new c_2();
        this.actionSubject = new f_2();
        this.stateSubject = new f_2();
        this.clickSubject = new f_2();
        this.infoSubject = new f_2();
        this.dataSubject = new f_2();
        this.claimSubject = new f_2();
        this.shareResultSubject = new c_2();
        this.shareStateSubject = new f_2();
        this.resultSubject = new f_2();
        // The welfare load starts here, before the action, click, activity and claim streams below
        // are subscribed.
        loadWelfareData();
        // Each stream pairs a MissionActionHandler mode with a callback. Every subscription goes
        // into disposables so that onCleared can release them together.
        MissionActionHandler actionHandler = new MissionActionHandler(this, 2);
        DelegatingCallback actionMapper = new DelegatingCallback(actionHandler, 26);
        o_2 actionStream = new o_2(actionSubject, actionMapper, 1);
        MissionActionHandler actionResultHandler = new MissionActionHandler(this, 3);
        DelegatingCallback actionResultCallback = new DelegatingCallback(actionResultHandler, 27);
        EventHandler defaultHandler = io.reactivex.internal.functions.b_2.d;
        io.reactivex.internal.functions.a_2 defaultAction = io.reactivex.internal.functions.b_2.c;
        this.disposables.b(new k_2(actionStream, actionResultCallback, defaultHandler, defaultAction).c());
        // Clicks closer together than 300 ms are handled once
        b0_2 throttledClicks = clickSubject.f(300L, TimeUnit.MILLISECONDS);
        MissionActionHandler clickHandler = new MissionActionHandler(this, 4);
        DelegatingCallback clickMapper = new DelegatingCallback(clickHandler, 28);
        o_2 clickStream = new o_2(throttledClicks, clickMapper, 1);
        MissionActionHandler clickResultHandler = new MissionActionHandler(this, 5);
        DelegatingCallback clickResultCallback = new DelegatingCallback(clickResultHandler, 29);
        this.disposables.b(new k_2(clickStream, clickResultCallback, defaultHandler, defaultAction).c());
        // Activity changes come from the data source rather than a subject in this class, so this
        // subscription lives as long as the view model.
        h0_2 activityChanges = activityDataSource.observeChanges();
        MissionActionHandler activityHandler = new MissionActionHandler(this, 0);
        ActionConsumer activityConsumer = new ActionConsumer(activityHandler, 0);
        this.disposables.b(new n_2(activityChanges, activityConsumer, defaultHandler, defaultAction).d());
        // Claims go through ActionConsumer mode 10. Their results go to handler mode 1.
        MissionActionHandler claimHandler = new MissionActionHandler(this, 9);
        ActionConsumer claimMapper = new ActionConsumer(claimHandler, 10);
        o_2 claimStream = new o_2(claimSubject, claimMapper, 1);
        MissionActionHandler claimResultHandler = new MissionActionHandler(this, 1);
        DelegatingCallback claimResultCallback = new DelegatingCallback(claimResultHandler, 25);
        this.disposables.b(new k_2(claimStream, claimResultCallback, defaultHandler, defaultAction).c());
    }

    @Override
    public final void onCleared() {
        // This releases every subscription added to disposables, including loads still in flight.
        this.disposables.e();
    }

    /**
     * Observers get the loading state first and the share result afterwards.
     */
    public final void loadShareInfo() {
        ComponentResource loading = new ComponentResource(LoadingState.instance);
        shareStateSubject.onNext(loading);
        Call shareInfo = readerRepository.getShareInfo(2, 0);
        // Handler mode 6 takes the fetched share info, and mode 7 takes the failure.
        MissionActionHandler successHandler = new MissionActionHandler(this, 6);
        ActionConsumer successConsumer = new ActionConsumer(successHandler, 6);
        e_2 withSuccess = new e_2(shareInfo, successConsumer, 1);
        MissionActionHandler errorHandler = new MissionActionHandler(this, 7);
        ActionConsumer errorConsumer = new ActionConsumer(errorHandler, 7);
        io.reactivex.disposables.b_2 subscription = new e_2(withSuccess, errorConsumer, 0).f();
        // Each call adds its own subscription. Earlier ones stay in disposables until onCleared.
        disposables.b(subscription);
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
        io.reactivex.internal.operators.single.f_2 checkedSign = new io.reactivex.internal.operators.single.f_2(fetchContinuedSignList, signStep, 1);
        ModelMapper2 signMapper = new ModelMapper2(4);
        ActionDispatcher signConverter = new ActionDispatcher(9, signMapper);
        io.reactivex.internal.operators.single.f_2 mappedSign = new io.reactivex.internal.operators.single.f_2(checkedSign, signConverter, 2);
        Call<BenefitsModel> fetchDailyWelfareReuse = ((ApiService) repository.coreStore.remote.api).fetchDailyWelfareReuse();
        ResponseMapper benefitsCheck = androidx.room.util.e_2.t(fetchDailyWelfareReuse);
        MapperStep benefitsStep = new MapperStep(benefitsCheck, 25);
        io.reactivex.internal.operators.single.f_2 checkedBenefits = new io.reactivex.internal.operators.single.f_2(fetchDailyWelfareReuse, benefitsStep, 1);
        ModelMapper2 benefitsMapper = new ModelMapper2(14);
        ActionDispatcher benefitsConverter = new ActionDispatcher(25, benefitsMapper);
        // The zipped value needs both requests to produce a result.
        Call zipped = Call.zip(mappedSign, new io.reactivex.internal.operators.single.f_2(checkedBenefits, benefitsConverter, 2), new CombineFunction(20));
        StepDispatcher combineStep = new StepDispatcher(14);
        ActionConsumer combineMapper = new ActionConsumer(combineStep, 8);
        io.reactivex.internal.operators.single.f_2 combined = new io.reactivex.internal.operators.single.f_2(zipped, combineMapper, 2);
        CombineFunction fallback = new CombineFunction(22);
        // The combined value is paired with CombineFunction mode 22 before it reaches handler mode
        // 8.
        i withFallback = new i(combined, fallback, null);
        MissionActionHandler welfareHandler = new MissionActionHandler(this, 8);
        ActionConsumer welfareConsumer = new ActionConsumer(welfareHandler, 9);
        io.reactivex.disposables.b_2 subscription = new e_2(withFallback, welfareConsumer, 1).f();
        disposables.b(subscription);
    }
}
