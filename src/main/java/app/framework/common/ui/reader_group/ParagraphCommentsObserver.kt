package app.framework.common.ui.reader_group

import kotlin.Pair

internal class ParagraphCommentsObserver(
    private val fragment: WelvaNoFragment
) : (Pair<Int, Map<String, Int>?>) -> Unit {

    override fun invoke(result: Pair<Int, Map<String, Int>?>) {
        // Forwards the pair unchanged, including a null map, to
        // WelvaNoFragment.updateChapterLockState.
        WelvaNoFragment.updateChapterLockState(fragment, result)
    }
}
