/*
 * ViewModel that fetches an AppConfigRepository from ServiceLocator when it is created and
 * disposes its collected Rx subscriptions when it is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.provider3.ServiceLocator;
import com.elritix.data.AppConfigRepository;

import io.reactivex.disposables.CompositeDisposable;

public final class DisposableViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final AppConfigRepository repository;

    {
        // Instance initializer, so the lookup runs during construction, before any caller can use
        // repository.
        repository = ServiceLocator.INSTANCE.provideTaskRepository();
    }

    @Override
    public final void onCleared() {
        disposables.clear();
    }
}
