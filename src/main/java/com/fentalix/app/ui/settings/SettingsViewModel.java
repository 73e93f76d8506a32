package com.fentalix.app.ui.settings;

import androidx.lifecycle.ViewModel;

import com.elritix.data.AppConfigRepository;
import com.elritix.data.UserMigrationRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Results reach the screen through three subjects: messages, resources and error signals.
 * DialogResultConsumer pushes values into them.
 */
public final class SettingsViewModel extends ViewModel {

    public final AppConfigRepository appConfigRepository;

    public final UserMigrationRepository userMigrationRepository;

    public final io.reactivex.subjects.BehaviorSubject messageSubject;

    public final io.reactivex.subjects.BehaviorSubject resourceSubject;

    public final io.reactivex.subjects.BehaviorSubject errorSubject;

    public final CompositeDisposable disposables;

    public SettingsViewModel(AppConfigRepository configurationService, UserMigrationRepository accountUseCase) {
        this.appConfigRepository = configurationService;
        this.userMigrationRepository = accountUseCase;
        this.resourceSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.messageSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Runs once, when the owning screen is finished for good. The subscriptions collected in
     * disposables belong to this view model.
     */
    @Override 
    public final void onCleared() {
        this.disposables.clear();
    }

}
