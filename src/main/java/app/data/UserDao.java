package app.data;

import java.util.concurrent.Callable;
import java.util.Set;
import java.util.List;
import io.reactivex.FlowableEmitter;
import io.reactivex.Flowable;
import io.reactivex.BackpressureStrategy;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.TableInsertAdapter;
import app.book.entity.UserEntity;

/**
 * Reads and writes the user table of the app database.
 */
public final class UserDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(18);

    public UserDao(RoomDatabase database) {
        this.database = database;
    }

    /** The signed-in user: the newest login that still holds a token, or null. */
    public final UserEntity getUser() {
        return (UserEntity) DBUtil.performBlocking(database, true, false, new Counter(2));
    }

    /** Every account signed in on this device, newest login first, again on each change of the user table. */
    @SuppressWarnings("unchecked")
    public final Flowable<List<UserEntity>> observeHistory() {
        return observe(() -> (List<UserEntity>) DBUtil.performBlocking(database, true, false, new Counter(3)));
    }

    /** The signed-in user, again on each change of the user table; nothing while signed out. */
    public final Flowable<UserEntity> observeUser() {
        return observe(this::getUser);
    }

    /** Reads at once and after each change of the user table; a null read emits nothing. */
    private <T> Flowable<T> observe(Callable<T> read) {
        return Flowable.<T>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer("user") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emit(emitter, read);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emit(emitter, read);
        }, BackpressureStrategy.LATEST).subscribeOn(io.reactivex.schedulers.Schedulers.from(database.getQueryExecutor()));
    }

    private static <T> void emit(FlowableEmitter<T> emitter, Callable<T> read) {
        try {
            T value = read.call();
            if (value != null) emitter.onNext(value);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
