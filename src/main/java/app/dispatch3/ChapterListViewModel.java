/*
 * Loads data for the section id stored in preferences as soon as the view model is built, and
 * keeps that subscription until the view model is cleared. fetchData builds a Flowable from a
 * GenreListSource, maps each item through a ModelMapper and then IndexedFunction(0), and turns an
 * error into one last item from IndexedFunction(1). Each emitted item goes to an ActionDispatcher
 * that holds this view model. The subscription lives in disposables, which onCleared clears.
 */
package app.dispatch3;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import com.fentalix.app.FunctionAdapter;

import com.elritix.data.CoreDataRepository;
import com.elritix.data.LambdaAdapter;
import com.elritix.data.ModelMapper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
public final class ChapterListViewModel extends ViewModel {
    public final CoreDataRepository repository;
    public final CompositeDisposable disposables;
    public final BehaviorSubject dataSubject;

    public ChapterListViewModel(CoreDataRepository repository) {
        super();

        this.repository = repository;

        this.disposables = new CompositeDisposable();

        this.dataSubject = BehaviorSubject.create();
        // Runs from the constructor, so loading starts at once; repository must be assigned first
        // because fetchData reads it.
        fetchData();
    }

    @Override
    public final void onCleared() {
        // clear() disposes every subscription held so far and leaves the container usable for
        // later additions.
        this.disposables.clear();
    }

    public final void fetchData() {
        CoreDataRepository repository = this.repository;
        int bookId = repository.coreStore.preferences.getSection();
        // BUFFER keeps every item the source emits until downstream asks for it, so items are
        // queued rather than dropped.
        io.reactivex.Flowable source = io.reactivex.Flowable.create(
                new com.facebook.internal.GenreListSource(repository, bookId), BackpressureStrategy.BUFFER);
        ModelMapper mapper = new ModelMapper(20);
        LambdaAdapter mapperAdapter = new LambdaAdapter(mapper, 8);
        io.reactivex.Flowable mapped = source.map(mapperAdapter);
        IndexedFunction firstFunction = new IndexedFunction(0);
        FunctionAdapter firstAdapter = new FunctionAdapter(firstFunction, 4);
        io.reactivex.Flowable firstStep = mapped.map(firstAdapter);
        IndexedFunction secondFunction = new IndexedFunction(1);
        FunctionAdapter secondAdapter = new FunctionAdapter(secondFunction, 5);
        // An error from the source or either map becomes one final item here, and the stream then
        // completes instead of failing.
        io.reactivex.Flowable secondStep = firstStep.onErrorReturn(secondAdapter);
        ActionDispatcher dispatcher = new ActionDispatcher(this, 1);
        FunctionAdapter dispatchAdapter = new FunctionAdapter(dispatcher, 6);
        Consumer onError = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;

        // The no-argument subscribe() discards items, so the doOnNext step is the only place
        // results are used.
        Disposable disposable = secondStep.doOnNext(dispatchAdapter).subscribe();
        // Each call to fetchData adds one more subscription here; all of them are disposed
        // together in onCleared.
        this.disposables.add(disposable);
    }
}
