/*
 * Sends social-network sign-in tokens to the server and publishes the results through Rx subjects.
 * On construction it subscribes to the migration list from an ActivityDataSource. Each login
 * method builds an ordered parameter map for loginWithSns, which posts it through the repository's
 * ApiService, signs the returned AuthModel in, maps errors and results, and forwards the outcome
 * to authResults. All subscriptions go into one CompositeDisposable that onCleared empties.
 */
package app.sns.login;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Consumer;
import app.data.Counter;
import app.network.ApiService;
import app.network.rx.ErrorResolver;
import app.search.ProviderFactory;
import app.brirevel.ResponseMapper;
import app.ui.emailbind.ActionConsumer;
import com.fentalix.app.ui.payment.dialog.ResultMapper;
import com.fentalix.app.ui.web.MultiFunctionAdapter;
import com.elritix.data.ActionDispatcher;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.AuthModelHandler;
import com.elritix.data.UserMigrationRepository;
import com.elritix.data.network.model.AuthModel;

import io.reactivex.Single;

import emailchange.DelegatingCallback;

import io.reactivex.Flowable;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SnsLoginViewModel extends ViewModel {
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Resolved on first use, so no repository is created until a login method runs.
     */
    public final Lazy repositoryLazy$delegate = LazyKt.lazy(new ProviderFactory(6));
    /**
     * A PublishSubject, so only observers subscribed when a login finishes see its result.
     */
    public final io.reactivex.subjects.PublishSubject authResults;
    /**
     * A BehaviorSubject, so a new observer gets the latest migration list at once.
     */
    public final io.reactivex.subjects.BehaviorSubject listResults;

    public SnsLoginViewModel() {
        Lazy dataSourceLazy = LazyKt.lazy(new ProviderFactory(7));
        disposables = new io.reactivex.disposables.CompositeDisposable();
        authResults = io.reactivex.subjects.PublishSubject.create();
        listResults = io.reactivex.subjects.BehaviorSubject.create();
        new AtomicReference<>();
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        lock.readLock();
        lock.writeLock();
        new AtomicReference<>();
        new AtomicReference<>();
        new AtomicReference<>();
        Flowable migrationList = ((ActivityDataSource) dataSourceLazy.getValue()).getMigrationList();
        SubjectForwarder listForwarder = new SubjectForwarder(this, 1);
        ActionConsumer listConsumer = new ActionConsumer(listForwarder, 19);
        Consumer errorCallback = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        // Pushes every emitted migration list into listResults.
        disposables.add(migrationList.doOnNext(listConsumer).subscribe());
    }

    @Override
    public final void onCleared() {
        // clear disposes every subscription, including any login still in flight, so no result
        // reaches the subjects once the ViewModel is gone.
        disposables.clear();
    }

    public final void loginWithFacebook(String token) {
        // The map keeps insertion order, with sns_platform first and the token second.
        loginWithSns(MapsKt.linkedMapOf(new Pair<>("sns_platform", "facebook"), new Pair<>("access_token", token)));
    }

    public final void loginWithLine(String token) {
        loginWithSns(MapsKt.linkedMapOf(new Pair<>("sns_platform", "line"), new Pair<>("access_token", token)));
    }

    /** An ID token goes as id_token, a server auth code as code. */
    public final void loginWithGoogle(String token, boolean isIdToken) {
        loginWithSns(MapsKt.linkedMapOf(new Pair<>("sns_platform", "google"), new Pair<>(isIdToken ? "id_token" : "code", token)));
    }

    /**
     * params must hold sns_platform. Its value picks the numeric codes below: line and google are
     * matched exactly, and anything else, facebook included, takes the default.
     */
    private void loginWithSns(LinkedHashMap params) {
        UserMigrationRepository userMigrationRepository = (UserMigrationRepository) this.repositoryLazy$delegate.getValue();
        ApiService apiService = (ApiService) userMigrationRepository.getCoreStore().remote.second;
        Single single = apiService.loginWithSns(params);
        AuthModelHandler authModelHandler = new AuthModelHandler(userMigrationRepository, 7);
        ActionDispatcher dispatcher = new ActionDispatcher(7, authModelHandler);
        io.reactivex.Single mapped = single.flatMap(dispatcher);
        // Example: line gives 4, google gives 2 and facebook gives 8.
        AuthModelHandler authModelHandler2 = new AuthModelHandler(userMigrationRepository, "line".equals(params.get("sns_platform")) ? 4 : "google".equals(params.get("sns_platform")) ? 2 : 8);
        ActionDispatcher dispatcher2 = new ActionDispatcher(8, authModelHandler2);
        // The AuthModel is signed into the core store only after dispatcher2 has run without
        // error.
        io.reactivex.Single handled = mapped.doOnSuccess(dispatcher2).doOnSuccess(auth -> userMigrationRepository.getCoreStore().signIn((AuthModel) auth));
        Lazy errorResolver = ErrorResolver.INSTANCE.getMoshi();
        Counter counter = new Counter(26);
        DelegatingCallback delegatingCallback = new DelegatingCallback(counter, 25);
        // Errors from the request or from either success hook are replaced by the Single that
        // delegatingCallback returns.
        io.reactivex.Single stage1 = handled.onErrorResumeNext(delegatingCallback);
        ResultMapper resultMapper = new ResultMapper(25);
        MultiFunctionAdapter adapter = new MultiFunctionAdapter(resultMapper, 20);
        io.reactivex.Single stage2 = stage1.map(adapter);
        // Same platform split as above: line gives 17, google 18 and the others 16.
        Counter counter2 = new Counter("line".equals(params.get("sns_platform")) ? 17 : "google".equals(params.get("sns_platform")) ? 18 : 16);
        ActionConsumer consumer = new ActionConsumer(counter2, 20);
        io.reactivex.Single stage3 = stage2.map(consumer);
        ResponseMapper responseMapper = new ResponseMapper(16);
        // Any error still left is turned into a value, so the subscribe() below, which has no
        // error callback, receives a success.
        io.reactivex.Single stage4 = stage3.onErrorReturn(responseMapper);
        SubjectForwarder authForwarder = new SubjectForwarder(this, 2);
        ActionConsumer authConsumer = new ActionConsumer(authForwarder, 21);
        // The login result is forwarded to authResults.
        io.reactivex.disposables.Disposable disposable = stage4.doOnSuccess(authConsumer).subscribe();
        disposables.add(disposable);
    }
}
