/*
 * Holds the data source for the feedback form with a disposable container and a BehaviorSubject;
 * unlike FeedBackDetailViewModel, it starts no request when created.
 */
package com.fentalix.app.ui.feedback.submit;

import androidx.lifecycle.ViewModel;

import com.elritix.data.ActivityDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
public final class SubmitFeedBackViewModel extends ViewModel {
    public final ActivityDataSource dataSource;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final BehaviorSubject subject = BehaviorSubject.create();

    public SubmitFeedBackViewModel(ActivityDataSource activityDataSource) {
        this.dataSource = activityDataSource;
    }

    @Override
    public final void onCleared() {
        // Disposes any tracked subscriptions when the view model is cleared.
        this.disposables.clear();
    }
}
