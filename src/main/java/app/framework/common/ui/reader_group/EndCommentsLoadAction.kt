package app.framework.common.ui.reader_group

import comment.ChapterComments

internal class EndCommentsLoadAction(private val chapterId: Int,
                            private val model: ReaderViewModel) : Function1<ChapterComments, Unit> {
    override fun invoke(list: ChapterComments) {
        list.toString()

        // Cache and subject each get their own copy of the comment list.
        model.mBatchCache.put(chapterId, list.copy(comments = list.comments.toMutableList()))
        model.giftSubject.onNext(Pair(chapterId, list.copy(comments = list.comments.toMutableList())))
    }
}
