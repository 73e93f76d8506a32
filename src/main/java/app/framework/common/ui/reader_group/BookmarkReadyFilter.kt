/*
 * Lets a bookmark resource through only when the view model has a current chapter. The resource
 * itself is never inspected.
 */
package app.framework.common.ui.reader_group

import app.model.Bookmark
import resource.Resource

@Suppress("UNCHECKED_CAST")
internal class BookmarkReadyFilter(
    private val fragment: WelvaNoFragment,
) : (Resource<List<Bookmark>>) -> Boolean {
    override fun invoke(it: Resource<List<Bookmark>>): Boolean {
        return fragment.viewModel.currentChapter() != null
    }
}
