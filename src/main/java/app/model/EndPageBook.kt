/*
 * Describes a book shown on an end page, with its cover, counts, tags, score and a list of chapter
 * previews whose entries may be null.
 */
package app.model

import com.elritix.domain.model.Image

data class EndPageBook(
    val bookId: Int,
    val wordCount: Int,
    val label: String,
    val status: Int,
    val subclassId: Int,
    val authorName: String,
    val shortIntro: String,
    val sectionId: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val name: String,
    val bookAddonIcon: String,
    val intro: String,
    val subclassName: String,
    val readNumber: Int,
    val cover: Image?,
    val totalRows: Int,
    val posId: Int,
    val continueChapterId: Int,
    val badgeText: String,
    val recommendText: String,
    val chapters: ArrayList<EndPageChapterContent?>,
    val score: Float,
    val totalPv: String,
    val bookTags: List<String>,

    ) {
    /**
     * Declared in the body, so flagged is left out of equals, hashCode, toString and copy, and
     * starts false on every instance.
     */
    var flagged: Boolean = false
}
