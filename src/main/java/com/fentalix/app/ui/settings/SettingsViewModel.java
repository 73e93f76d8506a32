/*
 * Holds the settings screen's background work and publishes results through three
 * BehaviorSubjects: cache-size text to messageSubject, version-check results to resourceSubject
 * and logout signals to errorSubject. Each operation subscribes on the io scheduler and adds its
 * disposable to one CompositeDisposable, which onCleared empties. Nothing switches back to the
 * main thread, so the subjects emit on io threads.
 */
package com.fentalix.app.ui.settings;

import androidx.lifecycle.ViewModel;

import com.elritix.data.AppConfigRepository;
import com.elritix.data.UserMigrationRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import androidx.room.util.SharedHelpers;
import app.provider3.ServiceLocator;
import app.resource.ComponentResource;
import app.resource.ErrorResource;
import app.search.ProviderFactory;
import resource.SuccessState;

public final class SettingsViewModel extends ViewModel {

    public final AppConfigRepository appConfigRepository;

    public final UserMigrationRepository userMigrationRepository;

    /**
     * Carries formatted cache-size text; it is also the target of DialogResultConsumer's String
     * branch.
     */
    public final io.reactivex.subjects.BehaviorSubject<String> messageSubject;

    public final io.reactivex.subjects.BehaviorSubject<ComponentResource> resourceSubject;

    /**
     * Values here are bare Objects used only as signals; their content carries no meaning.
     */
    public final io.reactivex.subjects.BehaviorSubject<Object> errorSubject;

    public final CompositeDisposable disposables;

    public SettingsViewModel(AppConfigRepository configurationService, UserMigrationRepository accountUseCase) {
        this.appConfigRepository = configurationService;
        this.userMigrationRepository = accountUseCase;
        this.resourceSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.messageSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.disposables = new CompositeDisposable();
    }

    public final int userId() {
        return ServiceLocator.INSTANCE.getUserId();
    }

    /** The size of the image cache in [dir], as FileSizeFormatter writes it, goes to messageSubject. */
    public final void requestCacheSize(File dir) {
        // Without observeOn, the size is computed and ImageCacheSizeConsumer runs on an io thread,
        // and errors are only printed.
        disposables.add(Single.fromCallable(() -> sizeOf(dir))
                .map(FileSizeFormatter.INSTANCE::invoke)
                .subscribeOn(Schedulers.io())
                .subscribe(new ImageCacheSizeConsumer(this)::invoke, Throwable::printStackTrace));
    }

    /**
     * Recursive size in bytes. Null gives 0, and a path whose listFiles() is null gives its own
     * length. A directory gives the sum of its children and never adds its own length. For
     * example, a folder with files of 100 and 250 bytes plus an empty subfolder gives 350.
     */
    private static long sizeOf(File file) {
        if (file == null) return 0L;
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0L;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** The server's newest version, or the error, goes to resourceSubject. */
    public final void checkVersion() {
        // onErrorReturn turns a failure into a ComponentResource with an ErrorResource, so the
        // stream never errors and subscribe needs only a value consumer.
        disposables.add(appConfigRepository.checkAppVersion()
                .map(version -> new ComponentResource(SuccessState.instance, version))
                .onErrorReturn(e -> new ComponentResource(new ErrorResource(SharedHelpers.errorCode(e, e), SharedHelpers.errorDescription("it", e)), null))
                .subscribeOn(Schedulers.io())
                .subscribe(new DialogResultConsumer(this, 1)::invoke));
    }

    /**
     * hide() stops callers from casting the result back to the subject and pushing values into it.
     */
    public final Observable<ComponentResource> currentState() {
        return resourceSubject.hide();
    }

    /** Clears the stored session; the signal goes to errorSubject whether or not that threw. */
    public final void logout() {
        // On successful completion errorSubject gets a plain Object signal; the failure path goes
        // to LogOutDisposable instead.
        disposables.add(Completable.fromCallable(new ProviderFactory(22)::invoke)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> errorSubject.onNext(new Object()), new LogOutDisposable(this)::invoke));
    }

    @Override 
    public final void onCleared() {
        // Disposes any version check, cache scan or logout still running when the view model is
        // destroyed.
        this.disposables.clear();
    }

}
