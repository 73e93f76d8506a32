/*
 * Applies a pulled cloud shelf to local storage and chooses the next step. On a first pull it
 * stores true under the "uer_is_migration:" key for the user id, migrates the cloud books into the
 * local shelf, and passes the migrated list to the folder-upload step. Otherwise it stores false,
 * replaces the local shelf with the cloud books, and pushes the shelf back only if the replace
 * emits true.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookDataModel
import app.book.entity.BookShelfEntity
import entitymapper.toShelfEntities
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleFlatMapCompletable

internal class BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2(
    private val repository: BookShelfDataRepository,
    private val section: String
) : (CloudBookDataModel) -> CompletableSource {
    override fun invoke(it: CloudBookDataModel): CompletableSource {
        val isMigration = it.isFirstPull
        val items = it.books
        return if (isMigration) {
            val cacheManager = repository.sources.cacheManager
            // The flag is written before the chain is built because the next step reads it back to
            // fill the upload's first-sync field.
            cacheManager.putBoolean("uer_is_migration:" + repository.sources.userId(), true)
            val on = repository.sources.bookDao.migrateCloudBookShelf(repository.sources.userId(), items.toShelfEntities())
            val mapper = BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2_1(repository)
            SingleFlatMapCompletable(on, Function<List<BookShelfEntity>, CompletableSource>(mapper))
        } else {
            val cacheManager = repository.sources.cacheManager
            cacheManager.putBoolean("uer_is_migration:" + repository.sources.userId(), false)
            val on = repository.sources.bookDao.replaceCloudBookShelf(repository.sources.userId(), items.toShelfEntities())
            val mapper = BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2_2(repository, section)
            SingleFlatMapCompletable(on, Function<Boolean, CompletableSource>(mapper))
        }
    }
}
