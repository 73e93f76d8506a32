/*
 * Runs one of several deferred UI steps on the library fragment, picked by action. Because the
 * view may be gone by the time the task runs, most branches first check that the fragment is
 * visible, not detached, or both. Actions 0, 1 and 4 show the general guide, 2 and 3 reset the
 * shelf list's item animator, and 5 chains to action 0. Action 6 shows a one-time filter
 * highlight, and any other value shows a drag highlight on the first shelf item.
 */
package com.fentalix.app.ui.library

import android.graphics.Color
import android.view.View

import app.binding.ShelfFolderBinding

import com.fentalix.app.R

import group.deny.highlight.HighlightLayer

import kotlin.jvm.internal.Ref

import util.Lists

class LibraryGuideTask(
    val fragment: LibraryFragment, val action: Int
) : Runnable {

    override fun run() {

        when (action) {
            0 -> {
                val f: LibraryFragment = fragment
                if (!f.isDetached) {
                    f.showGuide()
                }
            }

            1 -> {
                val f: LibraryFragment = fragment
                if (f.isVisible && !f.isDetached) {
                    f.showGuide()
                }
            }

            2 -> {
                val f: LibraryFragment = fragment
                if (f.isVisible && !f.isDetached) {
                    (f.binding as ShelfFolderBinding).shelfList.setItemAnimator(androidx.recyclerview.widget.m_2())
                }
            }

            3 -> {
                val f: LibraryFragment = fragment
                if (f.isVisible) {
                    (f.binding as ShelfFolderBinding).shelfList.setItemAnimator(androidx.recyclerview.widget.m_2())
                }
            }

            4 -> {
                val f: LibraryFragment = fragment
                // When the fragment is not resumed, the guide is deferred through
                // showGuideOnResume instead of being dropped. When it is resumed, it still needs
                // the fragment to be visible and attached.
                if (!f.isResumed) {
                    f.showGuideOnResume = true
                } else if (f.isVisible && !f.isDetached) {
                    f.showGuide()
                }
            }

            5 -> {
                val f: LibraryFragment = fragment
                if (f.isVisible) {
                    (f.binding as ShelfFolderBinding).shelfList.w0(0)
                    // Action 0 is posted 200 ms later rather than run inline. When it runs, it
                    // re-checks only isDetached.
                    if (f.showGuideAfterScroll) {
                        (f.binding as ShelfFolderBinding).shelfList.postDelayed(
                            LibraryGuideTask(f, 0), 200L
                        )
                    }
                }
            }

            // Filter guide, shown once
            6 -> {
                val f: LibraryFragment = fragment
                // The guide is shown only if the stored preference is still false and this
                // fragment instance has not shown it yet.
                if (!f.viewModel().configRepository.coreStore.preferences.getBoolean("show_library_filter_guide", false) && !f.filterGuideShown) {
                    // The flag is set before the visibility check, so a call made while the
                    // fragment is hidden still uses up this instance's one chance.
                    f.filterGuideShown = true
                    if (f.isVisible && !f.isDetached) {
                        val activity = f.requireActivity()
                        val highlighter = HighlightLayer(activity)
                        val target = LibraryGuideAction(f, 10)
                        if (!highlighter.isShowing) {
                            val list = Lists.of(target.invoke())
                            highlighter.parameters.add(list)
                        }
                        val parseColor = Color.parseColor("#B3000000")
                        highlighter.maskContainer.setBackgroundColor(parseColor)
                        highlighter.dismissCallback = LibraryGuideAction(f, 0)
                        highlighter.show()
                    }
                }
            }

            // Drag guide on the first shelf item, or its folder cover
            else -> {
                val f: LibraryFragment = fragment
                if (f.isVisible && !f.isDetached) {
                    val holder = f.shelfAdapter().getViewByPosition(0, R.id.library_book_root)
                    val item = Ref.ObjectRef<View?>()
                    item.element = f.shelfAdapter().getViewByPosition(0, R.id.item_shelf_cover_wrap)
                    // If position 0 has no item_shelf_cover_wrap view, or its library_book_root
                    // exists but is not VISIBLE, the highlight falls back to the
                    // item_shelf_cover_wrap_folder view at position 0.
                    if (item.element == null || (holder != null && holder.visibility != View.VISIBLE)) {
                        item.element = f.shelfAdapter().getViewByPosition(0, R.id.item_shelf_cover_wrap_folder)
                    }

                    // If neither cover view exists at position 0, nothing happens. Otherwise the
                    // drag guide is recorded both in dragGuideShown and in the stored preference
                    // before the layer is shown.
                    if (item.element != null) {
                        (f.binding as ShelfFolderBinding).shelfList.w0(0)
                        f.dragGuideShown = true
                        f.viewModel().configRepository.coreStore.preferences.putBoolean("show_library_drag_guide", true)
                        val activity = f.requireActivity()
                        val highlighter = HighlightLayer(activity)
                        val target = HighlightTargetProvider(item, 2)
                        if (!highlighter.isShowing) {
                            val list = Lists.of(target.invoke())
                            highlighter.parameters.add(list)
                        }
                        highlighter.dismissCallback = LibraryGuideAction(f, 1)
                        highlighter.show()
                    }
                }
            }
        }
    }
}
