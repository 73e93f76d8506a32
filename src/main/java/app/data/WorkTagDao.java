package app.data;

import androidx.room.RoomDatabase;
import androidx.work.impl.model.c_2;

/**
 * Keeps the database given at construction; both fields are final.
 */
public final class WorkTagDao {
    public final RoomDatabase database;
    public final c_2 insertAdapter;

    public WorkTagDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new c_2(12);
    }
}
