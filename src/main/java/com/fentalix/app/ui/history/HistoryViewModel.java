package com.fentalix.app.ui.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.provider3.ServiceLocator;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.k_2;
import androidx.room.coroutines.x_2;
import androidx.work.impl.constraints.n_2;
import androidx.work.impl.model.v_2;

import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.AppStore;
import com.elritix.data.CallbackAdapter;
import com.elritix.data.ModelMapper;
import com.elritix.data.ReaderRepository;
import com.elritix.data.database.AppDatabase;

import app.db.migrations.AppHelper;
import errors.ErrorCallback;
import handlers.ResultHandler;
import reactive.FlowStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import kotlin.coroutines.CoroutineContext;

/**
 * Keeps the current user's reading history live. Observation starts in the constructor, and the
 * subscription is held in disposables.
 */
public final class HistoryViewModel extends ViewModel {

    public final ReaderRepository bookRepository;

    public final CompositeDisposable disposables;

    public final io.reactivex.subjects.BehaviorSubject historySubject;

    public final io.reactivex.subjects.PublishSubject statusSubject;

    public HistoryViewModel(ReaderRepository bookRepository) {
        this.bookRepository = bookRepository;
        this.disposables = new CompositeDisposable();
        this.historySubject = io.reactivex.subjects.BehaviorSubject.create();
        this.statusSubject = io.reactivex.subjects.PublishSubject.create();
        // Observation begins as soon as the view model exists. The user id is read once here, so
        // the query stays bound to that user.
        loadHistory();
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    public final void loadHistory() {
        AppStore appStore = this.bookRepository.appStore;
        SplashDispatcher dispatcher = appStore.dispatcher;
        int userId = appStore.userId();
        // The query runs on the extend-book DAO's database, filtered by the user id read just
        // above.
        RoomDatabase database = ((AppDatabase) ((AppHelper) dispatcher.databaseHolder).database).extendBookDao().db;
        // Observes the extend_book table for the current user
        k_2 query = x_2.a(database, new String[]{"extend_book"}, new v_2(userId, 27));
        n_2 queryBlock = new n_2(query, 3);
        CoroutineContext context = database.i();
        kotlinx.coroutines.rx2.d_2 source = new kotlinx.coroutines.rx2.d_2(context, queryBlock);
        // LATEST keeps only the newest snapshot when the subscriber falls behind, so bursts of
        // extend_book writes do not queue up.
        FlowStream flowable = io.reactivex.Observable.create(source).h(BackpressureStrategy.LATEST);
        ModelMapper mapper = new ModelMapper(26);
        CallbackAdapter mapFunction = new CallbackAdapter(17, mapper);
        Flowable mapped = flowable.map(mapFunction);
        ResultHandler handler = new ResultHandler(this, 10);
        HistoryConsumer onNext = new HistoryConsumer(4, handler);
        ErrorCallback onError = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        Disposable subscribe = mapped.doOnNext(onNext).subscribe();
        // Added to disposables so that this subscription shares the view model's composite
        // lifetime.
        this.disposables.add(subscribe);
    }

    /** Builds the view model on the reading repository. */
    public static final class Factory implements ViewModelProvider.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new HistoryViewModel(ServiceLocator.INSTANCE.provideReadingRepository());
        }
    }
}
