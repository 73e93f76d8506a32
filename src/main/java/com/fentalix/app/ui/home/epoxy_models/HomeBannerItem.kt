/*
 * Shows a banner carousel built from `banners` and reports taps, indicator moves and visibility
 * changes. `setupBanners` fills the carousel and attaches a `HomeBannerItemHolder` for clicks and
 * indicator changes; `banners` must be assigned before it runs. `updateVisibility` stores the
 * latest visibility code in `mode`. For codes 5 and 6 it also tells `visibleChangeListener` about
 * the banner currently shown.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.RecommendBannerBinding
import app.epoxy.models.BannerHolder
import app.epoxy.models.HomeBannerItemHolder
import java.util.Objects
import app.model.Banner

class HomeBannerItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Starts at 6, the same code for which `updateVisibility` reports the banner as not visible.
     */
    var mode = 6

    private val binding by lazy {
        RecommendBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var listener: ((Banner, Int) -> Unit)? = null

    lateinit var banners: List<Banner>

    // 增加一个可见性变化的Listener
    var visibleChangeListener: ((Banner, Int, Boolean) -> Unit)? = null

    fun setupBanners() {
        // Both adapter fields receive a drawable resource id, not a colour value.
        binding.homeRecommendBanner.adapter.backgroundColor = R.drawable.banner_placeholder
        binding.homeRecommendBanner.adapter.tintColor = R.drawable.banner_placeholder
        binding.homeRecommendBanner.setData(banners.map { BannerHolder(it) })
        // A separate holder instance is created for the click and the indicator callbacks; both
        // wrap this view.
        binding.homeRecommendBanner.setOnItemClickListener(HomeBannerItemHolder(this))
        binding.homeRecommendBanner.setOnIndicatorPositionChangedListener(HomeBannerItemHolder(this))

    }

    /**
     * Reading `binding.root` forces the lazy binding to inflate if it has not yet done so.
     */
    fun logIdentity() {
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    // Only states 5 and 6 report to the visibility listener (true and false respectively).
    fun updateVisibility(visibilityChange: Int) {
        // Codes other than 3, 4, 5 and 6 leave `mode` unchanged and report nothing.
        when (visibilityChange) {
            5 -> {
                Objects.toString(binding.root)
                // Indexing `banners` with the carousel's current index throws if `banners` is
                // empty or shorter than that index.
                visibleChangeListener?.invoke(
                    banners[currentBannerPosition],
                    currentBannerPosition,
                    true
                )
                mode = visibilityChange
            }

            6 -> {
                Objects.toString(binding.root)
                visibleChangeListener?.invoke(
                    banners[currentBannerPosition],
                    currentBannerPosition,
                    false
                )
                mode = visibilityChange
            }

            3 -> {
                Objects.toString(binding.root)
                mode = visibilityChange
            }

            4 -> {
                Objects.toString(binding.root)
                mode = visibilityChange
            }
        }
    }

    /**
     * Read live from the carousel on each access, so it always matches the banner on screen at
     * call time.
     */
    private val currentBannerPosition: Int
        get() {
            return binding.homeRecommendBanner.currentIndex
        }

    companion object {
        const val defaultValue = 0
    }
}
