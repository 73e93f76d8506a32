package gift

/** The argument keys of the gift page: the book and the chapter the gifts are sent from. */
object VoteController {
    const val EXTRA_KEY_BOOK_ID = "book_id"
    const val EXTRA_KEY_CHAPTER_ID = "chapter_id"
}
