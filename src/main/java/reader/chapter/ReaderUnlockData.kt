/*
 * Pairs a chapter download list with an optional ReaderBalance that can be set later.
 */
package reader.chapter

import app.model.ChapterDownloadList

data class ReaderUnlockData(
    val downloadList: ChapterDownloadList,
    var balance: ReaderBalance? = null,
)
