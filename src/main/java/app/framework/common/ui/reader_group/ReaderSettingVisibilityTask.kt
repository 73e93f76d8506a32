/*
 * Applies one fixed visibility change to a reader fragment's bound views when run as a Runnable,
 * chosen by the integer mode given at construction. Modes hide or show the setting background with
 * the top panel, hide or show the bottom panel with its add-to-library and auto-read entries,
 * switch the setting view to its auto-reading panel, clear keep-screen-on, or show one-time tips.
 * Every branch reads the binding through !!, so the task has to run while the fragment still holds
 * its binding.
 */
package app.framework.common.ui.reader_group

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.fentalix.app.R
import group.deny.highlight.HighlightLayer
import group.deny.highlight.HighlightManager
import guide.Constraints
import guide.HighlightParameter

class ReaderSettingVisibilityTask(@JvmField val fragment: WelvaNoFragment, @JvmField val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.GONE
                fragment.binding!!.topPanel.visibility = View.GONE
            }
            1 -> {
                fragment.binding!!.readerSettingAddLibraryText.isVisible = false
                fragment.binding!!.readerSettingAutoRead.isVisible = false
                fragment.binding!!.readerBottomPanel.visibility = View.GONE
            }
            2 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding!!.topPanel.visibility = View.VISIBLE
            }
            3 -> {
                // The add-to-library entry stays hidden only when the library state is exactly
                // true; a false or null value shows it.
                fragment.binding!!.readerSettingAddLibraryText.isVisible = fragment.viewModel.libraryStateSubject.value != true
                fragment.binding!!.readerSettingAutoRead.isVisible = true
                fragment.binding!!.readerSettingView.setMoreLayout(false)
                fragment.binding!!.readerBottomPanel.visibility = View.VISIBLE
            }
            4 -> {
                // Captured by both dismiss callbacks below, so it links the download tip to the
                // auto-read tip within this one run.
                var downloadTipHighlight: HighlightManager? = null
                // The download tip needs its flag unset and non-empty tip content; with empty
                // content the flag stays unset, so a later run can still show it.
                if (!fragment.settingsStore.repository.coreStore.preferences.getBoolean("reader_setting_download_pop_tip", false)
                    && fragment.viewModel.downloadTipContent.isNotEmpty()) {
                    // The flag is written before the tip appears, so the tip counts as shown even
                    // if it is dismissed at once.
                    fragment.settingsStore.repository.coreStore.preferences.putBoolean("reader_setting_download_pop_tip", true)
                    val tooltipView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_reader_download_tip_pop, null)
                    tooltipView.findViewById<TextView>(R.id.download_tip)
                            .text = fragment.getString(R.string.reader_download_pop_desc, fragment.viewModel.downloadTipContent)
                    val highlight = HighlightManager(fragment)
                    highlight.layer.setHighlightParas {
                        val parameter = HighlightParameter()
                        parameter.highlightView = fragment.binding!!.readerDownload
                        parameter.tipsView = tooltipView
                        listOf(parameter)
                    }
                    // Once the download tip closes, clearing the reference keeps the auto-read
                    // tip's dismissal from showing it again.
                    highlight.layer.dismissCallback = {
                        downloadTipHighlight = null
                    }
                    highlight.interceptBackPressed()
                    // Stored before showing so the auto-read tip can refer to it.
                    downloadTipHighlight = highlight
                    highlight.show()
                }
                // Checked independently of the download tip, so one run may show both tips, either
                // one, or neither.
                if (!fragment.settingsStore.repository.coreStore.preferences.getBoolean("reader_setting_pop_tip", false)) {
                    fragment.settingsStore.repository.coreStore.preferences.putBoolean("reader_setting_pop_tip", true)
                    val tooltipView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_auto_reading_tip_pop, null)
                    val layer = HighlightLayer(fragment)
                    layer.setHighlightParas {
                        val parameter = HighlightParameter()
                        parameter.highlightView = fragment.binding!!.readerSettingAutoRead
                        parameter.tipsView = tooltipView
                        parameter.setConstraints(listOf(Constraints.VERTICAL, Constraints.HORIZONTAL))
                        listOf(parameter)
                    }
                    // On dismissal, show() is called on the download tip again only while the
                    // reference is still set, that is, while the download tip's own dismissal has
                    // not run yet.
                    layer.dismissCallback = {
                        downloadTipHighlight?.show()
                    }
                    layer.maskContainer.enableHighlight = false
                    layer.show()
                }
            }
            // Same changes as mode 0.
            5 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.GONE
                fragment.binding!!.topPanel.visibility = View.GONE
            }
            // Same changes as mode 2.
            6 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding!!.topPanel.visibility = View.VISIBLE
            }
            7 -> {
                fragment.binding!!.readerPageView.keepScreenOn = false
            }
            // Hides the background, both entries and the bottom panel, but leaves the top panel as
            // it is.
            8 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.GONE
                fragment.binding!!.readerSettingAddLibraryText.isVisible = false
                fragment.binding!!.readerSettingAutoRead.isVisible = false
                fragment.binding!!.readerBottomPanel.visibility = View.GONE
            }
            else -> {
                fragment.binding!!.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding!!.readerSettingAddLibraryText.isVisible = false
                fragment.binding!!.readerSettingAutoRead.isVisible = false
                val settingView = fragment.binding!!.readerSettingView
                settingView.currentView.visibility = View.GONE
                settingView.displayRoot.visibility = View.GONE
                settingView.autoReadingView.visibility = View.VISIBLE
                fragment.binding!!.readerBottomPanel.visibility = View.VISIBLE
            }
        }
    }
}
