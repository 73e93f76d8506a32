/*
 * Holds a SocialRepository, an empty CompositeDisposable and a BehaviorSubject. The constructor
 * starts no work, and onCleared disposes whatever subscriptions were added to disposables.
 */
package app.reader;

import androidx.lifecycle.ViewModel;

import com.elritix.data.SocialRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
public final class ReaderSubscriptionViewModel extends ViewModel {
    public final SocialRepository repository;


    public final CompositeDisposable disposables;


    /**
     * A BehaviorSubject replays its latest item to each new subscriber.
     */
    public final BehaviorSubject dataSubject;

    public ReaderSubscriptionViewModel(SocialRepository repository) {
        super();
        this.repository = repository;


        this.disposables = new CompositeDisposable();

        this.dataSubject = BehaviorSubject.create();
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
