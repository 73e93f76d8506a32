package com.elritix.common.transform

import app.network.rx.ErrorResolver
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Repository chains end in these transformers: any error reaches the subscriber as the
 * ResolvedErrorException of ErrorResolver (service code and description).
 */
class SingleExceptionTransformer<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.onErrorResumeNext { error: Throwable -> Single.error(ErrorResolver.resolveError(error)) }
}

class CompletableExceptionTransformer : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.onErrorResumeNext { error: Throwable -> Completable.error(ErrorResolver.resolveError(error)) }
}

object ExceptionTransform {
    fun <T> singleObserver(): SingleTransformer<T, T> = SingleExceptionTransformer()

    fun <T> singleToSingle(): SingleTransformer<T, T> = SingleExceptionTransformer()

    fun completableObserver(): CompletableTransformer = CompletableExceptionTransformer()
}

fun <T> Single<T>.handleException(): Single<T> = compose(SingleExceptionTransformer())
