/*
 * Subscribes on the UI scheduler to the VIP data stream and returns the Disposable, which the
 * caller must keep and dispose of.
 */
package com.fentalix.app.ui.reader

import io.reactivex.disposables.Disposable
import scheduler.SchedulerProvider

internal class ReaderFragmentEnsureSubscribe1(private val fragment: ReaderFragment) : () -> Disposable {
    override fun invoke(): Disposable {
        val disposable = fragment.vipViewModel.data.hide().observeOn(SchedulerProvider.ui())
            .doOnNext(ReaderFragmentEnsureSubscribe1Dot1(fragment)::invoke)
            .subscribe()
        return disposable
    }

}
