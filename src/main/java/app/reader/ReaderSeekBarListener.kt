/*
 * Serves three seek bars on the reader setting view, chosen by type. Type 0 is the page progress
 * bar: every move updates its label, and user moves are reported to menuEventListener. Type 1 is
 * auto-scroll speed, reported only when a drag ends. Any other type is brightness, reported on
 * each user move. Every drag end is sent to analytics.
 */
package app.reader

import android.widget.SeekBar
import com.fentalix.app.ui.reader.ReaderSettingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderSeekBarListener(private val view: ReaderSettingView, private val type: Int) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (type) {
            0 -> handleProgress(seekBar, progress, fromUser)
            // Auto-scroll speed ignores moves; the value is sent once in onStopTrackingTouch.
            1 -> {
            }
            else -> {
                // Skips progress set from code, so only user drags change brightness.
                if (fromUser) {
                    view.settingChangeListener?.onScreenLightChange(view.brightnessProgressSeekBar.progress)
                }
            }
        }


    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (type) {
            0 -> handleStartTouch(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (type) {
            0 -> handleStopTouch(seekBar)
            1 -> view.menuEventListener?.run {
                // A null seekBar reports speed 0.
                val progress = seekBar?.progress ?: 0
                onReaderAutoScrollSpeedChange(progress)
            }
            else -> handleTouch(seekBar)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    private fun handleProgress(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The label is 1-based; progress 0 with max 9 shows "1/10".
        view.progressTextView.text = "${progress + 1}/${view.progressSeekBar.max + 1}"
        if (fromUser) {
            view.menuEventListener?.run {
                onReaderProgressChange(progress, view.progressSeekBar.max)
            }
        }
    }

    private fun handleStartTouch(seekBar: SeekBar?) {
    }


    private fun handleStopTouch(seekBar: SeekBar?) {

    }

    private fun handleTouch(seekBar: SeekBar?) {

    }
}
