/*
 * Reads and writes one UserEntity through DBUtil.performBlocking, loading as a read-only call and
 * saving as a write inside a transaction.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.TableInsertAdapter;
import app.book.entity.UserEntity;
import group.deny.h5.StepDispatcher;

public final class RoomSnapshotStore {
    public final RoomDatabase database;
    public final EntityUpdateAdapter cache = new EntityUpdateAdapter(1);
    public final TableInsertAdapter counter = new TableInsertAdapter(18);

    public RoomSnapshotStore(RoomDatabase database) {
        this.database = database;
    }

    public final UserEntity loadSnapshot() {
        // The StepDispatcher result is cast to UserEntity, so a result of another type throws
        // ClassCastException.
        return (UserEntity) DBUtil.performBlocking(database, true, false, new StepDispatcher(29));
    }

    public final void saveSnapshot(UserEntity snapshot) {
        // Passes this store and the snapshot to RoomDaoAction.
        DBUtil.performBlocking(database, false, true, new RoomDaoAction(this, snapshot, 1));
    }
}
