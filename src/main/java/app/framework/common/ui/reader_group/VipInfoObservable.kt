/*
 * Subscribes VipInfoHandler to the VIP view model's info subject. It returns the Disposable, which
 * the caller must keep to end the subscription.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.mine.VipViewModel
import io.reactivex.disposables.Disposable
import scheduler.SchedulerProvider

class VipInfoObservable(private val fragment: WelvaNoFragment) : () -> Disposable {
    override fun invoke(): Disposable {
        // bottomFlag.value must be a VipViewModel, or this cast throws ClassCastException.
        val vipViewModel = fragment.bottomFlag.value as VipViewModel
        return vipViewModel.vipInfoSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext(VipInfoHandler(fragment)::invoke)
            .subscribe()
    }
}
