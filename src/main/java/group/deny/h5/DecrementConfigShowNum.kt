/*
 * Updates the show count of the H5 config with this id. UpdateFavoriteOrShowNum gets the current
 * time, the id, store.h() and 1, and it runs on the IO dispatcher.
 */
package group.deny.h5

import androidx.room.util.performBlocking
import app.data.UpdateFavoriteOrShowNum
import group.deny.ad.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.DatabaseProvider

/**
 * 减少H5配置的显示次数
 */
suspend fun decrementConfigShowNum(id: Int) {
    withContext(Dispatchers.IO) {
        val store = H5ConfigManager.repo.context
        val userId = store.h()
        val database = (store.d as DatabaseProvider).provideDatabase<AppDatabase>()
        val currentTimeMillis = System.currentTimeMillis()
        // The arguments false and true make this a write that Room runs inside a transaction.
        performBlocking(database, false, true, UpdateFavoriteOrShowNum(currentTimeMillis, id, userId, 1))
    }
}
