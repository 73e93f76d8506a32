package search

import androidx.room.RoomDatabase

/**
 * The search database's `search_keyword_history` table (id, keyword): the keywords searched on this
 * device. Its queries run through the database's connection in the callers (newest keywords first,
 * delete all) and are watched by table name.
 */
class SearchDao(val database: RoomDatabase)
