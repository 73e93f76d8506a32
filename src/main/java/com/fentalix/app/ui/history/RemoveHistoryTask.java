/*
 * A runnable action that removes books by id in one of two modes, chosen by which constructor
 * built it. Mode 0 works on a HistoryViewModel and deletes each book's history. Any other mode
 * works on a BookshelfViewModel and hands the whole id set to one database transaction. In both
 * modes syncRemote adds per-book cleanup: cache deletion, an empty chapter list and a blocking
 * BookQueryCallable run.
 */
package com.fentalix.app.ui.history;

import androidx.activity.TypedRunnable;
import androidx.collection.ArraySet;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.TransactionBody;

import com.fentalix.app.ui.library.BookshelfViewModel;
import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.AppStore;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.ReaderRepository;
import com.elritix.data.database.AppDatabase;

import app.db.migrations.AppHelper;
import app.comment.request.BookQueryCallable;
import io.reactivex.functions.Action;

import java.util.Set;

import kotlin.collections.EmptyList;

public final class RemoveHistoryTask implements Action {
    /**
     * Only 0 and 1 are set by the constructors; run treats every value but 0 like 1.
     */
    public final int mode;
    /**
     * Elements are read as Number in run, so any other element type fails with ClassCastException.
     */
    public final Set ids;
    public final ViewModel viewModel;
    /**
     * When true, each book also has its cache deleted, its chapters replaced by an empty list and
     * a BookQueryCallable run.
     */
    public final boolean syncRemote;

    /**
     * Mode 0: the view model must be a HistoryViewModel, because run casts it back to one.
     */
    public RemoveHistoryTask(ArraySet ids, HistoryViewModel viewModel, boolean syncRemote) {
        this.mode = 0;
        this.ids = ids;
        this.viewModel = viewModel;
        this.syncRemote = syncRemote;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                HistoryViewModel historyViewModel = (HistoryViewModel) this.viewModel;
                // An empty set makes this loop do nothing.
                for (Number number : (Set<Number>) this.ids) {
                    int bookId = number.intValue();
                    ReaderRepository readerRepository = historyViewModel.bookRepository;
                    // The history delete runs for each id whether or not syncRemote is set.
                    readerRepository.deleteHistory(bookId);
                    if (this.syncRemote) {
                        readerRepository.deleteCache(bookId);
                        readerRepository.deleteHistory(bookId);
                        readerRepository.updateChapters(bookId, EmptyList.INSTANCE);
                        AppStore appStore = readerRepository.appStore;
                        // The dispatcher wraps the store's database. Its target is unwrapped again
                        // below to reach the AppDatabase whose bookDao database runs the callable.
                        SplashDispatcher dispatcher = new SplashDispatcher(new AppHelper(appStore.local.getDatabase()), 0);
                        int userId = appStore.userId();
                        // Runs BookQueryCallable for this book and user through
                        // DBUtil.performBlocking, with read-only false and in-transaction true.
                        DBUtil.performBlocking(((AppDatabase) ((AppHelper) dispatcher.target).wrapped).bookDao().getDatabase(),
                                false, true, new BookQueryCallable(bookId, userId, 13));
                    }
                }
                return;
            }
            default: {
                // Reached for mode 1, so the view model must be a BookshelfViewModel.
                BookshelfViewModel bookshelfViewModel = (BookshelfViewModel) this.viewModel;
                CoreDataRepository coreDataRepository = bookshelfViewModel.getCoreDataRepository();
                ReaderRepository readerRepository = bookshelfViewModel.getReaderRepository();
                AppStore appStore = coreDataRepository.getStore();
                SplashDispatcher dispatcher = new SplashDispatcher(new AppHelper(appStore.local.getDatabase()), 0);
                int userId = appStore.userId();
                RoomDatabase database = (AppDatabase) ((AppHelper) dispatcher.target).wrapped;
                Set bookIds = this.ids;
                TypedRunnable removeTask = new TypedRunnable(bookIds, dispatcher, userId);
                // The whole id set, the dispatcher and the user id go to TypedRunnable in one
                // runInTransaction call. That call completes before the per-book loop starts.
                database.runInTransaction(new TransactionBody(removeTask, 1));
                for (Number number : (Set<Number>) bookIds) {
                    int bookId = number.intValue();
                    // Without syncRemote this loop does nothing, and the transaction above is the
                    // only work done.
                    if (this.syncRemote) {
                        readerRepository.deleteCache(bookId);
                        readerRepository.updateChapters(bookId, EmptyList.INSTANCE);
                        AppStore readerStore = readerRepository.appStore;
                        // A dispatcher is built again for each book, from the reader repository's
                        // store rather than the core store used for the transaction.
                        SplashDispatcher readerDispatcher = new SplashDispatcher(new AppHelper(readerStore.local.getDatabase()), 0);
                        int readerUserId = readerStore.userId();
                        DBUtil.performBlocking(((AppDatabase) ((AppHelper) readerDispatcher.target).wrapped).bookDao().getDatabase(),
                                false, true, new BookQueryCallable(bookId, readerUserId, 13));
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 1: the bookshelf constructor takes any Set, while the history one takes an ArraySet.
     */
    public RemoveHistoryTask(BookshelfViewModel viewModel, Set ids, boolean syncRemote) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.ids = ids;
        this.syncRemote = syncRemote;
    }
}
