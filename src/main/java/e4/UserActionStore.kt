package e4

import android.content.Context
import androidx.room.Room
import app.db.migrations.DatabaseMigration
import com.elritix.common.network.HttpClientBuilder
import com.elritix.data.useraction.database.AppDatabase
import remote.RemoteSource

/**
 * The store of the user-action repository: the API on the shared HTTP stack and the user-action
 * database (<package>.user.action.db), opened on first use.
 */
class UserActionStore(context: Context, httpClientBuilder: HttpClientBuilder) {
    private val appContext: Context = context.applicationContext
    val remote = RemoteSource(httpClientBuilder)

    val database: AppDatabase by lazy {
        // Only the 2 to 3 step has a migration; any other step drops and recreates the tables.
        Room.databaseBuilder(appContext, AppDatabase::class.java, appContext.packageName + ".user.action.db")
            .addMigrations(DatabaseMigration(2, 3, 0))
            .fallbackToDestructiveMigration()
            .build()
    }
}
