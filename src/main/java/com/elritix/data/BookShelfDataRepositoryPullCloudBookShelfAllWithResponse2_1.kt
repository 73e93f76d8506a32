/*
 * Runs after a migration. It reads the stored migration flag for the user and builds sync data
 * from the user's local folders. It uploads that data only when the pair's Int passes the
 * at-most-100 check, with the flag as the first-sync value; otherwise it completes without sending
 * a request.
 */
package com.elritix.data

import app.book.entity.BookShelfEntity as FolderEntity
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.maybe.MaybeFilterSingle
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import kotlin.Pair
import shelfmapper.toSyncData
import com.elritix.data.network.request.RequestBookShelfListModel as SyncItem

internal class BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2_1(
    private val repository: BookShelfDataRepository
) : (List<FolderEntity>) -> CompletableSource {
    override fun invoke(it: List<FolderEntity>): CompletableSource {
        val cacheManager = repository.sources.cacheManager
        val isMigration = cacheManager.getBoolean("uer_is_migration:" + repository.sources.userId(), false)
        // Single.just evaluates getFolders and toSyncData as soon as invoke runs, not when the
        // Completable is subscribed.
        val single = Single.just(
            repository.sources.bookDao.store.database.bookShelfDao().getFolders(repository.sources.userId()).toSyncData()
        )
        // For example, a pair whose Int is 120 makes the Maybe empty, so the flat-map completes
        // with no upload; an Int of 100 passes through to the upload.
        val filtered = MaybeFilterSingle(
            single,
            Predicate<Pair<Int, List<SyncItem>>>(BookShelfDataRepositoryPushCloudBookShelfAllWithMigration1)
        )
        return MaybeFlatMapCompletable(
            filtered,
            Function<Pair<Int, List<SyncItem>>, CompletableSource>(
                BookShelfDataRepositoryPushCloudBookShelfAllWithMigration2(repository, isMigration)
            )
        )
    }
}
