package app.storage

import androidx.room.RoomDatabase

/** A Room database built on first use by open, handed out as the caller's database type. */
class DatabaseProvider(open: () -> RoomDatabase) {
    val database: RoomDatabase by lazy(open)

    @Suppress("UNCHECKED_CAST")
    fun <T : RoomDatabase> provideDatabase(): T = database as T
}
