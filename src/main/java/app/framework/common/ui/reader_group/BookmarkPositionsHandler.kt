/*
 * Pushes bookmark positions to the reader view only while its current chapter item is a
 * ContentChapterItem. Otherwise the positions are dropped.
 */
package app.framework.common.ui.reader_group

import com.welvano.app.model.ContentChapterItem

@Suppress("UNCHECKED_CAST")
internal class BookmarkPositionsHandler(
    private val fragment: WelvaNoFragment,
) : (List<Int>) -> Unit {
    override fun invoke(positions: List<Int>) {
        if (fragment.mBinding.readerView.mCurrentChapterItem is ContentChapterItem) {
            fragment.mBinding.readerView.setBookmarks(positions)
        }
    }
}
