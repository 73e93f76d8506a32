package app.comment.request

import a3.toApiError
import app.resource.ComponentResource
import app.resource.ErrorResource
import io.reactivex.subjects.Subject
import resource.SuccessState

/**
 * Wraps the comment requests' replies into the resources the comment dialogs observe: a success
 * with the reply (or with the reply and the two ids it concerns), or an error with the API's code
 * and description.
 */
object CommentResponseResult {

    fun warp(data: Any?): ComponentResource<*> = ComponentResource(SuccessState.instance, data)

    /** The two ids travel first, so a handler knows which row the reply concerns. */
    fun warp(data: Any?, first: Int, second: Int): ComponentResource<*> =
        ComponentResource(SuccessState.instance, Triple(first, second, data))

    fun warpError(error: Throwable): ComponentResource<*> {
        val apiError = error.toApiError()
        return ComponentResource<Any>(ErrorResource(apiError.code, apiError.desc))
    }

    /** Hands the resource to the subject whose observers handle it. */
    fun warpResult(result: ComponentResource<*>, subject: Subject<ComponentResource<*>>) {
        subject.onNext(result)
    }
}
