/*
 * Describes one book with its identity, optional cover, four chapter previews, first-chapter text
 * and classification fields.
 */
package app.model

import com.elritix.domain.model.Image

data class PersonalizedBookItem(
    val bookId: Int,
    val bookName: String,
    val cover: Image?,
    val chapterPre4 : ChapterPre,
    val chapter1Content : String,
    val bookStatus: Int,
    val bookSubclassName: String,
    val bookTag : String,
    val bookIntro : String,
    val totalPv : String,
    val sourceTotalPv : Int,
    val bookSubclassId: Int
)
