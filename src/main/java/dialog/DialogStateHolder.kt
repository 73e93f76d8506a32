package dialog

import com.elritix.data.ReaderRepository

/**
 * Holds the repository that the book detail asks for its book sets, such as the recommendations
 * shown at the end of a book.
 */
class DialogStateHolder(@JvmField val bookRepository: ReaderRepository)
