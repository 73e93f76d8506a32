/*
 * Bundles the book shown on the reader's home page with its review count and library flag.
 * reviewsNum and addToLibrary can be reassigned, while book is fixed.
 */
package reader.chapter

import app.model.Book

class ReaderHomePageData(
    val book: Book?,
    var reviewsNum: Int?,
    var addToLibrary: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderHomePageData) return false
        if (book != other.book) return false
        if (reviewsNum != other.reviewsNum) return false
        return addToLibrary == other.addToLibrary
    }

    override fun hashCode(): Int {
        // A null book or review count contributes 0. An empty record with addToLibrary false
        // hashes to 31 × (31 × 0 + 0) + 1237 = 1237.
        var result = book?.hashCode() ?: 0
        result = 31 * result + (reviewsNum?.hashCode() ?: 0)
        result = 31 * result + addToLibrary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReaderHomePageData(book=$book, reviewsNum=$reviewsNum, addToLibrary=$addToLibrary)"
    }
}
