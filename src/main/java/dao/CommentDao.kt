package dao

import androidx.room.Dao

/** A DAO that AppDatabase_Impl lists among the classes needing no type converter; it has no queries here. */
@Dao
interface CommentDao
