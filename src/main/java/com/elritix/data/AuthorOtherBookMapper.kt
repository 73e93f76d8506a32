/*
 * Maps a list of search-result models to SearchBook values one by one, keeping order and size.
 */
package com.elritix.data

import com.elritix.data.search.network.model.SearchBookModel
import mapping.toSearchBook
import app.search2.SearchBook

object AuthorOtherBookMapper : (List<SearchBookModel>) -> List<SearchBook> {
    override fun invoke(models: List<SearchBookModel>): List<SearchBook> = models.map { it.toSearchBook() }
}
