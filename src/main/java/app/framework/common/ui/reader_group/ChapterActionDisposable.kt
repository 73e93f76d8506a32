package app.framework.common.ui.reader_group

import state.ChapterRequest
import reader.chapter.ChapterState
import xd.x_2

/**
 * The request is ignored; chapter 0 is always loaded with auto-processing and auto-subscribe off.
 */
internal class ChapterActionDisposable(private val model: BookReaderViewModel) : Function1<ChapterRequest, x_2<out ChapterState>> {
    override fun invoke(request: ChapterRequest): x_2<out ChapterState> {
        return model.loadChapter(0,
                autoProcess = false,
                autoSub = 0,
                autoSubPrice = 0,
                isStartOfPurchase = false)
    }
}
