/*
 * Room database implementation over the ads_config and h5_config tables. Each DAO is built lazily
 * on first request and then shared, schema opening goes to AppSchemaOpenDelegate, and the database
 * declares no auto-migrations or type converters.
 */
package group.deny.ad.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.work.impl.AppSchemaOpenDelegate
import app.ads2.AdConfigDao
import app.ads2.H5ConfigProvider
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {

    /**
     * Created on the first bookDao call and reused for every later call on this instance.
     */
    private val _bookDao: Lazy<AdConfigDao> =
        lazy { AdConfigDao(this) }

    private val _chapterDao: Lazy<H5ConfigProvider> =
        lazy { H5ConfigProvider(this) }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val hashMap1: LinkedHashMap<String, String> = LinkedHashMap()
        val hashMap2: LinkedHashMap<String, Set<String>> = LinkedHashMap()
        // Watches both tables for changes; the empty maps mean there are no shadow tables and no
        // views mapped to tables.
        return InvalidationTracker(
            this, hashMap1, hashMap2, "ads_config", "h5_config"
        )
    }

    override fun clearAllTables() {
        // Passing false states there are no foreign keys, so clearing needs no constraint
        // handling.
        super.performClear(false, "ads_config", "h5_config")
    }

    public override fun createOpenDelegate(): RoomOpenDelegateMarker {
        return AppSchemaOpenDelegate(this)
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, so neither needs a type converter.
        val _map: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
        _map[AdConfigDao::class] =
            listOf()
        _map[H5ConfigProvider::class] =
            listOf()
        return _map
    }

    public override fun bookDao(): AdConfigDao {
        return _bookDao.value
    }

    public override fun chapterDao(): H5ConfigProvider {
        return _chapterDao.value
    }
}
