/*
 * Reacts to radio-group selection changes for three screens chosen by type. Type 0 maps the
 * checked id to a font and tells the reader setting view's listener. Type 1 restyles the book
 * report button once. Any other type enables the comment report button. Every branch then passes
 * the change to the analytics helper.
 */
package app.reader

import android.widget.RadioGroup
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookReportDialog
import com.fentalix.app.ui.comment.dialog.CommentReportDialog
import com.fentalix.app.ui.reader.ReaderSettingView
import com.fentalix.app.ui.reader.TextFontType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * target must be the class its type implies, or the cast throws ClassCastException.
 */
class RadioCheckListener(private val target: Any, private val type: Int) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (type) {
            0 -> {
                val view = target as ReaderSettingView
                // Any id other than the Lato or Libre buttons falls back to SYSTEM, including -1
                // when the group is cleared.
                val style = when (checkedId) {
                    R.id.reader_setting_font_lato -> TextFontType.LATO
                    R.id.reader_setting_font_libre -> TextFontType.LIBRE
                    else -> TextFontType.SYSTEM
                }
                with(view) {
                    settingChangeListener?.onReaderFontChange(style)
                }
            }
            1 -> {
                val view = target as BookReportDialog
                // The flag makes the background change happen only on the first check; later
                // checks leave the button alone.
                if (!view.isDialogReady) {
                    with(view.mBinding) {
                        reportButton.setBackgroundResource(R.drawable.button_theme_round_36)
                    }
                    view.isDialogReady = true
                }
            }
            else -> {
                val view = target as CommentReportDialog
                with(view.mBinding) {
                    btnReport.isEnabled = true
                }
            }

        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
