package search

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import entity.SearchHistory

/**
 * The search database's `search_keyword_history` table (id, keyword): the keywords searched on this
 * device. Its queries run through the database's connection in the callers (newest keywords first,
 * delete all) and are watched by table name; a searched keyword is added through insertAdapter.
 */
class SearchDao(val database: RoomDatabase) {
    val insertAdapter = object : EntityInsertAdapter<SearchHistory>() {
        override fun createQuery(): String = "INSERT INTO `search_keyword_history` (`keyword`) VALUES (?)"

        override fun bind(statement: SQLiteStatement, entity: SearchHistory) {
            statement.bindText(1, entity.keyword)
        }
    }
}
