package v4

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elritix.common.network.HttpClientBuilder
import com.squareup.moshi.Moshi
import remote.RemoteSource

/**
 * The store of the comment (kind 1) and search (kind 2) repositories: the API on the shared HTTP
 * stack, its Moshi for cached JSON, and the kind's own Room database, opened on first use.
 */
class ContentStore(context: Context, httpClientBuilder: HttpClientBuilder, val kind: Int) {
    private val appContext: Context = context.applicationContext
    val remote = RemoteSource(httpClientBuilder)
    val moshi: Moshi = httpClientBuilder.moshi

    val database: RoomDatabase by lazy {
        if (kind == 1) {
            // No migrations: a schema change wipes the comment database and rebuilds it empty.
            Room.databaseBuilder(appContext, com.elritix.data.comment.database.AppDatabase::class.java, appContext.packageName + ".comment.db")
                .fallbackToDestructiveMigration()
                .build()
        } else {
            Room.databaseBuilder(appContext, com.elritix.data.search.database.AppDataBase::class.java, appContext.packageName + ".search.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
