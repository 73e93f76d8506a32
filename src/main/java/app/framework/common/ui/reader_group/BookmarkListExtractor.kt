/*
 * Unwraps a bookmark resource into its list, returning a new empty list when the resource carries
 * no data.
 */
package app.framework.common.ui.reader_group

import app.model.Bookmark
import resource.Resource

@Suppress("UNCHECKED_CAST")
internal object BookmarkListExtractor : (Resource<List<Bookmark>>) -> List<Bookmark> {
    override fun invoke(it: Resource<List<Bookmark>>): List<Bookmark> {
        return it.data ?: ArrayList()
    }
}
