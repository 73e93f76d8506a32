/*
 * Shows a banner image and title that report taps and visibility changes to two listeners.
 * bindBanner loads the image with Glide and sets the click handler. dispatchEvent turns integer
 * states into visibility callbacks. recommendBanner and posId must be assigned before bindBanner,
 * and recommendBanner before dispatchEvent 5 or 6.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StoreTopicItemBinding
import app.model.Banner
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.Objects

class TopicStreamerItem(context: Context) : FrameLayout(context) {

    private val binding by lazy { StoreTopicItemBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Called on tap with posId as the first argument and the banner as the second.
     */
    var listener: Function2<Any?, Any?, Any?>? = null

    /**
     * Called with a Boolean (true for state 5, false for state 6) and the banner.
     */
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    lateinit var recommendBanner: Banner

    lateinit var posId: String

    fun dumpBinding() {
        // Evaluates the values only; nothing is reported.
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    /**
     * Values outside 0 to 6 match no branch and have no effect.
     */
    fun dispatchEvent(vi: Int) {
        // Only states 5 and 6 are passed on to the visibility listener.
        when (vi) {
            0 -> {
                this.rootView.toString()
            }

            1 -> {
                binding.root.toString()
            }

            2 -> {
                binding.root.toString()
            }

            3 -> {
                binding.root.toString()
            }

            4 -> {
                binding.root.toString()
            }

            5 -> {
                visibleChangeListener?.invoke(true, recommendBanner)
                binding.root.toString()
            }

            6 -> {
                visibleChangeListener?.invoke(false, recommendBanner)
                binding.root.toString()
            }
        }
    }


    fun bindBanner() {
        // The placeholder shows while loading and again if loading fails. A successful load
        // cross-fades into the image.
        Glide.with(binding.coverImage.context)
            .load(recommendBanner.imageUrl)
            .error(R.drawable.banner_placeholder)
            .placeholder(R.drawable.banner_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.coverImage)
        binding.nameText.text = recommendBanner.title
        // The handler is on the whole view and reads posId and recommendBanner at tap time, so it
        // sees their latest values.
        setOnClickListener {
            listener?.invoke(posId, recommendBanner)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
