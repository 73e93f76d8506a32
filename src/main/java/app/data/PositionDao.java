package app.data;

import androidx.room.RoomDatabase;

/**
 * Keeps the database given at construction; queries on the library table run through it.
 */
public final class PositionDao {
    public final RoomDatabase database;

    public PositionDao(RoomDatabase database) {
        this.database = database;
    }
}
