package com.elritix.data.useraction.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.AppSchemaOpenDelegate
import useraction.UserActionDao
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Created on the first userActionDao() call and reused after that; Kotlin lazy synchronizes by
   * default.
   */
  private val _userActionDao: Lazy<UserActionDao> = lazy {
    UserActionDao(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    return AppSchemaOpenDelegate(this)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // Only user_action_show_time is tracked; there are no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_action_show_time")
  }

  public override fun clearAllTables() {
    // This is blocking disk work, so the call throws if it is made on the main thread.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `user_action_show_time`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs after endTransaction so the deletes are committed before the WAL is checkpointed
      // into the database file. The cursor is opened only for that side effect.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(UserActionDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: LinkedHashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun userActionDao(): UserActionDao = _userActionDao.value
}
