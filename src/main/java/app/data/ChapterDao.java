package app.data;

import androidx.room.RoomDatabase;

/**
 * Keeps the database given at construction; queries on the book table run through it.
 */
public final class ChapterDao {
    public final RoomDatabase database;

    public ChapterDao(RoomDatabase database) {
        this.database = database;
    }
}
