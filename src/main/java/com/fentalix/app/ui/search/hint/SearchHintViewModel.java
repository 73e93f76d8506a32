/*
 * Feeds three search-hint lists from three sources: a Room query on the search_keyword_history
 * table, a keyed "hot_words" stream and a network recommendBooks call for the current section. The
 * constructor calls refresh() straight away, so all three subscriptions start when the view model
 * is built. Each stream's items go to a HintListHandler that holds this view model, tagged 0 for
 * history, 1 for hot and 2 for recommend. Every subscription is kept in one CompositeDisposable,
 * which onCleared empties.
 */
package com.fentalix.app.ui.search.hint;

import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;
import kotlinx.coroutines.flow.Flow;
import androidx.work.impl.constraints.FilterNotNullFlow;

import api.ApiService;
import app.callback.CallbackAdapter;
import com.fentalix.app.FunctionAdapter;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.search.database.AppDataBase;
import com.elritix.data.search.network.model.SearchHotBookModel;
import io.reactivex.functions.Consumer;
import app.data.Counter;
import data.RoomQueryBlock;
import emailchange.DelegatingCallback;
import app.dispatch4.TaggedDelegate;
import fuseable.ObservableFusable;
import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper$RequestMax;
import kotlin.coroutines.CoroutineContext;
import app.mapping2.ModelMapper;
import reactive.Flowable;
import reactive.Observable;
import reactive.Single;
import reader.SwitchProvider;
import app.network.rx.ErrorResolver;
import app.network.rx.KeyedStreams;
import app.network.rx.LambdaAdapter;
import app.network.preference.ServiceCallbackWrapper;

public final class SearchHintViewModel extends ViewModel {

    public final androidx.recyclerview.widget.e_2 owner;

    public final CompositeDisposable disposables;

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a view that subscribes
     * late still gets the last history list.
     */
    public final io.reactivex.subjects.BehaviorSubject historySubject;

    public final io.reactivex.subjects.BehaviorSubject hotSubject;

    public final io.reactivex.subjects.BehaviorSubject recommendSubject;

    public SearchHintViewModel(androidx.recyclerview.widget.e_2 searchBookUseCase, CoreDataRepository settingRepository) {
        this.owner = searchBookUseCase;
        this.disposables = new CompositeDisposable();
        this.historySubject = io.reactivex.subjects.BehaviorSubject.create();
        this.hotSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.recommendSubject = io.reactivex.subjects.BehaviorSubject.create();
        // Each refresh() call adds three more subscriptions to the same composite, and earlier
        // ones stay live until onCleared.
        refresh();
    }

    @Override
    public final void onCleared() {
        // clear() disposes every subscription made by refresh(), and the composite stays usable
        // afterwards.
        this.disposables.clear();
    }

    public final void refresh() {
        androidx.recyclerview.widget.e_2 searchBookUseCase = this.owner;
        // Reaches the Room database through a chain of casts on the use case's fields, and a
        // different wrapper type at any step throws ClassCastException.
        RoomDatabase database = ((AppDataBase) ((CallbackAdapter) ((ServiceCallbackWrapper) ((io.reactivex.internal.operators.single.TripleHolder) searchBookUseCase.c).d).target).target).searchDao().database;
        // The table-name array is the set whose changes make Room re-run the query, so a new
        // history row emits a fresh result.
        Flow publisher = androidx.room.coroutines.FlowUtil.createFlow(database, false, new String[] { "search_keyword_history" }, new RoomQueryBlock(10, 6));
        FilterNotNullFlow historyFlow = new FilterNotNullFlow(publisher, 3);
        // Uses the database's own coroutine context, so the Flow is collected where Room expects
        // its queries to run.
        CoroutineContext coroutineContext = database.i();
        kotlinx.coroutines.rx2.FlowObservableSource backpressureStream = new kotlinx.coroutines.rx2.FlowObservableSource(coroutineContext, historyFlow);
        // LATEST backpressure keeps only the newest emitted list when the consumer falls behind,
        // so stale intermediate results are dropped.
        Flowable rx = io.reactivex.Observable.create(backpressureStream).h(BackpressureStrategy.LATEST);
        Observable transform = new io.reactivex.Observable(rx, 2);
        HintListHandler historyHandler = new HintListHandler(this, 0);
        HintActionRouter rxConsumer = new HintActionRouter(historyHandler, 0);
        SearchHintViewModel$refresh$history$2 historyError = SearchHintViewModel$refresh$history$2.INSTANCE;
        FunctionAdapter historyErrorConsumer = new FunctionAdapter(21, historyError);
        Consumer emptyAction = io.reactivex.internal.functions.Functions.emptyConsumer();
        // Subscribes with a value consumer, an error consumer and an empty completion action.
        Disposable historyDisposable = transform.d(rxConsumer, historyErrorConsumer, emptyAction);
        searchBookUseCase.getClass();
        // Hot words come from the stream stored under the "hot_words" key, built by a provider
        // that wraps the use case.
        Flowable hotWords = KeyedStreams.observeKey("hot_words", new SwitchProvider(searchBookUseCase, 17));
        HintListHandler hotHandler = new HintListHandler(this, 1);
        HintActionRouter hotConsumer = new HintActionRouter(hotHandler, 1);
        SearchHintViewModel$refresh$hot$2 hotError = SearchHintViewModel$refresh$hot$2.INSTANCE;
        // RequestMax as the subscription callback requests Long.MAX_VALUE, so the Flowable emits
        // without any backpressure limit.
        Disposable hotDisposable = hotWords.e(hotConsumer, new FunctionAdapter(22, hotError), FlowableInternalHelper$RequestMax.INSTANCE);
        io.reactivex.internal.operators.single.TripleHolder observable = (io.reactivex.internal.operators.single.TripleHolder) searchBookUseCase.c;
        // The section is read once per refresh, so a later change of section only affects the
        // recommendations after refresh() runs again.
        int section = ((TaggedDelegate) observable.b_3).currentSection();
        TaggedDelegate sectionSource = (TaggedDelegate) observable.c;
        Integer sectionValue = section;
        Single<SearchHotBookModel> recommendSource = ((ApiService) sectionSource.service).recommendBooks(sectionValue);
        kotlin.c_2 moshi = ErrorResolver.moshi;
        Counter counter = androidx.room.util.SharedHelpers.resolvedErrorResume(recommendSource);
        DelegatingCallback delegatingCallback = new DelegatingCallback(counter, 25);
        // A failed recommend call is replaced by the Single that the delegating callback returns,
        // built around the counter derived from the source.
        io.reactivex.Single delegatedCall = recommendSource.onErrorResumeNext(delegatingCallback);
        ModelMapper executor = new ModelMapper(2);
        LambdaAdapter mapFunction = new LambdaAdapter(executor, 23);
        io.reactivex.Single executorService = delegatedCall.map(mapFunction);
        // Sources that can hand out an observable directly skip the wrapping operator
        Observable result = (Object) executorService instanceof ObservableFusable
                ? ((ObservableFusable) (Object) executorService).toObservable()
                : new io.reactivex.internal.operators.single.k_2(executorService);
        // Recommend results go to handler tag 2, which matches the history (0) and hot (1) pattern
        // above.
        HintListHandler recommendHandler = new HintListHandler(this, 2);
        HintActionRouter recommendConsumer = new HintActionRouter(recommendHandler, 2);
        SearchHintViewModel$refresh$recommend$2 recommendError = SearchHintViewModel$refresh$recommend$2.INSTANCE;
        Disposable recommendDisposable = result.d(recommendConsumer, new FunctionAdapter(23, recommendError), emptyAction);
        // Registering all three disposables here is what lets onCleared stop the database, keyed
        // and network streams together.
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(historyDisposable);
        compositeDisposable.add(hotDisposable);
        compositeDisposable.add(recommendDisposable);
    }

}
