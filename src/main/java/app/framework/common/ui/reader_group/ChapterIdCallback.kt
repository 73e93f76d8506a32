package app.framework.common.ui.reader_group

import app.model.ChapterPurchaseInfo
import com.elritix.domain.model.ChapterDetail
import reader.chapter.ChapterReady

/**
 * Handles one chapter request of the reader by kind: 0 turns the loaded chapter into a ready
 * state linked to the neighbours its text names (the current chapter's detail is set when it is shown), 1 hands on the result of following the chapter,
 * any other kind keeps the chapter's purchase info (keyed by the id as a string).
 */
class ChapterIdCallback(val viewModel: ReaderViewModel, val chapterId: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> if (value is app.model.ChapterUnlock) needAction(value) else {
            val detail = value as ChapterDetail
            // The state takes the chapter's own id (chapter 0 asks for the first chapter) and is
            // kept under it too, so the page view finds it when it turns into the chapter.
            ChapterReady(
                viewModel.bookId.toString(), detail.id, detail.price, detail.actualUnlock, detail,
                detail.prevChapter?.id, detail.nextChapter?.id
            ).also { viewModel.chapterCache.put(detail.id, it) }
        }
        1 -> {
            viewModel.followSubject.onNext(Pair(chapterId, value))
            Unit
        }
        else -> {
            viewModel.purchaseInfoCache.put(chapterId.toString(), value as ChapterPurchaseInfo)
            Unit
        }
    }

    /** A shut chapter: the state its unlock (or sign-in) page is built from, kept under its id. */
    private fun needAction(unlock: app.model.ChapterUnlock) = reader.chapter.ChapterNeedAction(
        viewModel.bookId.toString(), unlock.content.id, unlock.code, unlock.desc, unlock.content, unlock.hint, unlock.balance,
        unlock.content.prevChapter?.id, unlock.content.nextChapter?.id
    ).also { viewModel.chapterCache.put(unlock.content.id, it) }
}
