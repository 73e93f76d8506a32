/*
 * Room database whose one DAO, `UserActionDao`, is obtained through `userActionDao()`.
 */
package com.elritix.data.useraction.database;

import androidx.room.RoomDatabase;

import useraction.UserActionDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UserActionDao userActionDao();
}
