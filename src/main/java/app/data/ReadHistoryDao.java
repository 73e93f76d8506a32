package app.data;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;

import java.util.List;

import app.book.entity.ExtendBookEntity;
import app.model.BookAndExtension;
import entitymapper.BookEntityMapperKt;
import io.reactivex.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;

/**
 * Keeps the database given at construction; queries on the reading history table run through it,
 * and the user's shelf changes (table shelf_op) are stored through its insert adapter.
 */
public final class ReadHistoryDao {
    public final RoomDatabase database;
    public final androidx.work.impl.model.TableInsertAdapter insertAdapter = new androidx.work.impl.model.TableInsertAdapter(15);

    public ReadHistoryDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * The user's reading history (books with a read chapter, newest first, at most 50), read again
     * whenever library or book change.
     */
    public final Flowable<List<BookAndExtension>> observeHistory(int userId) {
        Flow<List<ExtendBookEntity>> flow = FlowUtil.createFlow(database, false, new String[]{"extend_book"},
                connection -> (List<ExtendBookEntity>) new androidx.work.impl.model.v_2(userId, 27).invoke(connection));
        return RxConvertKt.asFlowable(flow, EmptyCoroutineContext.INSTANCE).map(list -> {
            java.util.ArrayList<BookAndExtension> books = new java.util.ArrayList<>(list.size());
            for (ExtendBookEntity entity : list) books.add(BookEntityMapperKt.toBookAndExtension(entity));
            return books;
        });
    }

    /** The user's reading history, again on each change. */
    public final Flowable<List<BookAndExtension>> getBookHistories(int userId) {
        return observeHistory(userId);
    }

    /**
     * The user's history entries of one book (none or one), again on each change: its own
     * extend_book row, read like the history list (a read chapter, book_type 1) but not capped.
     */
    public final Flowable<List<BookAndExtension>> getBookHistory(int userId, int bookId) {
        Flow<List<BookAndExtension>> flow = FlowUtil.createFlow(database, false, new String[]{"extend_book"}, connection -> {
            ExtendBookEntity entity = (ExtendBookEntity) new query.DaoQuery(bookId, userId, 15).invoke(connection);
            java.util.ArrayList<BookAndExtension> rows = new java.util.ArrayList<>();
            if (entity != null && entity.getChapterId() > 0 && entity.getBookType() == 1) rows.add(BookEntityMapperKt.toBookAndExtension(entity));
            return rows;
        });
        return RxConvertKt.asFlowable(flow, EmptyCoroutineContext.INSTANCE);
    }
}
