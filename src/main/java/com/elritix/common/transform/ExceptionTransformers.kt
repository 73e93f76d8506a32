package com.elritix.common.transform

import app.network.rx.ErrorResolver
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Turns any error of a Single into the ResolvedErrorException that ErrorResolver makes of it, so
 * callers see the service's code and text.
 */
class SingleExceptionTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.onErrorResumeNext { error: Throwable -> Single.error(ErrorResolver.resolveError(error)) }
}

/** The same for a Completable. */
class CompletableExceptionTransformer : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.onErrorResumeNext { error: Throwable -> Completable.error(ErrorResolver.resolveError(error)) }
}

/** The transformers under the names the repositories compose them by. */
object ExceptionTransform {
    @JvmStatic
    fun <T> singleObserver(): SingleTransformer<T, T> = SingleExceptionTransformer()

    @JvmStatic
    fun <T> singleToSingle(): SingleTransformer<T, T> = SingleExceptionTransformer()

    @JvmStatic
    fun completableObserver(): CompletableTransformer = CompletableExceptionTransformer()
}

/** This Single with its errors resolved as SingleExceptionTransformer does. */
fun <T> Single<T>.handleException(): Single<T> = compose(SingleExceptionTransformer())
