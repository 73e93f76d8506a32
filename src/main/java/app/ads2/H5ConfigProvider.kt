/*
 * Wraps the ad database's h5_config table in three blocking calls. getAll reads a user's rows and
 * deleteAll clears them, each by running ShelfQueryAction with that user and a kind number.
 * insertAll writes a whole list through insertAdapter. Reads run read-only without a transaction,
 * and both writes run inside one.
 */
package app.ads2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.data.ShelfQueryAction

/**
 * Reads and writes the h5_config table of the ad database: the H5 pages shown between reads, per
 * user. rules is stored as one string joined by "@".
 */
class H5ConfigProvider(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertAdapter<H5ConfigEntity>() {
        // OR REPLACE makes a row whose key already exists get overwritten instead of failing the
        // insert.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `h5_config` (`id`,`userId`,`link`,`showNum`,`displayNum`,`showTime`,`showTimeMax`,`clickPro`,`resumePro`,`rules`,`lastShowTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: H5ConfigEntity) {
            // Binds the eleven values to placeholders 1 to 11 in column order. Strings are bound
            // as text and every other value is cast to Number and bound as a long, so rules
            // ["a","b"] is stored as "a@b".
            listOf(entity.id, entity.userId, entity.link, entity.showNum, entity.displayNum, entity.showTime,
                entity.showTimeMax, entity.clickPro, entity.resumePro, entity.rules.joinToString("@"),
                entity.lastShowTime).forEachIndexed { i, value ->
                if (value is String) statement.bindText(i + 1, value) else statement.bindLong(i + 1, (value as Number).toLong())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getAll(userId: Int): List<H5ConfigEntity> =
        performBlocking(db, true, false, ShelfQueryAction(userId, 11)) as List<H5ConfigEntity>

    fun deleteAll(userId: Int) {
        performBlocking(db, false, true, ShelfQueryAction(userId, 12))
    }

    fun insertAll(list: List<H5ConfigEntity>) {
        performBlocking(db, false, true) { insertAdapter.insert(it, list) }
    }
}
