/*
 * Fetches the book's chapter list, forcing a refresh when asked, and links it into the cached
 * chapter states through CatalogChapterList.
 */
package app.framework.common.ui.reader_group

import a3.resolveError
import app.model.Chapter
import resource.Resource
import resource.ResourceStatus
import io.reactivex.Single

internal class CatalogActionDisposable(private val model: BookReaderViewModel) : Function1<Boolean, Single<out Resource<List<Chapter>>>> {
    override fun invoke(refresh: Boolean): Single<out Resource<List<Chapter>>> {
        return model.repository.getChapterList(model.bookId, refresh)
                .map(CatalogChapterList(model)::invoke)
                .onErrorReturn {
                    // Failures never reach the subscriber as errors: the Single succeeds with a
                    // resource that has no data and carries the resolved code and description.
                    val error = it.resolveError()
                    Resource(ResourceStatus.Error(error.code, error.desc), null)
                }
    }
}
