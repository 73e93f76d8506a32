/*
 * A text view countdown whose end moment is stored as seconds on the SystemClock.elapsedRealtime
 * clock. This makes the end immune to wall-clock changes. The ticker is posted when start is
 * called or when the view is attached, and removed on detach. The running flag keeps it from being
 * posted twice. The style, pattern and finish-listener fields are only stored here, for use by the
 * ticker.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.provider3.ServiceLocator
import app.task.DelayedUiRunnable

class LimitChronometer(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet, 0) {
    private val ticker = DelayedUiRunnable(this, 11)
    var running = false

    @Synchronized
    fun start() {
        // An endTime of 0 means no limit has been set, so the timer never starts.
        if (endTime == 0L) return
        if (!running) {
            running = true
            post(ticker)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endTime == 0L) return
        if (!running) {
            running = true
            post(ticker)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is cleared so a later attach or start posts the ticker again.
        running = false
        removeCallbacks(ticker)
    }

    /**
     * 秒
     */
    var endTime: Long = 0

    @JvmField var styled = false

    fun setElapseTime(time: Long) {
        val elapsed = SystemClock.elapsedRealtime() / 1000
        // Converts an end moment in wall-clock epoch seconds to elapsed-clock seconds, plus a
        // stored offset. For example, with time 5060, a wall clock of 5000, an elapsed clock of
        // 200 and an offset of 0, endTime is 260, which is 60 seconds from now.
        val elapseTime = time - System.currentTimeMillis() / 1000 + elapsed + ServiceLocator.store.sOffset
        endTime = elapseTime
    }

    fun setLimitDuring(during: Long) {
        // For example, with an elapsed clock of 200 s and a duration of 30, endTime is 230.
        val elapse = SystemClock.elapsedRealtime() / 1000 + during
        endTime = elapse
    }

    @JvmField var onTimerFinishListener: (() -> Unit)? = null

    fun setOnTimerFinishListener(listener: (() -> Unit)?) {
        onTimerFinishListener = listener
    }

    fun setStyled(styled: Boolean) {
        this.styled = styled
        // Requests both a layout and a redraw, since the style can change the view's size as well
        // as its look.
        requestLayout()
        invalidate()
    }

    var timePatternIsMinAndSecond = false

    fun setTimePatterIsMinAndSecond(isMinAndSecond: Boolean) {
        this.timePatternIsMinAndSecond = isMinAndSecond
    }

    @JvmField var timePattern: String? = null

    fun setTimePattern(timePattern: String?) {
        this.timePattern = timePattern
    }

}
