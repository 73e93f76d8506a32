/*
 * Logs each unlocked chapter to both analytics services.
 */
package app.framework.common.ui.reader_group

import group.deny.app.analytics.Analytics
import com.xm.analytics.SensorsAnalytics
import q1.ChapterItemFull

internal object ChapterUnlockedObserver : (ChapterItemFull) -> Unit {

    override fun invoke(item: ChapterItemFull) {
        Analytics.logChapterUnlock(item.chapterId)
        val chapterInfo = item.chapterInfo
        // isVip holds only when unlockType is 1 and the previous chapter is null or has unlockType
        // 0. isTry holds when trial is null.
        SensorsAnalytics.trackChapterUnlock(
            bookId = item.bookId,
            isVip = if (chapterInfo.unlockType == 1) { with(chapterInfo.previous) { this == null || unlockType == 0 } } else false,
            isTry = with(chapterInfo.trial) { this == null },
            adType = chapterInfo.adType,
            paymentType = chapterInfo.paymentType.toString(),
            discount = item.discount
        )
    }
}
