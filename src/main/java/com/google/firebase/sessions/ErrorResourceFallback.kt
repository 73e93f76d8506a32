// The app's request-failure fallback that callers reach under this name: every kind (20-29) turns the failure into an error resource.
package com.google.firebase.sessions

import androidx.room.util.SharedHelpers
import app.resource.ComponentResource
import app.resource.ErrorResource
import io.reactivex.functions.Function

class ErrorResourceFallback(private val kind: Int) : Function<Throwable, ComponentResource<*>> {
    override fun apply(error: Throwable): ComponentResource<*> =
        ComponentResource<Any>(ErrorResource(SharedHelpers.requireErrorCode(error, "it", error), SharedHelpers.errorDescription("desc", error)))
}
