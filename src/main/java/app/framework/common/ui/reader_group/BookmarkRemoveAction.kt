/*
 * Deletes, through the view model, the bookmark at the given adapter position; a null id throws.
 */
package app.framework.common.ui.reader_group

class BookmarkRemoveAction(
    private val fragment: WelvaNoFragment,
    private val position: Int
) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteBookmark(fragment.mBookmarkAdapter.data[position].id!!)
    }
}
