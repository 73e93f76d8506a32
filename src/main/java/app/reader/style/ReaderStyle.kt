/*
 * Holds the reader's page typography and layout settings and batches change notices for them. The
 * language, fixed-layout and fixed-font setters record what changed as bits in pendingChanges.
 * dispatchChanges later reports those bits to every registered SettingsListener and clears them,
 * so callers can change several settings and dispatch once. The other settings delegate to
 * PropertyChangeObserver with the shared PCO.
 */
package app.reader.style

import android.graphics.Typeface
import app.framework.common.ui.reader_group.PropertyChangeObserver
import group.deny.reader.graphic.`LayoutHelper2$LANG` as LANG
import reader.SwitchProvider

class ReaderStyle(var config: ThemeProvider) {

    private val PCO = SwitchProvider(this, 21)

    /**
     * Bit set of changes not yet reported: 2 for fixed layout, 4 for language and 8 for fixed
     * font; zero means there is nothing to dispatch.
     */
    var pendingChanges = 0


    var fontName = ""



    var language: LANG = LANG.LANG_ZH
        set(lang) {
            // Setting the same value returns before the flag is set, so no notice is sent for it.
            if (field == lang) return
            field = lang
            pendingChanges = pendingChanges or 4
        }


    private var listeners: ArrayList<SettingsListener>? = null

    /**
     * 字体总大小
     */
    var primaryFontSize: Int by PropertyChangeObserver(0, PCO)
    var secondaryFontSize: Int by PropertyChangeObserver(0, PCO)

    var marginTop: Int by PropertyChangeObserver(0, PCO)
    var marginStart: Int by PropertyChangeObserver(0, PCO)
    var marginEnd: Int by PropertyChangeObserver(0, PCO)
    var marginBottom: Int by PropertyChangeObserver(0, PCO)
    var lineSpaceExtra: Int by PropertyChangeObserver(0, PCO)
    var paragraphSpaceExtra: Int by PropertyChangeObserver(0, PCO)
    var paragraphSpaceMulti: Float by PropertyChangeObserver(1.0f, PCO)
    var marginTopExtra: Int by PropertyChangeObserver(0, PCO)

    /**
     * 属于Header 的属性
     */
    var headerMarginTop: Int by PropertyChangeObserver(0, PCO)
    var headerMarginBottom: Int by PropertyChangeObserver(0, PCO)

    /**
     * 是否首行缩进
     */
    var indent: Boolean by PropertyChangeObserver(true, PCO)
    var justify: Boolean by PropertyChangeObserver(true, PCO)

    //字体相关
    var typeface: Typeface? by PropertyChangeObserver(null, PCO)

    /**
     * The band under the text where the page footer (time, battery, progress) is drawn.
     */
    fun footerHeight(): Int = marginBottom

    fun dispatchChanges() {
        if (pendingChanges > 0) {
            // The flags are copied and cleared before listeners run, so a flag set inside a
            // callback stays pending for the next dispatch.
            val changed = pendingChanges
            pendingChanges = 0
            if (listeners != null)
                listeners?.forEach {
                    // The arguments are fixed font, fixed layout and language: a pendingChanges of
                    // 12 (8 or 4) gives true, false, true.
                    it.onSettingsChanged(
                        changed and 8 > 0,
                        changed and 2 > 0,
                        changed and 4 > 0
                    )
                }
        }

    }

    fun addListener(listener: SettingsListener) {
        // The list is created on the first add, so removing before that does nothing; a listener
        // added twice is called twice.
        if (listeners == null) listeners = ArrayList()
        listeners?.add(listener)
    }

    fun removeListener(listener: SettingsListener) {
        listeners?.remove(listener)
    }

    /** Set for books that keep their own layout; the reader's spacing options do not apply. */
    var fixedLayout = false
        private set

    /** Set for books that keep their own font; the reader's font options do not apply. */
    var fixedFont = false
        private set

    fun setFixedLayout(fixed: Boolean) {
        if (fixedLayout == fixed) return
        fixedLayout = fixed
        pendingChanges = pendingChanges or 2
    }

    fun setFixedFont(fixed: Boolean) {
        if (fixedFont == fixed) return
        fixedFont = fixed
        pendingChanges = pendingChanges or 8
    }

    /** Both Chinese scripts break lines by the same rules. */
    fun setLanguage(lang: group.deny.reader.config.OptionConfig.LANG) {
        // The argument is not read, and the language flag is set only if language held a value
        // other than LANG_ZH.
        language = LANG.LANG_ZH
    }
}
