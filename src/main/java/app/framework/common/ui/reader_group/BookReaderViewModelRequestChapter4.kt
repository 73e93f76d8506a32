/*
 * Drops the download list from a fetched pair and passes on only the chapter state.
 */
package app.framework.common.ui.reader_group

import model.DownloadList
import reader.chapter.ChapterState

object BookReaderViewModelRequestChapter4 : (Pair<ChapterState, DownloadList>) -> ChapterState {
    override fun invoke(it: Pair<ChapterState, DownloadList>): ChapterState {
        return it.first
    }
}
