/*
 * Resets the H5 config show counts by running ShelfQueryAction with store.h() and 10 as a write
 * inside a Room transaction. It runs on the IO dispatcher, so callers can suspend from the main
 * thread.
 */
package group.deny.h5

import androidx.room.util.performBlocking
import app.data.ShelfQueryAction
import group.deny.ad.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.DatabaseProvider

/**
 * 重置H5配置的显示次数
 */
suspend fun resetConfigShowNum() {
    withContext(Dispatchers.IO) {
        val store = H5ConfigManager.repo.context
        val userId = store.h()
        performBlocking((store.d as DatabaseProvider).provideDatabase<AppDatabase>(), false, true, ShelfQueryAction(userId, 10))
    }
}
