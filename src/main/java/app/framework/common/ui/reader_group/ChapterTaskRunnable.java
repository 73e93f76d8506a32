/*
 * Runs one of two database jobs as an RxJava Action, and which one is fixed by the constructor
 * used: the Set/ReaderViewModel constructor sets type 0 and the ReaderRepository/int[] constructor
 * sets type 1. Type 0 walks a set of numeric ids and, for each one, runs a DeleteBookmark with the
 * view model's book id, the store's user id and value. Any other type cancels the store's balance
 * refresh and then inserts the whole id array in one batch through a SplashDispatcher. source and
 * target are stored as Object and cast back in run(), so each must match the constructor that set
 * type.
 */
package app.framework.common.ui.reader_group;

import androidx.room.util.DBUtil;

import app.data.DeleteBookmark;
import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.AppStore;
import com.elritix.data.ReaderRepository;
import com.elritix.data.database.AppDatabase;

import app.db.migrations.AppHelper;
import io.reactivex.functions.Action;

import java.util.Set;

public final class ChapterTaskRunnable implements Action {
    public final int type;
    public final Object source;
    public final int value;
    public final Object target;

    /**
     * Builds the batch-insert form (type 1); the id array becomes target and value is passed on to
     * insertBatch.
     */
    public ChapterTaskRunnable(ReaderRepository source, int value, int[] ids) {
        type = 1;
        this.source = source;
        this.value = value;
        target = ids;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    Iterable ids = (Set) this.source;
                    ReaderViewModel viewModel = (ReaderViewModel) target;
                    // Each element is read through intValue(), so any Number works, and an empty
                    // set deletes nothing; a fresh AppHelper and SplashDispatcher are built for
                    // every id.
                    for (Number number : (Iterable<Number>) ids) {
                        int intValue = number.intValue();
                        ReaderRepository repository = viewModel.getRepository();
                        int bookId = viewModel.getBookId();
                        AppStore store = repository.store;
                        SplashDispatcher dispatcher = new SplashDispatcher(new AppHelper(store.database.getDatabase()), 0);
                        int userId = store.getUserId();
                        // The false and true flags ask Room for a non-read-only call inside a
                        // transaction, so each id is deleted in its own blocking write
                        // transaction.
                        DBUtil.performBlocking(
                                ((AppDatabase) ((AppHelper) dispatcher.target).wrapped),
                                false, true, new DeleteBookmark(bookId, userId, intValue, this.value));
                    }
                    return;
                }
            default:
                {
                    ReaderRepository repository = (ReaderRepository) this.source;
                    int[] ids = (int[]) target;
                    // The refresh is cancelled before the batch insert starts, not after it.
                    repository.store.cancelBalanceRefresh();
                    AppStore store = repository.store;
                    // insertBatch takes the user before the book, as every caller passes them.
                    new SplashDispatcher(new AppHelper(store.database.getDatabase()), 0).insertBatch(ids, store.getUserId(), this.value);
                    return;
                }
        }
    }

    /**
     * Builds the per-id delete form (type 0).
     */
    public ChapterTaskRunnable(Set source, ReaderViewModel target, int value) {
        type = 0;
        this.source = source;
        this.target = target;
        this.value = value;
    }
}
