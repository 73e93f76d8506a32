/*
 * Room database whose one DAO, `SearchDao`, is obtained through `searchDao()`.
 */
package com.elritix.data.search.database;

import androidx.room.RoomDatabase;

import search.SearchDao;

public abstract class AppDataBase extends RoomDatabase {
    public abstract SearchDao searchDao();
}
