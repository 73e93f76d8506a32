/*
 * Opening a reading-log entry shows the bottom bar, stores the entry's bookmark count on the
 * fragment and opens that book at it.
 */
package app.framework.common.ui.reader_group

import app.model.ReadLog

/**
 * 阅读记录点击处理器
 */
class ReadLogAction(
    private val fragment: WelvaNoFragment,
    private val log: ReadLog
) : () -> Unit {
    override fun invoke() {
        val bookId = log.bookId
        fragment.setBottomBarVisible(true)
        fragment.bookmarkCount = log.bookmarkCount
        fragment.viewModel.openPage(bookId, log.bookmarkCount, false)
    }
}
