package com.fentalix.app.ui.search.result

import app.search2.Response
import resource.Resource
import resource.ResourceStatus

object SearchFilterMapper : (Response) -> Resource<Response> {
    override fun invoke(data: Response): Resource<Response> {
        // Every fetched filter becomes Success; fetch errors are replaced by the caller's
        // onErrorReturn.
        return Resource(ResourceStatus.Success, data)
    }
}
