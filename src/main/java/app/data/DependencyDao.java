/*
 * Stores the given RoomDatabase in a final field and offers no queries.
 */
package app.data;

import androidx.room.RoomDatabase;

public final class DependencyDao {
    public final RoomDatabase database;

    public DependencyDao(RoomDatabase database) {
        this.database = database;
    }
}
