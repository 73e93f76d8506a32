/*
 * Keeps only the bookmarks whose chapter id equals the view model's current chapter id, which is
 * read again for each bookmark.
 */
package app.framework.common.ui.reader_group

import app.model.Bookmark

@Suppress("UNCHECKED_CAST")
internal class CurrentChapterBookmarkFilter(
    private val fragment: WelvaNoFragment,
) : (List<Bookmark>) -> List<Bookmark> {
    override fun invoke(it: List<Bookmark>): List<Bookmark> {
        return it.filter { bookmark ->
            bookmark.chapterId == fragment.viewModel.currentChapterId()
        }
    }
}
