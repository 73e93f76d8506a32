/*
 * Passes each confirmed selection's chapter id and chapter count unchanged to the view model's
 * confirmSelection.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.CommentReplyCallback

class ChapterSelectListener(private val fragment: WelvaNoFragment) : CommentReplyCallback {

    override fun onSelectionConfirmed(chapterId: Int, chapterCount: Int) {
        fragment.viewModel.confirmSelection(
            chapterId, chapterCount
        )
    }

}
