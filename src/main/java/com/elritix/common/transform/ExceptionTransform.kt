package com.elritix.common.transform

import app.network.rx.ErrorResolver
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Turns a request's failure into the app's resolved error (ErrorResolver: -1 no connection, the
 * service's code and message, ...), so that every screen reads one kind of error.
 */
class SingleExceptionTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.onErrorResumeNext { error: Throwable -> Single.error<T>(ErrorResolver.resolveError(error)) }
}

class CompletableExceptionTransformer : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.onErrorResumeNext { error: Throwable -> Completable.error(ErrorResolver.resolveError(error)) }
}

object ExceptionTransform {
    @JvmStatic
    fun <T> singleObserver(): SingleTransformer<T, T> = SingleExceptionTransformer()

    @JvmStatic
    fun <T> singleToSingle(): SingleTransformer<T, T> = SingleExceptionTransformer()

    @JvmStatic
    fun completableObserver(): CompletableTransformer = CompletableExceptionTransformer()
}

fun <T> Single<T>.handleException(): Single<T> = compose(SingleExceptionTransformer<T>())
