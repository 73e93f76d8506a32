/*
 * Handles taps on the reader's settings panel; the `id` given at construction picks the action.
 * The brightness toggle and the font size buttons work on `ReaderSettingView` widgets directly.
 * Most other branches reach the reader fragment by casting `menuEventListener` or
 * `settingChangeListener` to `ReaderSettingsListener`, and do nothing when that listener is null.
 * Every tap, whatever the branch, is then reported to `SensorsDataAutoTrackHelper`.
 */
package app.reader

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import app.framework.common.ui.reader_group.ReaderSettingsListener
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.reader.ReaderSettingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xm.analytics.SensorsAnalytics
import org.json.JSONObject
import app.binding.ReaderBinding

/**
 * One instance serves one control, since `id` is fixed and picks the branch for every tap.
 */
class ReaderSettingClickListener(
    val settingView: ReaderSettingView,
    val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                // The icon follows the new state: when the system setting was on before the tap,
                // the normal icon is shown.
                val oldState = settingView.useSystemBrightness
                val seekerBar = settingView.brightnessProgressSeekBar
                settingView.useSystemBrightness = !oldState
                settingView.brightnessSystemTextView.setCompoundDrawablesWithIntrinsicBounds(
                    if (oldState) {
                        R.drawable.ic_reader_brightness_normal
                    } else {
                        R.drawable.ic_reader_brightness_selected
                    },
                    0, 0, 0
                )
                // The seek bar is enabled only while manual brightness is in use.
                seekerBar.isEnabled = !settingView.useSystemBrightness
                settingView.settingChangeListener?.let {
                    val newState = settingView.useSystemBrightness
                    val progress = seekerBar.progress
                    val fragment = (it as ReaderSettingsListener).fragment
                    if (newState) {
                        val window = fragment.requireActivity().window
                        val attributes = window.attributes
                        // A screen brightness of -1 tells the window to follow the system
                        // brightness instead of overriding it.
                        attributes.screenBrightness = -1.0f
                        window.attributes = attributes
                    } else {
                        val window = fragment.requireActivity().window
                        val attributes = window.attributes
                        // a negative progress falls back to the system brightness
                        if (progress < 0) {
                            attributes.screenBrightness = -1.0f
                        } else {
                            // Progress maps onto 0..1 by dividing by 255; for example, 128 gives
                            // about 0.502.
                            attributes.screenBrightness = progress / 255.0f
                        }
                        window.attributes = attributes
                    }
                }
            }

            10 -> {
                // The switch's checked state, read after the tap, is pushed to
                // `autoSubscribeSubject` only when `menuEventListener` is set.
                settingView.autoUnlockSwitch.let { switch ->
                    settingView.menuEventListener?.let {
                        val fragment = (it as ReaderSettingsListener).fragment
                        fragment.viewModel.autoSubscribeSubject.onNext(switch.isChecked)
                    }
                }

            }
            6 -> {
                // The more layout is shown even when no listener is set; the two fragment entries
                // are hidden only when one is.
                settingView.setMoreLayout(true)
                settingView.menuEventListener?.let {
                    val fragment = (it as ReaderSettingsListener).fragment
                    fragment.binding.readerSettingAddLibraryText.visibility = View.GONE
                    fragment.binding.readerSettingAutoRead.visibility = View.GONE
                }

            }
            5 -> {
                settingView.menuEventListener?.let {
                    val fragment = (it as ReaderSettingsListener).fragment
                    // Night goes back to the day theme kept on the way to night; the theme radio applies it.
                    if (fragment.readerLayout().settings.config.isNightMode()) {
                        (fragment.mBinding!! as ReaderBinding).readerSettingView.setTheme(fragment.readerLayout().settings.fontName)
                    } else {
                        (fragment.mBinding!! as ReaderBinding).readerSettingView.setTheme("night_theme")
                    }
                }
            }
            4 -> {
                settingView.menuEventListener?.let {
                    val fragment = (it as ReaderSettingsListener).fragment
                    // An empty catalog adapter turns auto-buy off before the list is refreshed.
                    if (fragment.mAdapter.isEmpty) {
                        fragment.viewModel.updateAutoBuy(false)
                    }
                    fragment.mAdapter.notifyDataSetChanged()
                    // The adapter is marked with the current chapter and refreshed, the list is
                    // moved to that chapter's position, and then the drawer opens from the start
                    // edge.
                    val chapterId = fragment.viewModel.currentChapter().chapterId
                    val position = fragment.indexOfChapter(chapterId)
                    fragment.mAdapter.currentChapterId = chapterId
                    fragment.mAdapter.notifyDataSetChanged()
                    fragment.binding.readerCatalog.setSelection(position)
                    fragment.catalogOpened = true
                    fragment.binding.drawerLayout.openDrawer(GravityCompat.START)
                    fragment.toggleTopBar()
                }
            }
            7 -> {
                settingView.menuEventListener?.let {
                    val fragment = (it as ReaderSettingsListener).fragment
                    fragment.toggleTopBar()
                    val intent = Intent(fragment.requireContext(), BookDetailActivity::class.java)
                    intent.putExtra("book_id", fragment.bookId.toString())
                    // The result comes back to the fragment under request code 666.
                    fragment.startActivityForResult(intent, 666)
                }
            }
            11 -> {
                settingView.menuEventListener?.let {
                    val fragment = (it as ReaderSettingsListener).fragment
                    // Auto reading is stopped before tracking: the mode is reset, the controller
                    // is reset and hidden, and the bottom panel is closed if it is showing.
                    fragment.viewModel.autoReadMode = 0
                    fragment.mAutoReadingController.reset()
                    if (fragment.binding.readerBottomPanel.isShown) fragment.toggleBottomBar()
                    fragment.binding.readerAutoReadingController.visibility = View.GONE
                    val bookId = fragment.bookId.toString()
                    val chapterId = fragment.viewModel.currentChapter().chapterId.toString()
                    val chapterCode = fragment.viewModel.currentChapter().detail?.chapterCode ?: 0
                    val isLastFree = fragment.viewModel.isLastFreeChapter()
                    val isFirstLocked = fragment.viewModel.isFirstVipChapter()
                    // A null `detail` makes `free` true and marks the chapter as the last one.
                    val free = fragment.viewModel.currentChapter().detail?.vip != 1
                    val isLastChapter = fragment.viewModel.currentChapter().detail?.nextChapter == null
                    val json = JSONObject()
                    json.put("is_last_chapter", isLastChapter)
                    json.put("book_id", bookId)
                    json.put("chapter_id", chapterId)
                    json.put("chapter_code", chapterCode)
                    json.put("is_last_free", isLastFree)
                    json.put("is_first_locked", isFirstLocked)
                    json.put("free", free)
                    SensorsAnalytics.sensorsDataApi?.track("quit_auto_reading", json)
                }
            }
            8 -> {
                settingView.fontProgressBar.let { seekbar ->
                    seekbar.setProgress(if (seekbar.getProgress() >= seekbar.getProgressMax()) {
                        seekbar.getProgressMax()
                    } else {
                        seekbar.getProgress() + 1
                    })
                }

            }
            9 -> {
                settingView.fontProgressBar.let { seekbar ->
                    seekbar.setProgress(if (seekbar.getProgress() <= 1) {
                        1
                    } else {
                        seekbar.getProgress() - 1
                    })
                }

            }
            // Ids 1 and 3 both send setting 6, and any id not listed sends 2.
            1 -> {
                settingView.settingChangeListener?.let {
                    (it as ReaderSettingsListener).onSettingChanged(6)
                }
            }

            2 -> {
                settingView.settingChangeListener?.let {
                    (it as ReaderSettingsListener).onSettingChanged(10)
                }
            }
            3 -> {
                settingView.settingChangeListener?.let {
                    (it as ReaderSettingsListener).onSettingChanged(6)
                }
            }
            else -> {
                settingView.settingChangeListener?.let {
                    (it as ReaderSettingsListener).onSettingChanged(2)
                }
            }
        }
        // This runs after every branch, including those that did nothing because a listener was
        // null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
