/*
 * Completion action for BookDetailActionViewModel. The kind selects either a database update for
 * the current book or pushing TRUE on the refresh or toast subject.
 */
package com.fentalix.app.ui.bookdetail;

import callbacks.CompletionAction;

import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.AppStore;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.database.AppDatabase;

import db.DatabaseHolder;

public final class DetailRunnable implements CompletionAction {
    public final int kind;
    public final BookDetailActionViewModel owner;

    public DetailRunnable(BookDetailActionViewModel viewModel, int i) {
        kind = i;
        owner = viewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    BookDetailActionViewModel owner = this.owner;
                    CoreDataRepository dataRepository = owner.dataRepository;
                    int bookId = owner.bookId;
                    // The user id is read from the store when run executes, not when the action
                    // was created.
                    AppStore coreStore = dataRepository.coreStore;
                    SplashDispatcher dispatcher = coreStore.database;
                    int userId = coreStore.getUserId();
                    // The entry is inserted before the read-log row for the same user and book is
                    // deleted, and both calls run in that order inside run.
                    dispatcher.insertEntry(userId, bookId, 1);
                    ((AppDatabase) ((DatabaseHolder) dispatcher.target).database).readLogDao().delete(userId, bookId);
                    return;
                }
            case 1:
                this.owner.refreshSubject.onNext(Boolean.TRUE);
                return;
            // Any kind other than 0 and 1 signals the toast subject.
            default:
                this.owner.toastSubject.onNext(Boolean.TRUE);
                return;
        }
    }
}
