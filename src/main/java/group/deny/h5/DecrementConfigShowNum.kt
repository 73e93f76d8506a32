package group.deny.h5

import androidx.room.util.a_2
import app.data.UpdateFavoriteOrShowNum
import group.deny.ad.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callback.CallbackAdapter
import storage.DatabaseProvider

/**
 * 减少H5配置的显示次数
 */
suspend fun decrementConfigShowNum(id: Int) {
    // The database write runs on Dispatchers.IO, so callers may suspend from the main thread.
    withContext(Dispatchers.IO) {
        val store = H5ConfigManager.repo.context
        val adapter = store.d as CallbackAdapter
        val userId = store.h()
        val dao = ((adapter.provider as DatabaseProvider).database as AppDatabase).chapterDao()
        val currentTimeMillis = System.currentTimeMillis()
        // The update carries the current time, this config id, the store's user value and a fixed
        // 1.
        a_2.l(dao.db, false, true, UpdateFavoriteOrShowNum(currentTimeMillis, id, userId, 1))
    }
}
