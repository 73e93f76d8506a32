/*
 * Supplies Room with this database's DAO instances, its tracked tables and views, its open
 * delegate and its migration and converter lists. Each DAO sits behind its own Kotlin Lazy, whose
 * initializer is a DaoFactory given this database and an index from 0 to 12. No index repeats, so
 * a DAO is built on the first call to its accessor and reused after that. Room calls the create
 * and get hooks below while the database is set up. The tracker's table list decides which writes
 * can notify observers, and clearAllTables empties its own list through performClear.
 */
package com.elritix.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.work.impl.AppSchemaOpenDelegate

import group.deny.ad.admob.AdInitLambda

import app.database.factory.DaoFactory

import app.data.ActionCallback
import app.data.AlarmDao
import app.data.ChapterDao
import app.data.ChapterDao2
import dao.CommentDao
import dao.ConfigDao
import app.data.DependencyDao
import app.data.DownloadDao
import app.data.ErrorHelper
import app.data.ModuleAdapter
import app.data.PositionDao
import app.data.ProgressDao
import app.data.ReadHistoryDao
import app.data.RoomSnapshotStore
import app.data.ScheduleDao
import dao.SyncDao
import app.data.UserDao
import app.data.WorkNameDao
import app.data.WorkTagDao
import app.data.AppHelper

import kotlin.reflect.KClass

@Suppress("unused")
class AppDatabase_Impl : AppDatabase() {

    /**
     * kotlin.lazy uses synchronized mode by default, so concurrent first reads of value run the
     * factory only once per holder, and every later read returns that same object.
     */
    val roomSnapshotStoreLazy =
        lazy(DaoFactory(this, 0))

    val chapterDaoLazy =
        lazy(DaoFactory(this, 1))

    val positionDaoLazy =
        lazy(DaoFactory(this, 2))

    init {
        lazy(AdInitLambda(this, 20))
    }

    val readHistoryDaoLazy =
        lazy(DaoFactory(this, 3))

    val progressDaoLazy =
        lazy(DaoFactory(this, 4))

    init {
        lazy(AdInitLambda(this, 21))
    }

    val downloadDaoLazy =
        lazy(DaoFactory(this, 5))

    val userDaoLazy =
        lazy(DaoFactory(this, 6))

    val workNameDaoLazy =
        lazy(DaoFactory(this, 7))

    val dependencyDaoLazy =
        lazy(DaoFactory(this, 8))

    val alarmDaoLazy =
        lazy(DaoFactory(this, 9))

    init {
        lazy(AdInitLambda(this, 22))
        lazy(AdInitLambda(this, 23))
    }

    val scheduleDaoLazy =
        lazy(DaoFactory(this, 10))

    init {
        lazy(AdInitLambda(this, 24))
    }

    val chapterDao2Lazy =
        lazy(DaoFactory(this, 11))

    val workTagDaoLazy =
        lazy(DaoFactory(this, 12))

    init {
        lazy(AdInitLambda(this, 25))
        lazy(AdInitLambda(this, 19))
    }

    /**
     * The view map ties each view to the tables it reads. A write to library therefore notifies
     * observers of both extend_book and extend_book_shelf, while a write to book_shelf notifies
     * only extend_book_shelf. The empty shadow map aliases no table to another. Only writes to the
     * tables named in the varargs are recorded; a table left off never triggers observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        viewTables.put("extend_book", setOf("library", "book"))
        viewTables.put("extend_book_shelf", setOf("book_shelf", "library"))
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "user",
            "book",
            "library",
            "comment_like",
            "shelf_op",
            "history_op",
            "search_history",
            "reading_statistic",
            "subscribe",
            "payment_order",
            "PopupActEntity",
            "user_action_show_time",
            "bookmark",
            "ads_config",
            "book_shelf",
            "download",
            "drama_record",
            "drama_collect"
        )
    }

    /**
     * The false first argument to performClear means Room does no foreign-key handling around the
     * deletes.
     */
    override fun clearAllTables() {
        // The tables that androidx.work.impl.AppSchemaOpenDelegate creates.
        super.performClear(false, "user", "book", "library", "comment_like", "history_op", "reading_statistic",
            "payment_order", "user_action_show_time", "bookmark", "ads_config", "book_shelf", "download",
            "drama_record", "drama_collect", "shelf_op", "subscribe")
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        // Room uses the delegate returned here, built around this database, when the database file
        // is opened.
        return AppSchemaOpenDelegate(this)
    }

    /**
     * The given specs are ignored and an empty list is returned, so Room gets no auto-migrations
     * from this class.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    /**
     * Every listed class maps to an empty list, so none of them declares a type converter that
     * must be handed to the builder. Room checks the builder's provided converters against this
     * map.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _typeConvertersMap.put(RoomSnapshotStore::class, listOf())
        _typeConvertersMap.put(ChapterDao::class, listOf())
        _typeConvertersMap.put(PositionDao::class, listOf())
        _typeConvertersMap.put(ActionCallback::class, listOf())
        _typeConvertersMap.put(ReadHistoryDao::class, listOf())
        _typeConvertersMap.put(ProgressDao::class, listOf())
        _typeConvertersMap.put(AppHelper::class, listOf())
        _typeConvertersMap.put(DownloadDao::class, listOf())
        _typeConvertersMap.put(UserDao::class, listOf())
        _typeConvertersMap.put(WorkNameDao::class, listOf())
        _typeConvertersMap.put(DependencyDao::class, listOf())
        _typeConvertersMap.put(AlarmDao::class, listOf())
        _typeConvertersMap.put(ConfigDao::class, listOf())
        _typeConvertersMap.put(SyncDao::class, listOf())
        _typeConvertersMap.put(ScheduleDao::class, listOf())
        _typeConvertersMap.put(ModuleAdapter::class, listOf())
        _typeConvertersMap.put(ChapterDao2::class, listOf())
        _typeConvertersMap.put(WorkTagDao::class, listOf())
        _typeConvertersMap.put(CommentDao::class, listOf())
        _typeConvertersMap.put(ErrorHelper::class, listOf())
        return _typeConvertersMap
    }

    /**
     * Each accessor reads its holder's value, which runs DaoFactory on the first call, and then
     * casts the result. If the factory for that index yields another type, the cast throws
     * ClassCastException.
     */
    override fun workNameDao(): WorkNameDao = workNameDaoLazy.value as WorkNameDao

    override fun downloadDao(): DownloadDao = downloadDaoLazy.value as DownloadDao

    override fun readHistoryDao(): ReadHistoryDao = readHistoryDaoLazy.value as ReadHistoryDao

    override fun userDao(): UserDao = userDaoLazy.value as UserDao

    override fun snapshotStore(): RoomSnapshotStore = roomSnapshotStoreLazy.value as RoomSnapshotStore

    override fun chapterDao(): ChapterDao = chapterDaoLazy.value as ChapterDao

    override fun libraryDao(): PositionDao = positionDaoLazy.value as PositionDao

    override fun bookShelfDao(): ChapterDao2 = chapterDao2Lazy.value as ChapterDao2

    override fun scheduleDao(): ScheduleDao = scheduleDaoLazy.value as ScheduleDao

    override fun workTagDao(): WorkTagDao = workTagDaoLazy.value as WorkTagDao

    override fun dependencyDao(): DependencyDao = dependencyDaoLazy.value as DependencyDao

    override fun alarmDao(): AlarmDao = alarmDaoLazy.value as AlarmDao

    /**
     * This reads the same holder as downloadDao, so both accessors return one shared instance.
     */
    override fun progressDao(): DownloadDao = downloadDaoLazy.value as DownloadDao

    override fun readingProgressDao(): ProgressDao = progressDaoLazy.value as ProgressDao
}
