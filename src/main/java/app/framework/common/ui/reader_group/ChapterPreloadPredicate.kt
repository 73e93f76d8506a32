/*
 * Tests whether a chapter has the same id as the given chapter content, which matches a list entry
 * to its loaded content.
 */
package app.framework.common.ui.reader_group

import model.ChapterInfo
import app.model.Chapter

internal class ChapterPreloadPredicate(private val content: ChapterInfo) : Function1<Chapter, Boolean> {
    override fun invoke(chapter: Chapter): Boolean {
        return chapter.id == content.id
    }
}
