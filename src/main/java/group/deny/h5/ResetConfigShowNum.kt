package group.deny.h5

import androidx.room.util.a_2
import app.data.ShelfQueryAction
import group.deny.ad.core.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callback.CallbackAdapter
import storage.DatabaseProvider

/**
 * 重置H5配置的显示次数
 */
suspend fun resetConfigShowNum() {
    // Same IO dispatch as the decrement. No config id is passed, so the action covers the user
    // value as a whole.
    withContext(Dispatchers.IO) {
        val store = H5ConfigManager.repo.context
        val adapter = store.d as CallbackAdapter
        val userId = store.h()
        a_2.l(((adapter.provider as DatabaseProvider).database as AppDatabase).chapterDao().db, false, true, ShelfQueryAction(userId, 10))
    }
}
