/*
 * Stores the RoomDatabase and a TableInsertAdapter built with argument 14 in the constructor; both
 * fields are final.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.TableInsertAdapter;

public final class WorkNameDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter;

    public WorkNameDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new TableInsertAdapter(14);
    }
}
