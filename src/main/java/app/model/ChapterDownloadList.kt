/*
 * Groups chapter download items with whole-book flags and a mutable default selection.
 */
package app.model

data class ChapterDownloadList(
    val data: List<ChapterDownloadItem>,
    val wholeSubscribe: Int,
    val dedicatedPremium: Int,
    var defaultSelected: Int
) {
    /**
     * Other fields, including the current defaultSelected, carry over to the copy.
     */
    fun copyWithData(data: ArrayList<ChapterDownloadItem>): ChapterDownloadList {
        return copy(data = data)
    }
}
