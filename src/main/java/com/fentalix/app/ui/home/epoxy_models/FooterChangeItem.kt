/*
 * Shows a footer whose "change" control starts a spinning loading indicator and reports this
 * item's index and recommendation to `listener`. `startRotateAnimation` builds an endless
 * one-second linear rotation and subscribes to clicks on the control. The first click in any 300
 * ms window gets through, is delayed 500 ms and is delivered on the main thread. `playAnimation`
 * then starts the spinner if it is idle and invokes the listener. `release` stops the spinner and
 * drops the click subscriptions. `recommend` and `state` are lateinit and must be assigned before
 * `startRotateAnimation` runs or a click arrives.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.elritix.domain.model.State
import app.binding.FooterItemBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.model.StoreRecommend
import com.jakewharton.rxbinding3.view.clicks

class FooterChangeItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        FooterItemBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Owns every click subscription made by `startRotateAnimation`; `release` clears them so an
     * unbound view no longer reacts to clicks.
     */
    private val disposables = CompositeDisposable()

    var listener: Function2<Any?, Any?, Any?>? = null

    lateinit var recommend: StoreRecommend
    var index = defaultIndex
    lateinit var state: State

    fun release() {
        binding.footerLoading.clearAnimation()
        disposables.clear()
    }

    fun startRotateAnimation() {
        // `state` is lateinit, so calling this before assigning it throws; any state other than
        // `LOADING` stops a spinner left over from earlier.
        if (state != State.LOADING) {
            binding.footerLoading.clearAnimation()
        }
        val animSet = AnimationSet(true)
        // Pivot values of 0.5 relative to self put the rotation centre in the middle of the
        // indicator; 0 to 359 degrees avoids repeating the same frame when the loop wraps.
        val rotate: Animation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.repeatCount = Animation.INFINITE
        rotate.startOffset = 0
        rotate.duration = 1000
        animSet.interpolator = LinearInterpolator()
        animSet.addAnimation(rotate)

        val change: (Any) -> Unit = { playAnimation(this, animSet) }
        // Each call adds one more subscription to `disposables`, and every subscription runs
        // `change` on a click, so `release` should come before binding again. For example, two
        // clicks 100 ms apart pass only the first, which reaches `playAnimation` about 500 ms
        // later.
        disposables.add(
            binding.storeItemChange.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change)
        )
    }

    companion object {
        private const val defaultIndex = 0

        /** Starts the spinner only if it is not already running, then notifies the listener. */
        @JvmStatic
        fun playAnimation(item: FooterChangeItem, animSet: AnimationSet) {
            val loading = item.binding.footerLoading
            // An infinitely repeating animation never ends by itself, so a running spinner is left
            // alone and is not restarted by later clicks.
            if (loading.animation == null || loading.animation.hasEnded()) {
                loading.startAnimation(animSet)
            }
            // The listener still fires when the spinner was already running; `recommend` must be
            // assigned by this point.
            item.listener?.invoke(item.index, item.recommend)
        }
    }
}
