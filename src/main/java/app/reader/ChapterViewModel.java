/*
 * Turns each value pushed into inputSubject into a Single through WelfareReceiveFunction(this, 0).
 * Each result is then passed to WelfareReceiveFunction(this, 1) as a side effect. The subscription
 * is built in the constructor and held in disposables until onCleared.
 */
package app.reader;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import com.fentalix.app.FunctionAdapter;

import com.elritix.data.CoreDataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
public final class ChapterViewModel extends ViewModel {
    public final CoreDataRepository repository;

    public final CompositeDisposable disposables;

    /**
     * PublishSubject does not replay, but the chain subscribes in the constructor, so values
     * pushed after construction are seen.
     */
    public final PublishSubject inputSubject;

    public final PublishSubject resultSubject;

    public ChapterViewModel(CoreDataRepository repository) {
        super();

        this.repository = repository;

        this.disposables = new CompositeDisposable();

        this.inputSubject = PublishSubject.create();

        this.resultSubject = PublishSubject.create();

        WelfareReceiveFunction receiveFunction = new WelfareReceiveFunction(this, 0);
        FunctionAdapter receiveAdapter = new FunctionAdapter(receiveFunction, 17);
        // flatMapSingle subscribes to each Single as its input arrives, so several can run at once
        // and results may come back out of order.
        io.reactivex.Observable received = this.inputSubject.flatMapSingle(receiveAdapter);
        WelfareReceiveFunction resultFunction = new WelfareReceiveFunction(this, 1);
        FunctionAdapter resultAdapter = new FunctionAdapter(resultFunction, 18);
        Consumer onError = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // The empty subscribe() leaves doOnNext as the only consumer of results.
        this.disposables.add(received.doOnNext(resultAdapter).subscribe());
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
