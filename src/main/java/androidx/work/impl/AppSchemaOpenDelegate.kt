/*
 * Builds and tears down the SQLite schema of whichever Room database it is constructed with,
 * chosen by that database's runtime class. versionOf feeds the version to the RoomOpenDelegate
 * super constructor, and schemaOf picks an ordered list of CREATE statements. createAllTables runs
 * that list forward, and dropAllTables runs it backwards, deriving each DROP from the statement
 * text. onOpen reaches into RoomDatabase by reflection so that the database's invalidation tracker
 * starts on the opened connection. The migration hooks do nothing, and onValidateSchema returns a
 * valid result without inspecting the connection.
 */
package androidx.work.impl

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Open delegate of the app's Room databases: creates, drops and opens the schema of the database
 * it is built for (the app database, the ad database, the user-action, search or comment database). Columns and keys
 * follow the queries and adapters that read and write each table.
 */
class AppSchemaOpenDelegate(private val database: RoomDatabase) :
    RoomOpenDelegate(versionOf(database), IDENTITY_HASH, IDENTITY_HASH) {

    /**
     * The statements are held once in the companion, and several appear in more than one
     * database's list (ads_config is in both the main and the ad database, for example), so
     * editing one string changes every database that lists it.
     */
    companion object {
        /**
         * The same constant goes to both hash arguments of RoomOpenDelegate, for every database
         * this delegate serves.
         */
        private const val IDENTITY_HASH = "fentalix-schema-1"

        /**
         * Columns with a DEFAULT clause, such as user_short_story here, take that value when an
         * insert leaves them out; every other NOT NULL column must be supplied.
         */
        private val USER = "CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `nick` TEXT NOT NULL, `avatar` TEXT NOT NULL, `mobile` TEXT NOT NULL, `email` TEXT NOT NULL, `email_verify` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipTime` INTEGER NOT NULL, `vipExpiredTime` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `dedicated_premium` INTEGER NOT NULL, `checkedIn` INTEGER NOT NULL, `vipState` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `token` TEXT, `lastLoginTime` INTEGER, `followAuthorNumber` INTEGER NOT NULL, `user_identity` INTEGER NOT NULL, `user_short_story` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`uid`))"
        /**
         * vert is nullable with no default, while horz is nullable but defaults to an empty
         * string, so a row inserted without either has vert NULL and horz ''.
         */
        private val BOOK = "CREATE TABLE IF NOT EXISTS `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `caption` TEXT NOT NULL, `shortCaption` TEXT NOT NULL, `category` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `chapterUpdateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `entireSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `chapterLatestUpdate` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, `bookUpdateState` INTEGER NOT NULL, `score` REAL NOT NULL, `bookTag` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `copyright` TEXT NOT NULL, `isOriginal` INTEGER NOT NULL, `ageClass` TEXT NOT NULL, `authorHomeLink` TEXT NOT NULL, `totalPv` TEXT NOT NULL, `vipBookLabel` INTEGER NOT NULL, `bookVip` INTEGER NOT NULL, `isVipPreempt` INTEGER NOT NULL, `isShortStory` INTEGER NOT NULL DEFAULT 0, `subclassId` INTEGER NOT NULL DEFAULT 0, `sourceTotalPv` INTEGER NOT NULL DEFAULT 0, `vert` TEXT, `horz` TEXT DEFAULT '', PRIMARY KEY(`bookId`))"
        /**
         * Keyed by bookId and uid together, so the same book has one row per user;
         * extend_book_shelf joins on exactly these two columns.
         */
        private val LIBRARY = "CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `favTime` INTEGER NOT NULL, `isGive` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `firstChapterId` INTEGER NOT NULL, `book_type` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`bookId`, `uid`))"
        private val COMMENT_LIKE = "CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        /**
         * The id is an INTEGER PRIMARY KEY AUTOINCREMENT that accepts NULL, so inserting NULL lets
         * SQLite assign the next id, and ids of deleted rows are not reused.
         */
        private val HISTORY_OP = "CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `readTime` INTEGER NOT NULL)"
        /**
         * One row per day and user: the composite key (date, userId) makes a second insert for the
         * same pair conflict.
         */
        private val READING_STATISTIC = "CREATE TABLE IF NOT EXISTS `reading_statistic` (`date` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `totalTimeSeconds` INTEGER NOT NULL, `pendingTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`, `userId`))"
        /**
         * The key is skuId alone, not the order id, so at most one row exists per sku.
         */
        private val PAYMENT_ORDER = "CREATE TABLE IF NOT EXISTS `payment_order` (`skuId` TEXT NOT NULL, `id` TEXT NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `price` REAL NOT NULL, `createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, PRIMARY KEY(`skuId`))"
        /**
         * Listed for both the main database and the user-action database, so each keeps its own
         * copy of this table.
         */
        private val USER_ACTION_SHOW_TIME = "CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `floatDialogClose` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))"
        /**
         * Created only by the search database.
         */
        private val SEARCH_KEYWORD_HISTORY = "CREATE TABLE IF NOT EXISTS `search_keyword_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)"
        /**
         * The autoincrement id is the key, so several bookmarks can share the same book, chapter
         * and position.
         */
        private val BOOKMARK = "CREATE TABLE IF NOT EXISTS `bookmark` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `markDesc` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)"
        /**
         * Keyed by id and userId and listed for both the main and the ad database; ids, mixAdIds
         * and the rule columns carry defaults for inserts that omit them.
         */
        private val ADS_CONFIG = "CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `advertisType` INTEGER NOT NULL, `nextAdIntervalTime` INTEGER NOT NULL, `loopUnit` INTEGER NOT NULL, `loopNum` INTEGER NOT NULL, `timeReward` INTEGER NOT NULL DEFAULT 0, `ids` TEXT NOT NULL DEFAULT '', `ruleId` INTEGER NOT NULL DEFAULT 0, `adLoadRule` INTEGER NOT NULL DEFAULT 1, `mixAdIds` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`, `userId`))"
        /**
         * Only the ad database creates this table; rules is its one nullable column.
         */
        private val H5_CONFIG = "CREATE TABLE IF NOT EXISTS `h5_config` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `link` TEXT NOT NULL, `showNum` INTEGER NOT NULL, `displayNum` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `showTimeMax` INTEGER NOT NULL, `clickPro` INTEGER NOT NULL, `resumePro` INTEGER NOT NULL, `rules` TEXT, `lastShowTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`))"
        /**
         * Keyed by userId and tId rather than bookId; the queries in FixedStatementRunner tell
         * folder rows from book rows by bookId <= 0 versus bookId > 0.
         */
        private val BOOK_SHELF = "CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `tId` TEXT NOT NULL, `folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, `bookChecked` INTEGER NOT NULL DEFAULT 0, `totalPv` TEXT NOT NULL DEFAULT '', `sourceTotalPv` INTEGER NOT NULL DEFAULT 0, `book_type` INTEGER NOT NULL DEFAULT 1, `vert` TEXT, `horz` TEXT DEFAULT '', PRIMARY KEY(`userId`, `tId`))"
        private val DOWNLOAD = "CREATE TABLE IF NOT EXISTS `download` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `downloadedChapterNum` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `downloadingChapterNum` INTEGER NOT NULL, `vert` TEXT, `horz` TEXT DEFAULT '', PRIMARY KEY(`userId`, `bookId`))"
        /**
         * drama_record and drama_collect have identical columns and the same three-column key, so
         * each holds at most one row per drama, user and section.
         */
        private val DRAMA_RECORD = "CREATE TABLE IF NOT EXISTS `drama_record` (`dramaId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `dramaEps` INTEGER NOT NULL, `dramaSecond` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dramaId`,`userId`,`sectionId`))"
        private val DRAMA_COLLECT = "CREATE TABLE IF NOT EXISTS `drama_collect` (`dramaId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `dramaEps` INTEGER NOT NULL, `dramaSecond` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`dramaId`,`userId`,`sectionId`))"
        // Shelf and reading-history changes made while signed out carry uid 0 until a user claims them.
        private val SHELF_OP = "CREATE TABLE IF NOT EXISTS `shelf_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `op` INTEGER NOT NULL)"
        // The chapters a user may read; chapter 0 with whole set stands for the whole book.
        private val SUBSCRIBE = "CREATE TABLE IF NOT EXISTS `subscribe` (`whole` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `chapterId`, `userId`))"
        // A library row with its book's details; reading history and favourites read it.
        private val EXTEND_BOOK = "CREATE VIEW IF NOT EXISTS `extend_book` AS SELECT library.*, book.* FROM library INNER JOIN book ON library.bookId = book.bookId"
        // A shelf row with the reading position of its book; folders have no library row.
        private val EXTEND_BOOK_SHELF = "CREATE VIEW IF NOT EXISTS `extend_book_shelf` AS SELECT book_shelf.*, library.chapterId, library.chapterPosition, library.indexPosition, library.chapterTitle, library.readTime, library.favorite, library.autoSubscribe, library.favTime FROM book_shelf LEFT JOIN library ON book_shelf.bookId = library.bookId AND book_shelf.userId = library.uid"

        /**
         * Only the main app database gets version 36; every other database class, including the
         * ad, user-action and search ones, is opened at version 1.
         */
        private fun versionOf(database: RoomDatabase): Int = when (database) {
            is com.elritix.data.database.AppDatabase -> 36
            else -> 1
        }

        /** The CREATE statements of each database, tables before the views that read them. */
        private fun schemaOf(database: RoomDatabase): List<String> = when (database) {
            is com.elritix.data.database.AppDatabase -> listOf(
                USER, BOOK, LIBRARY, COMMENT_LIKE, HISTORY_OP, READING_STATISTIC, PAYMENT_ORDER,
                USER_ACTION_SHOW_TIME, BOOKMARK, ADS_CONFIG, BOOK_SHELF, DOWNLOAD, DRAMA_RECORD, DRAMA_COLLECT,
                SHELF_OP, SUBSCRIBE,
                EXTEND_BOOK, EXTEND_BOOK_SHELF
            )
            is group.deny.ad.core.database.AppDatabase -> listOf(ADS_CONFIG, H5_CONFIG)
            is com.elritix.data.useraction.database.AppDatabase -> listOf(USER_ACTION_SHOW_TIME)
            is com.elritix.data.search.database.AppDataBase -> listOf(SEARCH_KEYWORD_HISTORY)
            else -> listOf(COMMENT_LIKE)
        }
    }

    /**
     * The list runs in its given order, so book and library exist before extend_book and
     * extend_book_shelf select from them, and IF NOT EXISTS leaves existing objects as they are on
     * a repeated call.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        for (sql in schemaOf(database)) {
            connection.execSQL(sql)
        }
    }

    /**
     * The list is walked backwards so that the views are dropped before the tables they read.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        for (sql in schemaOf(database).reversed()) {
            // The name is the text between the first two backticks: CREATE TABLE IF NOT EXISTS
            // `user` (...) gives user, and CREATE VIEW IF NOT EXISTS `extend_book` AS ... gives
            // extend_book. This depends on every statement quoting its own name first.
            val name = sql.substringAfter('`').substringBefore('`')
            // Statements starting with CREATE VIEW become DROP VIEW and all others DROP TABLE,
            // both with IF EXISTS, so a missing object is skipped without error.
            connection.execSQL(if (sql.startsWith("CREATE VIEW")) "DROP VIEW IF EXISTS `$name`" else "DROP TABLE IF EXISTS `$name`")
        }
    }

    /**
     * Nothing extra runs after the tables are created.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Generated databases start their invalidation tracker here; the hook is protected.
        val init = RoomDatabase::class.java.getDeclaredMethod("internalInitInvalidationTracker", SQLiteConnection::class.java)
        // The method is not public, so access checks must be switched off before invoking it;
        // getDeclaredMethod above throws NoSuchMethodException if RoomDatabase declares no such
        // method.
        init.isAccessible = true
        // Called on the very database this delegate was built for, with the connection being
        // opened; an exception thrown inside it arrives wrapped in InvocationTargetException.
        init.invoke(database, connection)
    }

    /**
     * No migration steps are defined, so nothing runs before or after a migration.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Room receives a valid result without any table being read, so it proceeds with whatever
     * tables the file already holds.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult = ValidationResult(true, null)
}
