package app.framework.common.ui.reader_group

import dialogs.ValueApplyListener
import dialogs.ValueSelectListener
import util.ReaderUnits

class ReaderSettingsListener(
    val host: WelvaNoFragment,
    val kind: Int,
) : ValueApplyListener, ValueSelectListener {

    /**
     * The value is mapped through ReaderUnits.styleOf and committed immediately.
     */
    override fun applyValue(value: Int) {
        val cfg = host.defaultConfig
        cfg.settings.setPageStyle(ReaderUnits.styleOf(value))
        cfg.settings.commit()
    }

    override fun onValueSelected(positionValue: Int) {
        val font = ReaderUnits.fontSizeOf(positionValue).toInt()
        val cfg = host.defaultConfig
        // When the size is unchanged this returns early, skipping the set and the commit.
        if (cfg.settings.currentFontSize() == font) return
        cfg.settings.setFontSize(font)
        cfg.settings.commit()
        val value = font.toString()
    }
}
