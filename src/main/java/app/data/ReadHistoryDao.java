package app.data;

import androidx.room.RoomDatabase;

/**
 * Keeps the database given at construction; queries on the reading history table run through it.
 */
public final class ReadHistoryDao {
    public final RoomDatabase database;

    public ReadHistoryDao(RoomDatabase database) {
        this.database = database;
    }
}
