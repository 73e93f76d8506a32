package app.viewmodel.batch;

import androidx.lifecycle.ViewModel;

import app.functions.ResponseHandler;
import app.network.ApiService;
import app.network.rx.ErrorResolver;
import app.reactive.Call;
import app.resource.ComponentResource;
import resource.LoadingState;

import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.web.MultiFunctionAdapter;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.BatchSubscribeDetailModel;

import emailchange.DelegatingCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.f_2;
import io.reactivex.internal.operators.single.i;
import io.reactivex.subjects.c_2;

import java.util.List;

import app.brirevel.ResponseMapper;

/**
 * Loads batch subscribe details one page at a time for a fixed batchId and selectType, and
 * publishes each state through stateSubject.
 */
public final class BatchSubscribeViewModel extends ViewModel {
    public final int batchId;
    public final int selectType;
    public final ReaderRepository repository;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final c_2 stateSubject = new c_2();

    /**
     * Page 0 is requested here, so loading starts when the ViewModel is created, before any caller
     * asks for it.
     */
    public BatchSubscribeViewModel(int batchId, int selectType, ReaderRepository readerRepository) {
        this.batchId = batchId;
        this.selectType = selectType;
        this.repository = readerRepository;
        loadPage(0);
    }

    @Override
    public final void onCleared() {
        this.disposables.e();
    }

    /**
     * Every call first emits LOADING and then builds a new request chain. Callers can rely on a
     * LOADING state coming before each page result.
     */
    public final void loadPage(int page) {
        // Emit the loading state, then request the batch details for the page.
        ComponentResource loading = new ComponentResource(LoadingState.LOADING);
        this.stateSubject.onNext(loading);
        // Only the page number changes between calls. The batchId and selectType given at
        // construction are reused for every request.
        Call<List<BatchSubscribeDetailModel>> request = ((ApiService) this.repository.source.remote.api)
                .fetchBatchSubscribeInfo(this.batchId, this.selectType, page);
        kotlin.c_2 resolver = ErrorResolver.lazyResolver;
        ResponseHandler responseHandler = androidx.room.util.e_2.t(request);
        DelegatingCallback responseCallback = new DelegatingCallback(responseHandler, 25);
        f_2 mapped = new f_2(request, responseCallback, 1);
        ResultMapper resultMapper = new ResultMapper(24);
        MultiFunctionAdapter resultAdapter = new MultiFunctionAdapter(resultMapper, 19);
        f_2 adapted = new f_2(mapped, resultAdapter, 2);
        ResponseHandler listHandler = new ResponseHandler(24);
        DelegatingCallback listCallback = new DelegatingCallback(listHandler, 21);
        f_2 handled = new f_2(adapted, listCallback, 2);
        ResponseMapper errorMapper = new ResponseMapper(28);
        i withFallback = new i(handled, errorMapper, null);
        kotlin.sequences.k_2 resultConsumer = new kotlin.sequences.k_2(this, 12);
        DelegatingCallback resultCallback = new DelegatingCallback(resultConsumer, 22);
        Disposable disposable = new io.reactivex.internal.operators.single.e_2(withFallback, resultCallback, 1).f();
        // Each page's subscription is held until onCleared, so every request is tied to this
        // ViewModel's lifetime.
        this.disposables.b(disposable);
    }
}
