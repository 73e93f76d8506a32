/*
 * Adapts several unrelated callback interfaces onto one object, and each callback casts the shared
 * `target` field to the one type it needs. An instance therefore works only for the callbacks that
 * match what target holds, and a mismatched or null target makes the cast throw. The terms link
 * opens FeedBackActivity from a PaymentFooter's context. get() builds a TripleHolder around the
 * Context supplied by a Provider. Media completion goes to a NativeAdMapper. A task success goes
 * through a second CallbackAdapter to the TaskBridge it holds. The other media events do nothing.
 */
package app.callback

import android.content.Context
import android.content.Intent
import ads.NativeAdMapper
import com.google.android.datatransport.runtime.time.WallTimeClock
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.fentalix.app.ui.help.FeedBackActivity
import com.fentalix.app.ui.payment.epoxy_models.PaymentFooter
import javax.inject.Provider as InstanceHolder
import javax.inject.Provider
import io.reactivex.internal.operators.single.TripleHolder
import links.TermsLinkListener
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.AdjustedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.gms.tasks.OnSuccessListener
import tasks.TaskBridge
import com.google.android.datatransport.runtime.time.UptimeClock

class CallbackAdapter : TermsLinkListener, MediaViewListener, OnSuccessListener<Void>, Provider<Any> {

  /**
   * Set by the one-argument constructor or written directly, since the field is exposed; the
   * no-argument constructor leaves it null until assigned.
   */
  @JvmField
  var target: Any? = null

  constructor(target: Any?) {
    this.target = target
  }

  constructor()

  fun wrapNegated(value: CornerSize): CornerSize {
    // A RelativeCornerSize is returned unchanged. Any other value is wrapped with the negated shift of
    // target; an amount of 5 gives AdjustedCornerSize(-5, value).
    return if (value is RelativeCornerSize) value else AdjustedCornerSize(-(target as MaterialShapeDrawable).strokeWidth / 2, value)
  }

  override fun openTermsOfService(url: String) {
    (target as PaymentFooter).context.startActivity(Intent((target as PaymentFooter).context, FeedBackActivity::class.java))
  }

  /**
   * The provider held in target is queried on every call, so each get() builds a new TripleHolder
   * with fresh clocks.
   */
  override fun get(): Any =
    (target as InstanceHolder<*>).get().let {
      TripleHolder(it as Context, WallTimeClock(), UptimeClock(), 23, false)
    }

  override fun onPause(view: MediaView?) {

  }

  override fun onPlay(view: MediaView?) {

  }

  override fun onVolumeChange(view: MediaView?, volume: Float) {

  }

  /**
   * If adCallback is null the completion event is dropped.
   */
  override fun onComplete(view: MediaView?) {
    (target as NativeAdMapper).adCallback?.onVideoComplete()
  }

  override fun onFullscreenBackground(view: MediaView?) {

  }

  override fun onFullscreenForeground(view: MediaView?) {

  }

  override fun onEnterFullscreen(view: MediaView?) {

  }

  override fun onExitFullscreen(view: MediaView?) {

  }

  /**
   * Two levels of unwrapping: target must be another CallbackAdapter, and its own target must be
   * the TaskBridge whose task is completed.
   */
  override fun onSuccess(t: Void?) {
    ((target as CallbackAdapter).target as TaskBridge).task.complete()
  }
}
