package app.framework.common.ui.reader_group

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.fentalix.app.R
import com.fentalix.app.ui.reader.TextFontType
import dialogs.ValueApplyListener
import dialogs.ValueSelectListener
import reader.ReaderSettingChangeListener
import reader.ReaderViewModel
import util.ReaderUnits

class ReaderSettingsListener(
    val fragment: WelvaNoFragment,
    val kind: Int,
) : ValueApplyListener, ValueSelectListener, ReaderViewModel, ReaderSettingChangeListener {

    /**
     * The value is mapped through ReaderUnits.styleOf and committed immediately.
     */
    override fun applyValue(value: Int) {
        val cfg = fragment.readerLayout()
        fragment.binding.readerPageView.setAnimatorRender(ReaderUnits.styleOf(value))
        cfg.settings.dispatchChanges()
    }

    override fun onValueSelected(positionValue: Int) {
        val font = ReaderUnits.fontSizeOf(positionValue).toInt()
        val cfg = fragment.readerLayout()
        // When the size is unchanged this returns early, skipping the set and the commit.
        if (cfg.settings.primaryFontSize == font) return
        cfg.settings.primaryFontSize = font
        cfg.settings.dispatchChanges()
        val value = font.toString()
    }

    /**
     * A line spacing option of the setting panel, in dp (2, 6 the default, 10): the text is laid
     * out again with it.
     */
    fun onSettingChanged(lineSpaceDp: Int) {
        fragment.readerLayout().settings.lineSpaceExtra = util.DensityUtils.dpInt(lineSpaceDp)
        fragment.readerLayout().settings.dispatchChanges()
    }

    /**
     * The setting panel's progress bar: the current chapter is shown again at page progress.
     */
    override fun onReaderProgressChange(progress: Int, max: Int) {
        val readerView = fragment.binding.readerPageView
        readerView.mCurrentChapterItem?.let { readerView.loadChapter(it, progress) }
    }

    /**
     * The speed is kept for the next start; a running auto read is restarted at the new speed.
     */
    override fun onReaderAutoScrollSpeedChange(speed: Int) {
        fragment.settingsStore.setAutoReadingSpeed(speed)
        if (fragment.mAutoReadingController.isPlaying()) {
            fragment.startAutoReading(isThreeTimes = false, isAd = false)
        }
    }

    /**
     * The font is stored and laid out again; the typefaces are the ones the reader starts with.
     */
    override fun onReaderFontChange(style: TextFontType) {
        fragment.settingsStore.setTextFontType(style)
        fragment.readerLayout().settings.typeface = when (style) {
            TextFontType.LATO -> ResourcesCompat.getFont(fragment.requireContext(), R.font.lato_font)
            TextFontType.LIBRE -> ResourcesCompat.getFont(fragment.requireContext(), R.font.librebaskerville_font)
            else -> Typeface.DEFAULT
        }
        fragment.readerLayout().settings.dispatchChanges()
    }

    /**
     * Brightness 0..255 from the panel's bar becomes the window's screen brightness.
     */
    override fun onScreenLightChange(brightness: Int) {
        val window = fragment.requireActivity().window
        val attributes = window.attributes
        attributes.screenBrightness = brightness / 255.0f
        window.attributes = attributes
    }
}
