/*
 * Shows an ActOperation's image as a clickable banner in a FrameLayout that Epoxy drives as a
 * model view. Epoxy sets act and the two callbacks, then calls bindBanner, which loads act.image
 * through Glide with a placeholder and cross-fade and wires the click to listener. Visibility
 * state changes from Epoxy arrive in onVisibilityStateChanged, which forwards two of them to
 * visibleChangeListener as true or false. The layout is inflated the first time binding is read.
 */
package com.fentalix.app.ui.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.elritix.domain.model.ActOperation
import app.binding.PaymentActBannerBinding
import java.util.Objects

@ModelView
class PaymentBanner(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Inflating with attachToRoot true adds the layout as this view's child, and the lazy delegate
     * means whichever method reads binding first does the inflation.
     */
    private val binding: PaymentActBannerBinding by lazy {
        PaymentActBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * bindBanner reads act.image, so Epoxy must set act before it runs or an
     * UninitializedPropertyAccessException is thrown.
     */
    @set:ModelProp
    lateinit var act: ActOperation

    @set:CallbackProp
    var listener: (() -> Unit)? = null

    @set:CallbackProp
    var visibleChangeListener: ((Boolean) -> Unit)? = null

    // Touches the lazily inflated binding root.
    fun traceBinding() {
        val root: ConstraintLayout = binding.rootView
        System.identityHashCode(this)
        Objects.toString(root)
    }

    // Only states 5 and 6 are reported to visibleChangeListener.
    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(visibility: Int) {
        // States 0 to 4 only read a view, state 5 reports true, state 6 reports false, and any
        // other value falls through with no effect.
        when (visibility) {
            0 -> Objects.toString(rootView)
            1, 2, 3, 4 -> Objects.toString(binding.root)
            5 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(true)
            }
            6 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(false)
            }
        }
    }

    @AfterPropsSet
    fun bindBanner() {
        // The click listener is set again on every bind and reads listener only at click time, so
        // a null listener makes a click do nothing.
        binding.banner.run {
            Glide.with(this)
                .load(act.image)
                .placeholder(R.drawable.banner_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
            setOnClickListener {
                listener?.invoke()
            }
        }
    }

}
