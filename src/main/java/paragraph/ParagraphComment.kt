package paragraph

/** The comment count of one paragraph of a chapter, and whether the reader wrote one of them. */
data class ParagraphComment(val id: Int, val count: Int, val isOwn: Boolean)
