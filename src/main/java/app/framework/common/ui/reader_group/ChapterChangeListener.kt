/*
 * Forwards each selection change, a filter bitmask and a book id, unchanged to the view model's
 * updateSelection.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.CommentActionCallback

class ChapterChangeListener(private val fragment: WelvaNoFragment) : CommentActionCallback {

    override fun onSelectionChanged(filterBitmask: Int, bookId: Int) {
        fragment.viewModel.updateSelection(filterBitmask, bookId)
    }

}
