/*
 * An Epoxy Carousel that snaps to one item at a time. Its property setters apply the background,
 * margins and color as soon as they are assigned. spanCount, itemDecoration and enabledFlag are
 * only stored; nothing in this file reads them.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.airbnb.epoxy.Carousel

class CarouselPagerSnap @JvmOverloads constructor(
    context: Context
) :
    Carousel(context) {

    var backgroundDrawableId: Int? = null
        set(value) {
            field = value
            value?.let { setBackground(ContextCompat.getDrawable(context, it)) }
        }

    var horizonMargin = DEFAULT_VALUE
        set(value) {
            field = value
            // Margins are applied only when the current layoutParams are already
            // FrameLayout.LayoutParams. Otherwise the value is stored and has no effect. Left and
            // right get the value, and top and bottom get 0.
            if (layoutParams is FrameLayout.LayoutParams) {
                (layoutParams as FrameLayout.LayoutParams).setMargins(value, DEFAULT_VALUE, value, DEFAULT_VALUE)
            }
        }

    var rootBackgroundColor = Color.WHITE
        set(value) {
            field = value
            // White counts as "no change", so assigning Color.WHITE never clears a color or
            // drawable set earlier.
            if (value != Color.WHITE) {
                setBackgroundColor(value)
            }
        }

    var spanCount: Int = 0


    var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * 是否生效
     */
    var enabledFlag = false

    /**
     * This replaces the factory Carousel uses to build its snap helper. Each build call makes a
     * new PagerSnapHelper.
     */
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory {
        // Snaps one page at a time
        return object : Carousel.SnapHelperFactory() {
            override fun buildSnapHelper(context: Context): SnapHelper {
                return PagerSnapHelper()
            }
        }

    }




    companion object {
        const val DEFAULT_VALUE = 0
    }
}
