/*
 * Preloads the item of each chapter result with the fragment's shareHelper, passing false. Null
 * items are skipped.
 */
package app.framework.common.ui.reader_group

import wa.ChapterLoadResult

internal class ChapterReadyObserver(
    private val fragment: WelvaNoFragment
) : (ChapterLoadResult<*>) -> Unit {

    override fun invoke(result: ChapterLoadResult<*>) {
        result.item?.preload(fragment.shareHelper, false)
    }
}
