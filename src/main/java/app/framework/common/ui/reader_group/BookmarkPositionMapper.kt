/*
 * Maps bookmarks to their positions in list order and passes the result through D().
 */
package app.framework.common.ui.reader_group

import app.model.Bookmark

@Suppress("UNCHECKED_CAST")
internal object BookmarkPositionMapper : (List<Bookmark>) -> List<Int> {
    override fun invoke(it: List<Bookmark>): List<Int> {
        return it.map { it.position }.D()
    }
}
