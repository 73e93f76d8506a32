/*
 * ViewModel that, as soon as it is built, fetches recommended items through the repository's
 * remote API using its limit and the stored section. The response passes through error recovery,
 * two map steps and a fallback before reaching a callback bound to this view model. The single
 * subscription is held in disposables, which onCleared empties, and resultSubject, a
 * BehaviorSubject, replays its latest value to each new subscriber.
 */
package app.ui.subrecommend2;

import androidx.lifecycle.ViewModel;
import app.network.ApiService;

import app.network.rx.ErrorResolver;

import com.elritix.data.AppStore;
import com.elritix.data.ContentRepository;
import com.elritix.data.LambdaAdapter;
import com.elritix.data.ModelMapper3;
import com.elritix.data.network.model.SubRecommendModel;

import unlocked.ResultMapper;

import group.deny.h5.StepDispatcher;

import io.reactivex.Single;
import com.fentalix.app.FunctionAdapter;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import remote.RemoteSource;


public final class SubRecommendViewModel extends ViewModel {

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final io.reactivex.subjects.BehaviorSubject resultSubject = io.reactivex.subjects.BehaviorSubject.create();

    public SubRecommendViewModel(int limit, ContentRepository repository) {
        this.limit = limit;
        this.repository = repository;
        // Runs after limit and repository are assigned, because loadRecommend reads both.
        loadRecommend();
    }

    @Override
    public final void onCleared() {
        disposables.clear();
    }

    public final void loadRecommend() {
        // Request the recommendations of this id in the stored section; the subscription lives until the model is cleared.
        AppStore store = repository.getStore();
        RemoteSource remote = store.remote;
        // The section is read at call time, so a later section change does not reach this request.
        int section = store.preferences.getSection();
        Single<SubRecommendModel> request = ((ApiService) remote.api).getItemRecommend(limit, section);
        Lazy lazyValue = ErrorResolver.INSTANCE.getMoshi();
        // The handler built from the request is wired in through onErrorResumeNext, so a failed
        // call continues with the single that the handler returns instead of failing.
        Function1 handle = androidx.room.util.SharedHelpers.resolvedErrorResume(request);
        FunctionAdapter handleConsumer = new FunctionAdapter(handle, 25);
        Single tracked = request.onErrorResumeNext(handleConsumer);
        ModelMapper3 mapper = new ModelMapper3(5);
        LambdaAdapter mapperAdapter = new LambdaAdapter(mapper, 19);
        // The two map steps run in order, first the mapper adapter and then the dispatcher
        // adapter, and each sees only a successful value.
        Single mapped = tracked.map(mapperAdapter);
        StepDispatcher dispatcher = new StepDispatcher(19);
        FunctionAdapter dispatchAdapter = new FunctionAdapter(dispatcher, 25);
        Single dispatched = mapped.map(dispatchAdapter);
        ResultMapper fallback = new ResultMapper(28);
        // Any error still present after the maps becomes a value from the fallback, so
        // subscribe(), which has no error callback, only ever receives a success.
        Single withFallback = dispatched.onErrorReturn(fallback);
        kotlin.sequences.ResultCallback resultHandler = new kotlin.sequences.ResultCallback(this, 3);
        FunctionAdapter resultAdapter = new FunctionAdapter(resultHandler, 26);
        // doOnSuccess hands the final value to the callback built around this view model;
        // subscribe() adds no consumer of its own.
        io.reactivex.disposables.Disposable subscription = withFallback.doOnSuccess(resultAdapter).subscribe();
        // Keeping the subscription in disposables ties its lifetime to d(), which calls
        // disposables.clear().
        disposables.add(subscription);
    }

    public final ContentRepository repository;
    public final int limit;
}
