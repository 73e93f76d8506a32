package app.addata

import app.storage.DatabaseProvider
import group.deny.ad.core.database.AppDatabase

/**
 * Reads the stored ad configs (kind 0) of the user that userId gives at the time of each read.
 */
class AdConfigFetcher(val kind: Int, val provider: DatabaseProvider, val userId: () -> Any?) : () -> Any? {
    override fun invoke(): Any? =
        provider.provideDatabase<AppDatabase>().bookDao().getAll(userId() as Int)
}
