/*
 * Loads end-of-book data for bookId as soon as it is built. loadData fetches the book through
 * ReadRepository and the last-page book info and dedicated coupon info from ApiService, then
 * connects vipSubject and bookSubject to handlers. Results go to EndViewModelAction instances
 * chosen by type number, each wrapped in RankingActionWrapper. Every subscription is kept in
 * disposables, which loadData clears first, so each call restarts all requests.
 */
package com.fentalix.app.ui.reader.end;


import androidx.lifecycle.ViewModel;

import app.network.ApiService;

import app.framework.common.ui.reader_group.RunnableDispatcher;
import app.framework.common.ui.reader_group.payment.SkuMapFunction;

import com.fentalix.app.FunctionAdapter;
import com.fentalix.app.ui.ranking.RankingActionWrapper;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.DataMapper;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BaseDataModel;
import com.elritix.data.network.model.DedicatedCouponInfoModel;
import com.elritix.data.network.model.LastPageBookInfoModel;

import app.network.rx.ErrorResolver;

import app.provider3.ServiceLocator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;

import app.data.repository.ReadRepository;

import app.data.Counter;

import io.reactivex.Single;


/**
 * View model for {@link EndActivity}.
 */
public final class EndBookViewModel extends ViewModel {

    public final int bookId;

    public final ReaderRepository dataSource;

    public final CoreDataRepository readerRepository;

    public final ReaderRepository userRepository;

    public final CompositeDisposable disposables;

    /**
     * The BehaviorSubjects replay their latest value to a new observer; the PublishSubjects
     * deliver only values sent after subscription.
     */
    public final BehaviorSubject loadingSubject;

    public final BehaviorSubject errorSubject;

    public final BehaviorSubject bookSubject;

    public final PublishSubject vipSubject;

    public final PublishSubject chapterSubject;

    public final PublishSubject couponSubject;

    public final PublishSubject lastPageSubject;

    public final BehaviorSubject settingsSubject;

    public final BehaviorSubject rewardSubject;

    public EndBookViewModel(int bookId, ReaderRepository dataSource, CoreDataRepository readerRepository) {
        this.bookId = bookId;
        this.dataSource = dataSource;
        this.readerRepository = readerRepository;
        // Taken from ServiceLocator instead of the constructor.
        this.userRepository = ServiceLocator.INSTANCE.provideReadingRepository();

        this.disposables = new CompositeDisposable();
        this.loadingSubject = BehaviorSubject.create();
        this.errorSubject = BehaviorSubject.create();
        this.bookSubject = BehaviorSubject.create();

        this.vipSubject = PublishSubject.create();
        this.chapterSubject = PublishSubject.create();
        this.couponSubject = PublishSubject.create();

        this.lastPageSubject = PublishSubject.create();
        this.settingsSubject = BehaviorSubject.create();
        this.rewardSubject = BehaviorSubject.create();

        loadData();
    }

    /**
     * Called from the constructor; each call issues the book fetch and both API calls again and
     * resubscribes the subject handlers.
     */
    public final void loadData() {
        // A reload drops the previous load's subscriptions, so vipSubject and bookSubject keep one
        // handler each and the initial 0 below asks for the end-page books once.
        disposables.clear();
        int bookId = this.bookId;
        ReaderRepository dataSource = this.dataSource;

        Single bookCall = ReadRepository.fetch(bookId, dataSource);
        // The first wrapper handles success and the second handles error, so a failed fetch goes
        // to EndViewModelAction type 5 instead of the global error handler.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new RankingActionWrapper(new EndViewModelAction(this, 8), 26),
                new RankingActionWrapper(new EndViewModelAction(this, 5), 22));
        bookCall.subscribe(observer);
        // The observer is itself a Disposable, so clear() can cancel a fetch that is still in
        // flight.
        disposables.add(observer);

        // Last page book info
        Single<BaseDataModel<LastPageBookInfoModel>> lastPageCall =
                ((ApiService) dataSource.dataStore.remote.api).getLastPageBookInfo(bookId);
        // The response is mapped, an error is swapped for another Single through
        // onErrorResumeNext, and the result is mapped again before reaching EndViewModelAction
        // type 0.
        io.reactivex.Single lastPageMapped = lastPageCall.map(new FunctionAdapter(new Counter(11), 13));
        kotlin.Lazy lazyDefaults = ErrorResolver.INSTANCE.getMoshi();
        io.reactivex.Single lastPageChecked = lastPageMapped.onErrorResumeNext(new FunctionAdapter(new Counter(26), 25));
        io.reactivex.Single lastPageResult = lastPageChecked.map(new FunctionAdapter(24, new DataMapper(3)));
        // subscribe() has no error consumer, so any error the resume step does not absorb goes to
        // RxJava's global error handler.
        disposables.add(lastPageResult.doOnSuccess(new RankingActionWrapper(new EndViewModelAction(this, 0), 16)).subscribe());

        // Dedicated coupon info
        Single<DedicatedCouponInfoModel> couponCall =
                ((ApiService) dataSource.dataStore.remote.api).getDedicatedCouponInfo(bookId);
        io.reactivex.Single couponMapped = couponCall.map(new FunctionAdapter(new Counter(12), 15));
        // filter turns the Single into a Maybe; when the DataMapper(6) test rejects the value, the
        // Maybe completes empty and the map and handler after it are skipped.
        io.reactivex.Maybe couponFiltered = couponMapped.filter(new FunctionAdapter(28, new DataMapper(6)));
        io.reactivex.Maybe couponConverted = couponFiltered.map(new FunctionAdapter(29, new DataMapper(7)));
        io.reactivex.Maybe maybe = couponConverted.doOnSuccess(
                new RankingActionWrapper(new EndViewModelAction(this, 6), 24));
        // Success is ignored here because doOnSuccess already handled it; ON_ERROR_MISSING sends
        // errors to the global error handler.
        MaybeCallbackObserver maybeObserver = new MaybeCallbackObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        maybe.subscribe(maybeObserver);
        disposables.add(maybeObserver);

        // flatMapSingle starts EndViewModelAction type 7's Single for each value pushed into
        // vipSubject and merges the results.
        disposables.add(vipSubject.flatMapSingle(new RankingActionWrapper(new EndViewModelAction(this, 7), 25)).subscribe());

        // The same list instance goes to SkuMapFunction and RunnableDispatcher, so both work on
        // shared state across bookSubject's items and its completion.
        ArrayList skuMapper = new ArrayList<>();

        Observable bookEvents = bookSubject.doOnNext(new RankingActionWrapper(new SkuMapFunction(skuMapper, 4), 21));

        // doOnComplete fires only if bookSubject completes, and the dispatcher runs at that point.
        disposables.add(bookEvents.doOnComplete(new RunnableDispatcher(2,
                this, skuMapper)).subscribe());

        // This must come after the flatMapSingle subscription above: vipSubject is a
        // PublishSubject, so a value sent before subscribing would be lost.
        vipSubject.onNext(0);
    }

    /** The pages of end-page recommendations in order; it completes after the last page asked for. */
    public final PublishSubject recommends = PublishSubject.create();

    /** The index of the next recommendation page to load. */
    public final PublishSubject pageIndex = PublishSubject.create();
}
