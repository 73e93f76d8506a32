/*
 * Keeps the top fans state for one book. The constructor starts the first load, and loadTopFans
 * requests ranks for bookId, maps the network model, and publishes success or error to
 * stateSubject through TopFansResultHandler. Each request's subscription goes into disposables,
 * which onCleared empties so a pending request no longer publishes afterwards.
 */
package com.fentalix.app.ui.bookdetail.topfans;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.bookdetail.DetailConsumerDispatcher;
import com.elritix.data.CallbackAdapter;
import com.elritix.data.ModelMapper2;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.FanRanksListModel;

import app.network.ApiService;


public final class TopFansViewModel extends ViewModel {
    public final int bookId;
    public final ReaderRepository repository;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.subjects.BehaviorSubject stateSubject;

    public TopFansViewModel(int i, ReaderRepository readerRepository) {
        this.bookId = i;
        this.repository = readerRepository;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.create();
        // Loading starts here, so the view gets data without asking; reloads go through the same
        // method.
        loadTopFans();
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    public final void loadTopFans() {
        io.reactivex.Single<FanRanksListModel> call = ((ApiService) this.repository.store.remote.api).getFanRanks(this.bookId, 20);
        // The mapper and adapter must yield a FanRanksList, since the success handler casts its
        // argument to that type.
        ModelMapper2 mapper = new ModelMapper2(28);
        CallbackAdapter adapter = new CallbackAdapter(19, mapper);
        io.reactivex.Single mapped = call.map(adapter);
        TopFansResultHandler resultHandler = new TopFansResultHandler(this, 0);
        DetailConsumerDispatcher resultConsumer = new DetailConsumerDispatcher(19, resultHandler);
        io.reactivex.Single withResult = mapped.doOnSuccess(resultConsumer);
        TopFansResultHandler errorHandler = new TopFansResultHandler(this, 1);
        DetailConsumerDispatcher errorConsumer = new DetailConsumerDispatcher(20, errorHandler);
        // Every call adds a new subscription, so overlapping reloads both publish and whichever
        // finishes last sets the state.
        io.reactivex.disposables.Disposable disposable = withResult.doOnError(errorConsumer).subscribe();
        this.disposables.add(disposable);
    }
}
