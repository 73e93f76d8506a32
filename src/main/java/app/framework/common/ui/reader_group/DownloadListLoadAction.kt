/*
 * Caches a loaded download list in the view model, keyed by the chapter id written as a string.
 */
package app.framework.common.ui.reader_group

import model.DownloadList

internal class DownloadListLoadAction(private val model: BookReaderViewModel,
                                      private val chapterId: Int) : Function1<DownloadList, Unit> {
    override fun invoke(downloadList: DownloadList) {
        model.downloadLists.put(chapterId.toString(), downloadList)
    }
}
