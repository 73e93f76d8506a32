package com.fentalix.app.ui.home.channel

import resource.Resource
import resource.ResourceStatus
import app.model.Book

// An empty list is reported as an empty state instead of a success.
private val RecommendListToResource = { books: List<Book> ->
    if (books.isEmpty()) {
        // Empty carries null data, so callers must check the status first.
        Resource<List<Book>>(ResourceStatus.Empty, null)
    } else {
        Resource(ResourceStatus.Success, books)
    }
}
