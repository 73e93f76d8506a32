/*
 * Requests a new chapter-end ad, clears the old one from the current, previous and next pages,
 * then redraws the page view so none of them shows it.
 */
package com.fentalix.app.ui.reader

import app.binding.FragmentReaderBinding

internal class BackPressedChapterEnd(
    private val fragment: ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.adDelegateFragment.loadAd("chapter_end", null)
        val vr = fragment.binding!! as FragmentReaderBinding
        val pageView = vr.bookPageView
        pageView.current.chapterEndAd = null
        pageView.previous?.chapterEndAd = null
        pageView.next?.chapterEndAd = null
        val vr2 = fragment.binding!! as FragmentReaderBinding
        vr2.bookPageView.refresh(false, false, false)
    }
}
