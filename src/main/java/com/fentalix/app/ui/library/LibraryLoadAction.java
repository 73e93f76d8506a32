/*
 * An RxJava Action whose run() does one of several things to a BookshelfViewModel, chosen by the
 * code given at construction. Codes 0, 1 and 3 push TRUE into the folder, shelf and message
 * subjects. Code 2 runs a blocking bookshelf database call for the current user. Any other code
 * pushes FALSE into the shelf subject.
 */
package com.fentalix.app.ui.library;

import com.fentalix.app.ui.splash.SplashDispatcher;

import com.elritix.data.AppStore;
import com.elritix.data.database.AppDatabase;

import app.db.migrations.AppHelper;

public final class LibraryLoadAction implements io.reactivex.functions.Action {
    public final int actionType;
    public final BookshelfViewModel viewModel;

    public LibraryLoadAction(BookshelfViewModel viewModel, int actionType) {
        this.actionType = actionType;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0: {
                this.viewModel.getFolderSubject().onNext(Boolean.TRUE);
                return;
            }
            case 1: {
                this.viewModel.getShelfSubject().onNext(Boolean.TRUE);
                return;
            }
            // Code 2 reads the user id from the core store, then runs a bookshelf DAO operation
            // for that user.
            case 2: {
                AppStore appStore = this.viewModel.getStore().getCoreStore();
                SplashDispatcher ktDao = new SplashDispatcher(new AppHelper(appStore.database.getDatabase()), 0);
                int userId = appStore.getUserId();
                // performBlocking returns only after the database work is done, so run() blocks
                // whatever thread calls it.
                androidx.room.util.DBUtil.performBlocking(((AppDatabase) ((AppHelper) ktDao.target).wrapped).bookShelfDao().getDatabase(), false, true,
                        new androidx.work.impl.model.v_2(userId, 18));
                return;
            }
            case 3: {
                this.viewModel.getMessageSubject().onNext(Boolean.TRUE);
                return;
            }
            // Every code not listed above, e.g. 4 or -1, ends here.
            default: {
                this.viewModel.getShelfSubject().onNext(Boolean.FALSE);
            }
        }
    }
}
