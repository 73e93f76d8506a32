/*
 * Loads one page of purchase details from the repository's API as an RxJava Single, publishing a
 * loading state on a BehaviorSubject before the request starts. Failures are first passed to an
 * error resolver, the response is mapped twice, and any remaining error is turned into a value. On
 * success a callback bound to this view model receives the result. Subscriptions are held in a
 * CompositeDisposable that is cleared with the view model, so pending requests are disposed with
 * it.
 */
package purchase;

import androidx.lifecycle.ViewModel;

import emailchange.DelegatingCallback;

import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.web.MultiFunctionAdapter;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.PurchaseDetailModel;

import app.network.rx.ErrorResolver;

import app.data.Counter;

import java.util.List;

import app.brirevel.ResponseMapper;

import app.network.ApiService;

import io.reactivex.Single;

import app.resource.ComponentResource;
import app.resource.ResourceState;

public final class PurchaseDetailsViewModel extends ViewModel {

    public final ReaderRepository repository;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.subjects.BehaviorSubject stateSubject;

    public PurchaseDetailsViewModel(ReaderRepository repository) {
        this.repository = repository;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.stateSubject = io.reactivex.subjects.BehaviorSubject.create();
        // The first load of page 0 starts at construction, and because stateSubject is a
        // BehaviorSubject, observers that subscribe later still get its latest state.
        loadPurchaseDetails(0);
    }

    @Override
    public final void onCleared() {
        disposables.clear();
    }

    public final void loadPurchaseDetails(int page) {
        ComponentResource resource = new ComponentResource(ResourceState.instance, null);
        // The loading state is emitted before the request is built, so observers see progress
        // first.
        stateSubject.onNext(resource);

        // The page size is fixed at 15 items for the given page index.
        Single call = ((ApiService) repository.store.remoteSource.api).getPurchaseDetails(page, 15);
        kotlin.Lazy sharedValue = ErrorResolver.INSTANCE.getMoshi();
        kotlin.jvm.functions.Function1 fetchSingle = androidx.room.util.SharedHelpers.resolvedErrorResume(call);

        io.reactivex.Single singleWithErrorResolve = call.onErrorResumeNext(new DelegatingCallback(fetchSingle, 25)).map(new MultiFunctionAdapter(new ResultMapper(22), 17)).map(new DelegatingCallback(new Counter(23), 13));

        // onErrorReturn turns a remaining failure into a value, so the bare subscribe below runs
        // without an error handler.
        io.reactivex.Single mapped = singleWithErrorResolve.onErrorReturn(new ResponseMapper(21));

        io.reactivex.Single singleWithState = mapped.doOnSuccess(new DelegatingCallback(new kotlin.sequences.ResultCallback(this, 10), 14));

        io.reactivex.disposables.Disposable disposable = singleWithState.subscribe();
        disposables.add(disposable);
    }
}
