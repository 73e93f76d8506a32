package app.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.c_2;
import app.book.entity.UserEntity;

/**
 * Reads and writes the user table of the app database.
 */
public final class UserDao {
    public final RoomDatabase database;
    public final c_2 insertAdapter = new c_2(18);

    public UserDao(RoomDatabase database) {
        this.database = database;
    }

    /** The signed-in user: the newest login that still holds a token, or null. */
    public final UserEntity getUser() {
        return (UserEntity) DBUtil.performBlocking(database, true, false, new Counter(2));
    }
}
