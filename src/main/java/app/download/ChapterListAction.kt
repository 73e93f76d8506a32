/*
 * Routes values emitted to DownloadChapterListViewModel, chosen by type: type 0 forwards a
 * Recommend to its event subject, and any other type treats the value as a list of Download
 * records that either starts pending downloads or is published.
 */
package app.download

import app.model.Download
import app.model.Recommend

class ChapterListAction(
    private val owner: DownloadChapterListViewModel,
    private val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = when (type) {
        0 -> owner. downloadEventSubject.onNext(it as Recommend)
        else -> {
            val bookId  = owner.bookId
            val chapterList = it as List<Download>

            // downloads that have not started yet are started, otherwise the list is published
            chapterList.filter { it.downloadState == 0 && it.downloadedChapterNum == 0 }
                .run {
                    if (isNotEmpty()) {
                        // The set drops repeated book ids, and the list itself is not published
                        // for this emission.
                        owner.start(map { it.bookId }.toSet())
                    } else {
                        if (owner. isFirstLoad && bookId != 0) {
                            // Example: bookId 5 in books [3, 5, 7] gives position 1 and a scroll.
                            // Position 0 is already at the top and -1 means not found, so neither
                            // scrolls.
                            val position = chapterList.indexOfFirst { it.bookId == bookId }
                            if (position > 0) {
                                owner. scrollToSubject.onNext(position)
                            }
                            // Cleared even when the book is not found, so the scroll is tried only
                            // on the first published list.
                            owner. isFirstLoad = false
                        }
                        owner.  chapterListSubject.onNext(chapterList)

                    }
                }


        }
    }
}
