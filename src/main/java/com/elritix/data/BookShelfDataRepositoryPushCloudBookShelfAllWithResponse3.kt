/*
 * Replaces the current user's local shelf with the given cloud books, converted through
 * toShelfEntities. It completes once the DAO's Single succeeds and throws away its value; a DAO
 * error fails the Completable.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudBookModel as CloudBookItem
import entitymapper.toShelfEntities
import io.reactivex.CompletableSource
import io.reactivex.internal.operators.completable.CompletableFromSingle

internal class BookShelfDataRepositoryPushCloudBookShelfAllWithResponse3(
    private val repository: BookShelfDataRepository
) : (List<CloudBookItem>) -> CompletableSource {
    override fun invoke(it: List<CloudBookItem>): CompletableSource {
        return CompletableFromSingle(
            repository.sources.bookDao.replaceCloudBookShelf(repository.sources.userId(), it.toShelfEntities())
        )
    }
}
