package com.fentalix.app.ui.ranking

import resource.Resource
import resource.ResourceStatus
import mc.RankingBook
import app.model.RankingBookList

class RankingListMapper(private val viewModel: RankingViewModel) :
    (RankingBookList) -> Resource<List<RankingBook>> {
    override fun invoke(t: RankingBookList): Resource<List<RankingBook>> {
        val books: List<RankingBook> = t.books

        // With no books this returns Empty with null data, on page 1 and past it.
        if (books.isEmpty()) return Resource(ResourceStatus.Empty, null)

        viewModel.items.addAll(books)

        // Returns the accumulated list itself, e.g. pages of 20 and 15 books give 35.
        return Resource(ResourceStatus.Success, viewModel.items)
    }
}
