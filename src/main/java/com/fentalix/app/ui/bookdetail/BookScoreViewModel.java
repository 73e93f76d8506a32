/*
 * Loads a user's score for a book and posts a score, and publishes both results as
 * ComponentResource events on two subjects. fetchScore feeds dataSubject and loadMessages feeds
 * statusSubject. Each request does this through a DetailResponseHandler kind attached to its
 * success and error hooks. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes so no handler publishes after the ViewModel is gone.
 */
package com.fentalix.app.ui.bookdetail;

import app.provider3.ServiceLocator;

import androidx.lifecycle.ViewModel;

import app.network.ApiService;

import com.elritix.common.network.model.MessageModel;
import com.elritix.data.CallbackAdapter;
import com.elritix.data.DataMapper;
import com.elritix.data.ReaderRepository;
import com.elritix.data.ModelMapper2;
import com.elritix.data.network.model.ScoreModel;

import io.reactivex.disposables.Disposable;

public final class BookScoreViewModel extends ViewModel {
    public final ReaderRepository repository;
    /**
     * Holds every request subscription so they can be cancelled together in onCleared.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Carries fetchScore outcomes: a success with UserScoreInfo, or an error resource.
     */
    public final io.reactivex.subjects.PublishSubject dataSubject;
    /**
     * Carries loadMessages outcomes. The field is public and has no getter in this class.
     */
    public final io.reactivex.subjects.PublishSubject statusSubject;

    public BookScoreViewModel(ReaderRepository readerRepository) {
        this.repository = readerRepository;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        dataSubject = io.reactivex.subjects.PublishSubject.create();
        statusSubject = io.reactivex.subjects.PublishSubject.create();
    }

    public final io.reactivex.Observable getDataObservable() {
        io.reactivex.subjects.PublishSubject dataSubject = this.dataSubject;
        return androidx.room.util.SharedHelpers.hideObservable(dataSubject, dataSubject);
    }

    public final void fetchScore(int i) {
        // nothing to fetch without a signed-in user
        if (ServiceLocator.INSTANCE.getUserId() <= 0) {
            return;
        }
        io.reactivex.Single<ScoreModel> fetchUserScore = ((ApiService) this.repository.store.network.api).getUserScore(i);
        ModelMapper2 scoreModelMapper = new ModelMapper2(29);
        CallbackAdapter callbackAdapter = new CallbackAdapter(20, scoreModelMapper);
        io.reactivex.Single mapped = fetchUserScore.map(callbackAdapter);
        // Kind 2 puts a success resource holding the UserScoreInfo on dataSubject.
        DetailResponseHandler successHandler = new DetailResponseHandler(this, 2);
        BookDetailConsumer successAdapter = new BookDetailConsumer(29, successHandler);
        io.reactivex.Single observed = mapped.doOnSuccess(successAdapter);
        // Kind 3 turns the throwable into an ErrorResource with null data on dataSubject.
        // Dispatcher kind 0 is the branch that casts its handler to DetailResponseHandler.
        DetailResponseHandler errorHandler = new DetailResponseHandler(this, 3);
        DetailConsumerDispatcher errorDispatcher = new DetailConsumerDispatcher(0, errorHandler);
        // subscribe() takes no callbacks because the doOn hooks publish the results. The
        // Disposable is kept so onCleared can stop an in-flight request.
        Disposable disposable = observed.doOnError(errorDispatcher).subscribe();
        this.disposables.add(disposable);
    }

    public final void loadMessages(int i, int i2) {
        // postScore is sent with 0 fixed as the middle argument.
        io.reactivex.Single<MessageModel> postScore = ((ApiService) this.repository.store.network.api).postScore(i, 0, i2);
        DataMapper dataMapper = new DataMapper(4);
        CallbackAdapter callbackAdapter = new CallbackAdapter(25, dataMapper);
        io.reactivex.Single mapped = postScore.map(callbackAdapter);
        // Kind 0 ignores the returned Message and publishes success with an empty-string payload
        // on statusSubject.
        DetailResponseHandler successHandler = new DetailResponseHandler(this, 0);
        BookDetailConsumer successAdapter = new BookDetailConsumer(27, successHandler);
        io.reactivex.Single observed = mapped.doOnSuccess(successAdapter);
        // Kind 1 publishes the error on statusSubject, so score results and post results never
        // share a subject.
        DetailResponseHandler errorHandler = new DetailResponseHandler(this, 1);
        BookDetailConsumer errorAdapter = new BookDetailConsumer(28, errorHandler);
        Disposable disposable = observed.doOnError(errorAdapter).subscribe();
        this.disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Disposing before super means pending requests cannot call back into the subjects.
        // Anything added to the composite afterwards is disposed at once.
        this.disposables.dispose();
        super.onCleared();
    }
}
