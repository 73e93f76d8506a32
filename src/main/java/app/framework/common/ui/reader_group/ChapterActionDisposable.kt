/*
 * Answers a chapter request by loading chapter id 0 with auto-processing and auto-subscribe off, a
 * price of zero and no purchase start.
 */
package app.framework.common.ui.reader_group

import state.ChapterRequest
import reader.chapter.ChapterState
import io.reactivex.Single

internal class ChapterActionDisposable(private val model: BookReaderViewModel) : Function1<ChapterRequest, Single<out ChapterState>> {
    override fun invoke(request: ChapterRequest): Single<out ChapterState> {
        return model.loadChapter(0,
                autoProcess = false,
                autoSub = 0,
                autoSubPrice = 0,
                isStartOfPurchase = false)
    }
}
