/*
 * Wires secondsSubject into one subscription. Values are filtered by IndexedFunction(3), then each
 * remaining value becomes a Single through DateToSingleFunction(this, 0). Each Single's result
 * goes to DateToSingleFunction(this, 1). ReadingTimeSaveTask pushes day-start seconds into
 * secondsSubject after saving, which drives this chain. The subscription lives in disposables
 * until onCleared.
 */
package app.reader;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import com.fentalix.app.FunctionAdapter;
import app.dispatch3.IndexedFunction;
import app.provider3.ServiceLocator;

import com.elritix.data.ReaderRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
public final class ReadingTimeViewModel extends ViewModel {
    /**
     * Field initializers run before the constructor body, so repository is already set when the
     * chain is built.
     */
    public final ReaderRepository repository = ServiceLocator.INSTANCE.provideSubscriptionRepository();

    public final BehaviorSubject timeSubject;

    public final CompositeDisposable disposables;
    public final PublishSubject secondsSubject;

    public ReadingTimeViewModel() {
        super();
        this.timeSubject = BehaviorSubject.create();

        this.disposables = new CompositeDisposable();

        // A PublishSubject does not replay, so only values pushed after the subscription below
        // reach the chain.
        this.secondsSubject = PublishSubject.create();

        IndexedFunction filterFunction = new IndexedFunction(3);
        FunctionAdapter filterAdapter = new FunctionAdapter(filterFunction, 13);
        Observable filtered = this.secondsSubject.filter(filterAdapter);
        DateToSingleFunction saveFunction = new DateToSingleFunction(this, 0);
        FunctionAdapter saveAdapter = new FunctionAdapter(saveFunction, 14);
        // Each value that passes the filter starts its own Single, and these may overlap.
        io.reactivex.Observable saved = filtered.flatMapSingle(saveAdapter);
        DateToSingleFunction resultFunction = new DateToSingleFunction(this, 1);
        FunctionAdapter resultAdapter = new FunctionAdapter(resultFunction, 15);
        Consumer onError = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // doOnNext is the only consumer; the empty subscribe() discards results.
        this.disposables.add(saved.doOnNext(resultAdapter).subscribe());
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

}
