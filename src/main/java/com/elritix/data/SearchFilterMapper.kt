package com.elritix.data

import com.elritix.data.search.network.model.SearchFilterModel
import model.SearchFilter
import app.search2.SortItem
import app.search2.StatusItem
import app.search2.TagItem

/**
 * Order of tag, status and sort entries is kept; only sort entries carry a type.
 */
internal object SearchFilterMapper : (SearchFilterModel) -> SearchFilter {
    override fun invoke(filter: SearchFilterModel) = SearchFilter(
        items = filter.tags.map { TagItem(it.id, it.name) },
        status = filter.status.map { StatusItem(it.id, it.name) },
        sort = filter.sort.map { SortItem(it.id, it.name, it.type) }
    )
}
