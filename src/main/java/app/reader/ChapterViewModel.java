package app.reader;

import androidx.lifecycle.ViewModel;

import app.data.ErrorConsumer;
import app.dispatch.FunctionAdapter;

import com.elritix.data.CoreDataRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.f_2;

/**
 * Turns values pushed into inputSubject into results through the two WelfareReceiveFunction steps.
 * The chain is built once, here.
 */
public final class ChapterViewModel extends ViewModel {
    public final CoreDataRepository repository;

    public final CompositeDisposable disposables;

    public final f_2 inputSubject;

    public final f_2 resultSubject;

    public ChapterViewModel(CoreDataRepository repository) {
        super();

        this.repository = repository;

        this.disposables = new CompositeDisposable();

        this.inputSubject = new f_2();

        this.resultSubject = new f_2();

        // The chain is wired only after both subjects exist, because inputSubject is its source
        // and the functions capture this.
        WelfareReceiveFunction receiveFunction = new WelfareReceiveFunction(this, 0);
        FunctionAdapter receiveAdapter = new FunctionAdapter(receiveFunction, 17);
        io.reactivex.internal.operators.observable.o_2 received = new io.reactivex.internal.operators.observable.o_2(
                this.inputSubject, receiveAdapter, 1);
        WelfareReceiveFunction resultFunction = new WelfareReceiveFunction(this, 1);
        FunctionAdapter resultAdapter = new FunctionAdapter(resultFunction, 18);
        ErrorConsumer onError = io.reactivex.internal.functions.b_2.d;
        io.reactivex.internal.functions.a_2 onComplete = io.reactivex.internal.functions.b_2.c;
        // The subscription is kept in disposables, which onCleared acts on.
        this.disposables.b(new io.reactivex.internal.operators.observable.k_2(received, resultAdapter, onError,
                onComplete).c());
    }

    @Override
    public final void onCleared() {
        this.disposables.e();
    }
}
