/*
 * Holds a repository and an act operation list, and when saveActOperation is called it writes the
 * list's entry at index 0 through the repository.
 */
package group.deny.app.data.worker

import com.bumptech.glide.load.DataSource
import app.model.ActOperationList
import repository.DataRepository

internal class ActOperationCacheWriter(
    private val dataRepository: DataRepository,
    private val actOperationList: ActOperationList,
) {
    // Stores the first act operation in the splash cache.
    fun saveActOperation(resource: Any?, model: Any, dataSource: DataSource) {
        // The list must be non-empty; an empty list throws here before anything is stored.
        val actOperation = actOperationList.list[0]
        dataRepository.storeActOperation(actOperation)
    }
}
