/*
 * Loads batch subscription details for one batch and select type, and publishes progress through
 * stateSubject. Construction immediately requests page 0. Each loadPage call first emits a loading
 * ComponentResource, then runs an Rx chain that recovers from request errors, maps the response
 * twice, replaces any remaining error with a fallback value, and passes the outcome to a callback
 * tied to this view model. onCleared disposes all subscriptions started by loadPage.
 */
package app.viewmodel.batch;

import androidx.lifecycle.ViewModel;

import app.data.Counter;
import app.network.ApiService;
import app.network.rx.ErrorResolver;
import app.resource.ComponentResource;
import resource.LoadingState;

import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.web.MultiFunctionAdapter;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BatchSubscribeDetailModel;

import emailchange.DelegatingCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;

import app.brirevel.ResponseMapper;

public final class BatchSubscribeViewModel extends ViewModel {
    public final int batchId;
    public final int selectType;
    public final ReaderRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so an observer attached
     * after the loading emission still receives it.
     */
    public final BehaviorSubject stateSubject = BehaviorSubject.create();

    public BatchSubscribeViewModel(int batchId, int selectType, ReaderRepository readerRepository) {
        this.batchId = batchId;
        this.selectType = selectType;
        this.repository = readerRepository;
        // Called from the constructor, so the loading state is already in stateSubject before any
        // observer subscribes.
        loadPage(0);
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    public final void loadPage(int page) {
        // Emit the loading state, then request the batch details for the page.
        ComponentResource loading = new ComponentResource(LoadingState.instance, null);
        this.stateSubject.onNext(loading);
        Single request = ((ApiService) this.repository.store.remote.api)
                .getBatchSubscribeDetails(this.batchId, this.selectType, page);
        kotlin.Lazy resolver = ErrorResolver.INSTANCE.getMoshi();
        Counter responseHandler = new Counter(26);
        DelegatingCallback responseCallback = new DelegatingCallback(responseHandler, 25);
        // A failed request is replaced by the Single that responseCallback returns, before either
        // map step runs.
        Single mapped = request.onErrorResumeNext(responseCallback);
        ResultMapper resultMapper = new ResultMapper(24);
        MultiFunctionAdapter resultAdapter = new MultiFunctionAdapter(resultMapper, 19);
        Single adapted = mapped.map(resultAdapter);
        Counter listHandler = new Counter(24);
        DelegatingCallback listCallback = new DelegatingCallback(listHandler, 21);
        Single handled = adapted.map(listCallback);
        ResponseMapper errorMapper = new ResponseMapper(28);
        // Errors thrown by either map step or by the recovery become a value from errorMapper, so
        // doOnSuccess sees failures as well.
        Single withFallback = handled.onErrorReturn(errorMapper);
        kotlin.sequences.ResultCallback resultConsumer = new kotlin.sequences.ResultCallback(this, 12);
        DelegatingCallback resultCallback = new DelegatingCallback(resultConsumer, 22);
        Disposable disposable = withFallback.doOnSuccess(resultCallback).subscribe();
        // Each page request adds its own subscription here; onCleared disposes all of them
        // together.
        this.disposables.add(disposable);
    }
}
