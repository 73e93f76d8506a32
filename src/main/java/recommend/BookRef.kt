package recommend

/** One row of the recommendation feed, pointing at its book. */
data class BookRef(val book: BookModel)
