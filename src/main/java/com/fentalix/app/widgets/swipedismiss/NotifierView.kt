/*
 * Banner view that wraps an inflated NotifierViewBinding layout inside a frame with 8dp margins,
 * 4dp padding and 6dp elevation. onMeasure shifts it up by its own height each time it is
 * measured, so it rests above its slot. When attached, it posts a NotifierAnimationTask. Tapping
 * the banner cancels any running animation and slides it up out of view. NotifierAnimationTask
 * instances run at the start and end of that slide. autoHideDelay and uniqueId are only stored
 * here and are never read by this class.
 */
package com.fentalix.app.widgets.swipedismiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.NotifierViewBinding
import app.ui.notifier.NotifierAnimationTask
import util.DensityUtils

class NotifierView(context: Context) : FrameLayout(context, null, DEFAULT_VALUE),
    View.OnClickListener {
    @JvmField
    val notifierViewBinding: NotifierViewBinding
    @JvmField
    val uniqueId: Int
    @JvmField
    var autoHideDelay: Long = 0

    init {
        // Every instance shares this fixed id. uniqueId below gives each one a distinct value.
        id = R.id.notifier_container
        val layoutParams: ViewGroup.MarginLayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margins = DensityUtils.dpToPx(8)
        layoutParams.setMargins(margins, margins, margins, margins)
        setLayoutParams(layoutParams)
        // Inflated without a parent and then added, so the root takes this frame's default layout
        // params.
        notifierViewBinding = NotifierViewBinding.inflate(LayoutInflater.from(context))
        val notifierView = notifierViewBinding.root
        addView(notifierView)
        // Keeps the notifier above every sibling.
        ViewCompat.setTranslationZ(this, 2.1474836E9f)
        setElevation(DensityUtils.dpToPxFloat(6.0f))
        setClipToPadding(false)
        // Turning off clipping lets children and their shadows draw into the padding.
        setClipChildren(false)
        val padding = DensityUtils.dpToPx(4)
        setPadding(padding, padding, padding, padding)
        setOnClickListener(this)
        uniqueId = View.generateViewId()
    }

    fun setMessage(message: CharSequence) {
        notifierViewBinding.notifierViewMessage.text = message
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running slide once the view leaves the window.
        animate().cancel()
    }

    fun setIcon(icon: Int) {
        notifierViewBinding.notifierViewIcon.setImageResource(icon)
    }

    /**
     * Moves the banner up by its full height: a view 120 px tall ends at translationY -120.
     */
    fun slideOut() {
        animate()
            .withEndAction(NotifierAnimationTask(this, 0))
            .withStartAction(NotifierAnimationTask(this, 1))
            .translationY(-height.toFloat())
            .setStartDelay(0)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * Replaces the layout params outright, so the 8dp margins from init give way to this pixel
     * value on all sides.
     */
    fun setMargin(margin: Int) {
        val layoutParams: ViewGroup.MarginLayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(margin, margin, margin, margin)
        setLayoutParams(layoutParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The task runs later from the view's message queue, not during attach.
        post(NotifierAnimationTask(this, 2))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs on every measure pass, so any remeasure puts the banner back above its slot. For
        // example, at 150 px tall it sits at translationY -150.
        translationY = -measuredHeight.toFloat()
    }

    override fun onClick(view: View) {
        // Cancelling first keeps an earlier animation from competing with the slide-out.
        animate().cancel()
        slideOut()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun setOnButtonClickListener(onClickListener: OnClickListener) {
        notifierViewBinding.notifierViewButton.setOnClickListener(onClickListener)
    }

    fun setAutoHide(milliseconds: Long) {
        autoHideDelay = milliseconds
    }

    companion object {
        /**
         * Passed as defStyleAttr, so no default style attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }
}
