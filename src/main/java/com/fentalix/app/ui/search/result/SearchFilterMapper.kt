package com.fentalix.app.ui.search.result

import entity.SearchFilter
import resource.Resource
import resource.ResourceStatus

object SearchFilterMapper : (SearchFilter) -> Resource<SearchFilter> {
    override fun invoke(data: SearchFilter): Resource<SearchFilter> {
        // Every fetched filter becomes Success; fetch errors are replaced by the caller's
        // onErrorReturn.
        return Resource(ResourceStatus.Success, data)
    }
}
