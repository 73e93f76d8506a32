/*
 * A FrameLayout that shows one ActOperation as a tappable banner image, with its binding inflated
 * lazily on first access. bindBanner loads act.image with Glide and attaches a click handler.
 * notifyEvent reports visibility changes to visibleChangeListener. act is lateinit, so it must be
 * set before bindBanner runs or before events 5 and 6 reach a set listener.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.bookdetail.ViewBindingFactory
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.elritix.domain.model.ActOperation
import app.binding.PaymentBannerBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Objects
import payment.PaymentClickHandler

class ReaderPaymentBanner(context: Context) : FrameLayout(context, null, 0) {
    /**
     * The binding is created the first time binding is read, not at construction.
     */
    private val bindingLazy: Lazy<Any?> = lazy(ViewBindingFactory(27, context, this))

    lateinit
    var act: ActOperation

    var listener: Function1<Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    private val binding: PaymentBannerBinding
        get() = bindingLazy.value as PaymentBannerBinding

    fun checkBinding() {
        val root: ConstraintLayout = binding.rootView
        System.identityHashCode(this)
        Objects.toString(root)
    }

    /**
     * Events 5 and 6 pass (true, act) and (false, act) to visibleChangeListener when one is set.
     * Events 0 to 4 only read a root view, and other values do nothing. Event 0 reads the view's
     * own rootView, so it alone does not force the binding.
     */
    fun notifyEvent(event: Int) {
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.rootView)
            }
            2 -> {
                Objects.toString(binding.rootView)
            }
            3 -> {
                Objects.toString(binding.rootView)
            }
            4 -> {
                Objects.toString(binding.rootView)
            }
            5 -> {
                Objects.toString(binding.rootView)
                visibleChangeListener?.let { callback: Function2<Any?, Any?, Any?> -> callback.invoke(true, act) }
            }
            6 -> {
                Objects.toString(binding.rootView)
                visibleChangeListener?.let { callback: Function2<Any?, Any?, Any?> -> callback.invoke(false, act) }
            }
            else -> {}
        }
    }

    fun bindBanner() {
        // A failed load shows banner_placeholder, and a loaded image cross-fades in.
        Glide.with(binding.banner).load(act.image).error(R.drawable.banner_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.banner)
        // The click handler receives this banner with code 14.
        binding.banner.setOnClickListener(PaymentClickHandler(this, 14))
    }

    companion object {
        val DEFAULT_TYPE: Int = 0
    }
}
