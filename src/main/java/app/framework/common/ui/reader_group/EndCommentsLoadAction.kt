package app.framework.common.ui.reader_group

import app.model.Comment

internal class EndCommentsLoadAction(private val chapterId: Int,
                            private val model: BookReaderViewModel) : Function1<List<Comment>, Unit> {
    override fun invoke(list: List<Comment>) {
        list.toString()

        // Cache and subject each get their own mutable copy of the list.
        model.endComments.put(chapterId, list.toMutableList())
        model.endCommentsSubject.onNext(Pair(chapterId, list.toMutableList()))
    }
}
