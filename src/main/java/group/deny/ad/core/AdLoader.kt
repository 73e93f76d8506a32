package group.deny.ad.core

import android.content.Context
import androidx.room.Room
import androidx.work.impl.model.MiscCallbacks
import app.ads.api.AdApi
import app.remote.RemoteDataSource
import app.storage.DatabaseProvider
import com.elritix.common.network.HttpClientBuilder
import group.deny.ad.core.database.AppDatabase
import group.deny.fentalix.injection.RepositoryProvider

/**
 * The ad store: the ad API on the shared HTTP stack (b), the per-key int settings (c), the ad
 * database (<package>.ads.db) opened on first use (d), the hook run after an ad reward (e), and the
 * signed-in user that scopes every key and row (h).
 */
class AdLoader(context: Context, httpClientBuilder: HttpClientBuilder) {
    private val appContext: Context = context.applicationContext

    @JvmField
    val b = RemoteDataSource(httpClientBuilder, AdApi::class.java)

    @JvmField
    val c = MiscCallbacks(kind = 0)

    @JvmField
    val d = DatabaseProvider {
        // No migrations: a schema change drops the stored ad configs; the next fetch refills them.
        Room.databaseBuilder(appContext, AppDatabase::class.java, appContext.packageName + ".ads.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    /** Run after a reward with a positive count; none until a caller sets it. */
    @JvmField
    var e: Any? = null

    /** The signed-in user's id, 0 when signed out. */
    fun h(): Int = RepositoryProvider.getUserId()

    /** The user id, as the config reader asks for it each time it reads. */
    fun create(): Int = h()
}
