/*
 * Holds one chapter's download and pricing details, plus selection and download state that sit
 * outside the data-class constructor.
 */
package app.model

/**
 * 章节下载详情
 */
data class ChapterDownloadItem(
    val chapterNum: Int,//章节序号
    val chapterTitle: String,
    val chapterCodeDesc: String,
    val count: Int,
    val discount: Float,
    val discountRelief: String,
    val ifDiscountPrice: Int,
    val originPrice: Int,
    val realPrice: Int,
    val discountReliefZH: String,
    val chapterId: Int,//章节ID
) {
    var selected: Boolean = false
    var downloadStatus: Int = 0
    /**
     * The copy keeps every constructor value but resets selected to false and downloadStatus to 0,
     * because body properties are not copied.
     */
    fun copyWithChapterNum(chapterNum: Int): ChapterDownloadItem {
        return copy(chapterNum = chapterNum)
    }

}
