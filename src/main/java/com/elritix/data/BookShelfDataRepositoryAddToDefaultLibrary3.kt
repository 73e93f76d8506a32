/*
 * Builds the cloud sync step that runs after a book joins the default folder. For a user id above
 * 0 it calls the save-shelf-item API with the constructor's book id, the fixed values 1 and 0, the
 * user's stored rating and score each raised by 1, and the default folder name. For any other user
 * id it completes at once.
 */
package com.elritix.data

import io.reactivex.CompletableSource
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromSingle
import app.model.Book

internal class BookShelfDataRepositoryAddToDefaultLibrary3(
    private val repository: BookShelfDataRepository, private val bookId: Int
) : (Book) -> CompletableSource {
    override fun invoke(it: Book): CompletableSource {
        // only logged-in users are synced to the cloud
        return if (repository.sources.userId() > 0) {
            val sources = repository.sources
            // The API's Single value is thrown away: the Completable completes on success and
            // fails with the same error. For example, a stored rating of 4 is sent as 5f.
            CompletableFromSingle(
                sources.bookNetworkSource.api.saveBookShelfItem(
                    bookId,
                    1,
                    0,
                    sources.bookDao.store.database.bookShelfDao().getRating(sources.userId()) + 1f,
                    sources.bookDao.store.database.bookShelfDao().getScore(sources.userId()) + 1f,
                    sources.bookDao.defaultFolderName(sources.userId())
                )
            )
        } else {
            CompletableEmpty.INSTANCE
        }
    }
}
