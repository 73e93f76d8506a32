/*
 * Joins a chapter state and a download list into one pair, so a zip of the two streams emits them
 * together.
 */
package app.framework.common.ui.reader_group

import model.DownloadList
import reader.chapter.ChapterState

internal class ChapterAndBatchSubZipper : Function2<ChapterState, DownloadList, Pair<ChapterState, DownloadList>> {
    override fun invoke(chapterStata: ChapterState, downloadList: DownloadList): Pair<ChapterState, DownloadList> {
        return Pair(chapterStata, downloadList)
    }
}
