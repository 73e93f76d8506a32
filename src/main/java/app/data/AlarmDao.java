/*
 * Keeps the RoomDatabase passed at construction in a final field; nothing more.
 */
package app.data;

import androidx.room.RoomDatabase;

public final class AlarmDao {
    public final RoomDatabase database;

    public AlarmDao(RoomDatabase database) {
        this.database = database;
    }
}
