/*
 * ViewModelProvider factory that builds a BookshelfViewModel from ServiceLocator-provided
 * repositories and stores, plus the library id fixed at construction.
 */
package com.fentalix.app.ui.library;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.provider3.ServiceLocator;

public final class LibraryViewModelFactory implements ViewModelProvider.Factory {

    public final long libraryId;

    public LibraryViewModelFactory(long libraryId) {this.libraryId = libraryId;}

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom accepts BookshelfViewModel itself or any of its supertypes, such as
        // ViewModel.class. Any other requested class throws.
        if (cls.isAssignableFrom(BookshelfViewModel.class)) {
            return new BookshelfViewModel(ServiceLocator.INSTANCE.provideSubscriptionRepository(),
                ServiceLocator.INSTANCE.provideHistoryStore(), ServiceLocator.INSTANCE.provideTaskRepository(),
                ServiceLocator.INSTANCE.provideLocalStore(), this.libraryId);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
