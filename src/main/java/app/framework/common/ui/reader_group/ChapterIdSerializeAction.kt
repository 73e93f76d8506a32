/*
 * Handles a serialized chapter id result and ignores it when the id is empty. Otherwise it stores
 * the id as the current chapter and sets it as the next link of the selected chapter's cached
 * state. It emits the result only after that, so subscribers see the updated link.
 */
package app.framework.common.ui.reader_group

import model.ChapterIdResult

internal class ChapterIdSerializeAction(private val model: BookReaderViewModel) : Function1<ChapterIdResult, Unit> {
    override fun invoke(result: ChapterIdResult) {
        if (result.chapterId.length > 0) {
            model.currentChapterId = result.chapterId.toInt()
            model.selectedChapterId?.let { selectChapterId ->
                model.chapterStates[selectChapterId]?.apply {
                    this.next = model.currentChapterId
                }
            }
            model.chapterIdSubject.onNext(result)
        }
    }
}
