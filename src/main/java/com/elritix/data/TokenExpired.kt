/*
 * Clears the CoreStore session on any ApiError; the error itself is not read.
 */
package com.elritix.data

import model.ApiError

class TokenExpired constructor(val coreStore: CoreStore) : Function1<ApiError, Unit> {
    override fun invoke(it: ApiError) {
        coreStore.clearSession()
    }
}
