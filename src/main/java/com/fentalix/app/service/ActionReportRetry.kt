/*
 * Builds a retryWhen handler. Each upstream error is paired with the next number from 1 to 3 and
 * answered by a timer of that many seconds, and the timer's emission resubscribes the source.
 */
package com.fentalix.app.service

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

internal class ActionReportRetry : (Observable<Throwable>) -> ObservableSource<*> {
    /**
     * Once the range of three is used up, the handler stream completes, and retryWhen then
     * completes downstream instead of passing on the error.
     */
    override fun invoke(attempts: Observable<Throwable>): ObservableSource<*> {
        // Up to three retries, each delayed by its attempt number in seconds
        return attempts.zipWith(Observable.range(1, 3),
            BiFunction { _: Throwable, i: Int ->
                i
            }).flatMap<Any> { i: Int ->
            Observable.timer(
                i.toLong(), TimeUnit.SECONDS
            )
        }
    }
}
