/*
 * Wraps the ad database for per-user ad config rows. Each method runs its work through Room's
 * performBlocking and waits for it. Reads pass the read-only flag, while deletes, inserts and
 * show-time updates pass the transaction flag instead.
 */
package app.ads2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.data.ShelfQueryAction

/**
 * Reads and writes the ads_config table of the ad database: the ad configs of each page, per user.
 */
class AdConfigDao(@JvmField val db: RoomDatabase) {

    @JvmField
    val insertAdapter = object : EntityInsertAdapter<AdsConfigEntity>() {
        // OR REPLACE makes a row whose key already exists overwrite the stored row instead of
        // failing the insert.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ads_config` (`id`,`userId`,`platform`,`page`,`pageTitle`,`desc`,`reward`,`showNum`,`interval`,`lastShowTime`,`totalNum`,`versionId`,`pageId`,`advertisType`,`nextAdIntervalTime`,`loopUnit`,`loopNum`,`timeReward`,`ids`,`ruleId`,`adLoadRule`,`mixAdIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: AdsConfigEntity) {
            // Values are bound by list position i to parameter i + 1, so this order must match the
            // column order in the query. Strings are bound as text, and anything else is cast to
            // Number and bound as a long, so a null value fails the cast.
            listOf(entity.id, entity.userId, entity.platform, entity.page, entity.pageTitle, entity.desc, entity.reward,
                entity.showNum, entity.interval, entity.lastShowTime, entity.totalNum, entity.versionId, entity.pageId,
                entity.advertisType, entity.nextAdIntervalTime, entity.loopUnit, entity.loopNum, entity.timeReward,
                entity.ids, entity.ruleId, entity.adLoadRule, entity.mixAdIds).forEachIndexed { i, value ->
                if (value is String) statement.bindText(i + 1, value) else statement.bindLong(i + 1, (value as Number).toLong())
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getAll(userId: Int): List<AdsConfigEntity> =
        performBlocking(db, true, false, ShelfQueryAction(userId, 7)) as List<AdsConfigEntity>

    fun deleteAll(userId: Int) {
        performBlocking(db, false, true, ShelfQueryAction(userId, 8))
    }

    fun insertAll(list: List<AdsConfigEntity>) {
        // The whole list is written inside one transaction.
        performBlocking(db, false, true) { insertAdapter.insert(it, list) }
    }

    /** Counts one show of the page's ad and stores its time. */
    fun updateLastShowTime(lastShowTime: Long, page: String, userId: Int) {
        performBlocking(db, false, true, PageAdShowUpdater(lastShowTime, page, userId))
    }
}
