package paragraph

/** The paragraph comments of one chapter: the time they were fetched, the counts, and the own comments' ids. */
data class ParagraphComments(
    val time: Long,
    val comments: List<ParagraphComment>,
    val ownIds: List<Int>
)
