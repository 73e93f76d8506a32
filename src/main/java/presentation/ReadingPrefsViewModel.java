/*
 * Loads the user's reading-preference sections and publishes each load as ComponentResource states
 * on sectionsSubject: a loading state first, then whatever ResultMapper emits for success or
 * failure. The constructor starts a load at once, and each later loadSections call starts another
 * independent request. Subscriptions collect in a CompositeDisposable that onCleared disposes.
 */
package presentation;

import androidx.lifecycle.ViewModel;

import app.data.Counter;
import app.network.preference.PreferenceApi;
import app.network.preference.ServiceCallbackWrapper;
import app.network.rx.ErrorResolver;
import app.provider3.ServiceLocator;
import repository.PreferenceRepository;
import app.resource.ComponentResource;
import resource.LoadingState;
import com.fentalix.app.FunctionAdapter;
import app.support.Dispatcher;

import com.elritix.data.ActivityDataSource;
import com.elritix.data.preference.network.model.ReadingPrefersModel;
import com.elritix.data.preference.network.model.SectionsModel;

import io.reactivex.Single;

import group.deny.h5.DelegatingCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
public final class ReadingPrefsViewModel extends ViewModel {
    public final PreferenceRepository repository;
    public final CompositeDisposable disposables;
    public final ActivityDataSource preferences;
    public final PublishSubject sectionsSubject;

    public ReadingPrefsViewModel(PreferenceRepository repository) {
        this.repository = repository;
        this.disposables = new CompositeDisposable();
        this.preferences = ServiceLocator.INSTANCE.provideUserDao();
        this.sectionsSubject = PublishSubject.create();
        this.loadSections();
    }

    public final void loadSections() {
        ComponentResource loading = new ComponentResource(LoadingState.instance, null);
        this.sectionsSubject.onNext(loading);
        // The request body is a one-element array holding the section currently stored in the user
        // preferences.
        int[] preferencesArray = new int[]{this.preferences.dataStore.preferences.getSection()};

        PreferenceRepository self = repository;
        SectionsModel preferences = new SectionsModel(preferencesArray);
        
        // Reaches PreferenceApi by unwrapping the repository's dispatcher, its first entry and
        // that entry's target; a ClassCastException follows if any layer has another type.
        Single<ReadingPrefersModel> readingPrefersModelCall =
                ((PreferenceApi)((ServiceCallbackWrapper)((Dispatcher)self.dispatcher).first).target)
                        .getReadingPrefers(preferences);

        io.reactivex.Single mapped = readingPrefersModelCall.map(new FunctionAdapter(new Counter(22), 10));
        kotlin.Lazy errorResolver = ErrorResolver.INSTANCE.getMoshi();
        io.reactivex.Single source = mapped.onErrorResumeNext(new FunctionAdapter(new Counter(26), 25));

        io.reactivex.Single withSuccess = source.doOnSuccess(new DelegatingCallback(new ResultMapper(this, 0), 14));
        io.reactivex.Single withError = withSuccess.doOnError(new DelegatingCallback(new ResultMapper(this, 1), 15));

        // Keeping the Disposable lets onCleared cancel requests still in flight.
        Disposable it = withError.subscribe();
        this.disposables.add(it);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A disposed CompositeDisposable disposes anything added later, so a loadSections call
        // after this point has its request cancelled right away.
        this.disposables.dispose();
    }
}
