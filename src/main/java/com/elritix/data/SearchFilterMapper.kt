/*
 * Turns a filter model into the search filter response, mapping its tags, status and sort lists
 * element by element and keeping each list's order.
 */
package com.elritix.data

import com.elritix.data.search.network.model.SearchFilterModel
import app.search2.Response as SearchFilter
import app.search2.SortItem
import app.search2.StatusItem
import app.search2.TagItem

/**
 * The result type is Response, imported under the alias SearchFilter.
 */
internal object SearchFilterMapper : (SearchFilterModel) -> SearchFilter {
    override fun invoke(filter: SearchFilterModel) = SearchFilter(
        tags = filter.tags.map { TagItem(it.tagName, it.bookNum) },
        statuses = filter.status.map { StatusItem(it.statusId, it.statusName) },
        sorts = filter.sort.map { SortItem(it.id, it.code, it.name) }
    )
}
