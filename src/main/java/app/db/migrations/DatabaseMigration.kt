/*
 * Applies one Room schema step, picked by version from twelve numbered cases. Most cases add
 * columns with ALTER TABLE, versions 4 and 11 create tables, and any other version drops
 * admob_paid_table.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Only the statements picked by version run; startVer and endVer are passed to Migration and
 * play no part in that choice.
 */
class DatabaseMigration(startVer: Int, endVer: Int, val version: Int) : Migration(startVer, endVer) {
    override fun migrate(db: SupportSQLiteDatabase) {

        // Kotlin's when has no fall-through, so each instance runs exactly one branch and never
        // the statements of earlier versions.
        when(val version=version){

            // SQLite rejects adding a NOT NULL column without a non-null default, so every NOT
            // NULL column here has one, and existing rows take it, e.g. 0 for floatDialogClose.
            0 -> db.execSQL("alter table user_action_show_time add column `floatDialogClose` INTEGER NOT NULL default 0")

            1 -> {
                // Unlike the other added TEXT columns, horz has no NOT NULL, so rows may hold
                // null; its default is an empty string.
                db.execSQL("ALTER table book add column `horz` TEXT default ''")
                db.execSQL("ALTER table book_shelf add column `horz` TEXT default ''")
                db.execSQL("ALTER table download add column `horz` TEXT default ''")
            }

            2 -> {
                db.execSQL("alter table user add column `user_short_story` INTEGER NOT NULL default 0")
                db.execSQL("alter table book add column `isShortStory` INTEGER NOT NULL DEFAULT 0")
            }

            3 -> {
                db.execSQL("alter table book_shelf add column `bookChecked` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("alter table book_shelf add column `totalPv` TEXT NOT NULL default ''")
                db.execSQL("alter table book_shelf add column `sourceTotalPv` INTEGER NOT NULL DEFAULT 0")
            }

            4-> {
                // IF NOT EXISTS lets this branch run again without error, while a repeated ALTER
                // TABLE ADD COLUMN fails. The composite key allows one row per dramaId, userId and
                // sectionId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `drama_record` (`dramaId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `dramaEps` INTEGER NOT NULL, `dramaSecond` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dramaId`,`userId`,`sectionId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `drama_collect` (`dramaId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `dramaEps` INTEGER NOT NULL, `dramaSecond` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dramaId`,`userId`,`sectionId`))")
            }

            5-> {
                // book_type defaults to 1, so every existing library and book_shelf row gets 1.
                db.execSQL("ALTER table library add column `book_type` INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER table book_shelf add column `book_type` INTEGER NOT NULL DEFAULT 1")
            }

            6-> {
                db.execSQL("alter table book add column `sourceTotalPv` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("alter table book add column `subclassId` INTEGER NOT NULL DEFAULT 0")
            }

            7-> db.execSQL("alter table ads_config add column `timeReward` INTEGER NOT NULL DEFAULT 0")

            8-> db.execSQL("alter table ads_config add column `ids` TEXT NOT NULL DEFAULT ''")

            9 -> db.execSQL("alter table ads_config add column `ruleId` INTEGER NOT NULL DEFAULT 0")

            10->{
                db.execSQL("alter table ads_config add column `adLoadRule` INTEGER NOT NULL DEFAULT 1")
                db.execSQL("alter table ads_config add column `mixAdIds` TEXT NOT NULL DEFAULT ''")
            }



            11->{
                // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `admob_paid_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER NOT NULL, `page` TEXT NOT NULL, `adUnitId` TEXT NOT NULL, `price` FLOAT NOT NULL, `createTime` INTEGER NOT NULL)")

            }


            else  -> db.execSQL("DROP TABLE IF EXISTS `admob_paid_table`")

        }
    }

}
