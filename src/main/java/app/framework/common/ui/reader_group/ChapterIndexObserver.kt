package app.framework.common.ui.reader_group

import resource.Resource

/**
 * Moves the reader view to the chapter index delivered by the resource, if any.
 */
internal class ChapterIndexObserver(private val fragment: WelvaNoFragment) : Function1<Resource<Int>, Unit> {
    override fun invoke(it: Resource<Int>) {
        it.data?.let { index ->
            fragment.mBinding.readerView.scrollToChapter(index)
        }
    }
}
