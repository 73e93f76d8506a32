/*
 * Room database whose one DAO, `CommentLikeDao`, is obtained through `commentDao()`.
 */
package com.elritix.data.comment.database;

import androidx.room.RoomDatabase;

import comment.CommentLikeDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CommentLikeDao commentDao();
}
