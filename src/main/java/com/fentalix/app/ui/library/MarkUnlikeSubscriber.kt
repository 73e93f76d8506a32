/*
 * Private no-op callback for ApiError values, usable only within this file.
 */
package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

import model.ApiError

private object MarkUnlikeSubscriber :
    Function1<ApiError, Unit> {
    // The result is ignored
    override fun invoke(p1: ApiError) {}
}
