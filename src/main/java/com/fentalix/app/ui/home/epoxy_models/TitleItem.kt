/*
 * Binds a recommendation's title row, with an optional left icon, a "more" marker and a countdown.
 * The countdown comes from elapseTime first and falls back to limitedTimeLeft. Taps on the
 * container pass the recommendation's scheme to the listener. The recommend property must be
 * assigned before bind.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.binding.StoreItemTitleBinding3
import app.model.StoreRecommend
import util.DensityUtils

class TitleItem(context: Context) : FrameLayout(context) {

    private val binding by lazy { StoreItemTitleBinding3.inflate(LayoutInflater.from(context), this, true) }

    lateinit var recommend: StoreRecommend

    var listener: Function1<Any?, Any?>? = null

    fun setLeftDrawable(@DrawableRes drawableRes: Int) {
        // A resource id of 0 means no icon, so any earlier compound drawables are cleared.
        if (drawableRes != 0) {
            val padding = DensityUtils.dpToPx(4)
            binding.titleName.compoundDrawablePadding = padding.toInt()
            val drawable = context.getDrawable(drawableRes)
            // setCompoundDrawables draws using the drawable's own bounds, so bounds are set here
            // from its minimum size. Without them the icon would not show.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.titleName.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding.titleName.setCompoundDrawables(null, null, null, null)
        }
    }

    fun bind() {
        // The hint is always hidden, even though its text is filled in below.
        binding.titleHint.isVisible = false
        binding.titleName.isVisible = recommend.title.isNotEmpty()
        binding.titleName.text = recommend.title
        binding.titleHint.text = recommend.subtitle
        // A positive elapseTime takes priority: it replaces the "more" marker with a styled
        // countdown.
        if (recommend.elapseTime > 0) {
            binding.titleMore.isVisible = false
            binding.discountChronometer.isVisible = true
            binding.discountChronometer.setElapseTime(recommend.elapseTime)
            binding.discountChronometer.setTimePattern("%1\$02d D %2\$02d : %3\$02d : %4\$02d")
            binding.discountChronometer.setStyled(true)
            binding.discountChronometer.start()
        } else {
            // The marker appears only when both discountFrom and discountTo are non-empty.
            binding.titleMore.isVisible =
                recommend.discountFrom.isNotEmpty() && recommend.discountTo.isNotEmpty()
            binding.discountChronometer.isVisible = false
        }
        // This fallback runs only when the elapseTime branch left the chronometer hidden. For
        // example, elapseTime 0 and limitedTimeLeft 3600 give the "Limited-time" pattern.
        if (!binding.discountChronometer.isVisible) {
            binding.discountChronometer.isVisible = recommend.limitedTimeLeft > 0
            if (binding.discountChronometer.isVisible) {
                binding.discountChronometer.setElapseTime(recommend.limitedTimeLeft)
                binding.discountChronometer.setTimePattern("Limited-time: %1\$02d-Day %2\$02d:%3\$02d:%4\$02d")
                binding.discountChronometer.start()
            }
        }

        binding.container.setOnClickListener {
            listener?.invoke(recommend.scheme)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
