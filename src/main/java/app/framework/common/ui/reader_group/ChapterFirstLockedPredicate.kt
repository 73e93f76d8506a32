/*
 * Tests whether a chapter's id equals the id fixed at construction.
 */
package app.framework.common.ui.reader_group

import app.model.Chapter

internal class ChapterFirstLockedPredicate(private val chapterId: Int) : Function1<Chapter, Boolean> {
    override fun invoke(chapter: Chapter): Boolean {
        return chapter.id == chapterId
    }
}
