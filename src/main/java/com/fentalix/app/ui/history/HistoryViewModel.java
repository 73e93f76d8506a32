/*
 * Exposes the current user's reading history as a stream. The constructor subscribes to a database
 * query on the io scheduler and pushes each result into historySubject. The subscription stays in
 * disposables until onCleared ends it. Factory builds the model on the repository from
 * ServiceLocator.
 */
package com.fentalix.app.ui.history;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.provider3.ServiceLocator;

import com.elritix.data.AppStore;
import com.elritix.data.ReaderRepository;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class HistoryViewModel extends ViewModel {

    public final ReaderRepository bookRepository;

    public final CompositeDisposable disposables;

    /**
     * A BehaviorSubject replays its latest value, so an observer that subscribes after a query
     * result still gets the current history at once.
     */
    public final io.reactivex.subjects.BehaviorSubject historySubject;

    public final io.reactivex.subjects.PublishSubject statusSubject;

    public HistoryViewModel(ReaderRepository bookRepository) {
        this.bookRepository = bookRepository;
        this.disposables = new CompositeDisposable();
        this.historySubject = io.reactivex.subjects.BehaviorSubject.create();
        this.statusSubject = io.reactivex.subjects.PublishSubject.create();
        // Subscribing from the constructor means the query is running before any observer
        // attaches.
        loadHistory();
    }

    @Override
    public final void onCleared() {
        // Clearing disposes the query subscription, so no further results reach historySubject
        // once the model is discarded.
        this.disposables.clear();
    }

    public final void loadHistory() {
        AppStore appStore = this.bookRepository.appStore;
        int userId = appStore.userId();
        // The query stays bound to the user id read here; each change of library or book (the
        // extend_book view) emits the whole history again.
        Disposable subscribe = appStore.local.getDatabase().readHistoryDao().observeHistory(userId)
                .subscribeOn(Schedulers.io())
                .subscribe(this.historySubject::onNext, io.reactivex.internal.functions.Functions.emptyConsumer());
        // Errors from the query go to a consumer that does nothing, so a failed query ends the
        // stream without reaching historySubject.
        this.disposables.add(subscribe);
    }

    /** Builds the view model on the reading repository. */
    public static final class Factory implements ViewModelProvider.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted: every call returns a new HistoryViewModel cast to T.
            return (T) new HistoryViewModel(ServiceLocator.INSTANCE.provideReadingRepository());
        }
    }
}
