package reader

import com.fentalix.app.ui.reader.TextFontType

/**
 * Told by the reader's setting panel when the reader picks a font or moves the brightness bar.
 */
interface ReaderSettingChangeListener {
    fun onReaderFontChange(style: TextFontType)

    fun onScreenLightChange(brightness: Int)
}
