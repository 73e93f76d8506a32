package com.fentalix.app

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.reader.page.PageItem
import com.welvano.app.view.ReaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Customising the reader from its menu's settings panel. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderSettingsJobsTest {
    /** Job 46: a tap on the page's centre opens the menu; its settings panel's bigger text lays the page out again at that size, a theme colours the page, and both are kept for the next reading. */
    @Test
    fun theSettingsPanelChangesTextSizeAndTheme() {
        signInGuest()
        val reader = openReader(101)
        val view = reader.binding.readerPageView
        fun page() = view.currentPageView?.currentPageItem
        assertTrue(waitUntil { page()?.pageStyle == PageItem.PageStyle.COVER && view.nextPages.isNotEmpty() && reader.isReady() })
        var shown = false
        // the first tap after the cover may land before the turn is ready: tap again, as the user would
        repeat(3) { if (!shown) { turnPage(view); shown = waitUntil(5) { page()?.chapterId == 101001 && shown(view).isNotEmpty() } } }
        assertTrue(shown)
        val b = reader.binding
        assertTrue(!b.topPanel.isShown && !b.readerSettingView.isShown)
        tapCentre(view)
        assertTrue(waitUntil { b.topPanel.isShown && b.readerSettingView.isShown })
        b.readerSettingView.displayView.performClick()
        assertTrue(waitUntil { b.readerSettingView.displayRoot.isShown })
        val text = shown(view)
        val before = view.currentPageView
        val size = reader.readerLayout().settings.primaryFontSize
        b.readerSettingView.fontBigImageView.performClick()
        assertTrue(waitUntil { reader.readerLayout().settings.primaryFontSize > size && shown(view).isNotEmpty() })
        // the page is laid out again, its text drawn at the new size (Robolectric's text measures no size)
        assertTrue(view.currentPageView !== before && shown(view) == text)
        assertEquals(reader.readerLayout().settings.primaryFontSize.toFloat(), view.mLayout.paints.bodyPaint.textSize)
        b.readerSettingView.findViewById<View>(R.id.reader_setting_theme_3).performClick()
        assertTrue(waitUntil { (view.background as? ColorDrawable)?.color == 0xFFF0D0DE.toInt() })
        readerScreen.pause()
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("reader_option", Context.MODE_PRIVATE)
        assertEquals(reader.readerLayout().settings.primaryFontSize, stored.getInt("primary_font_size", 0))
        assertEquals("theme.3", stored.getString("theme_id", null))
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}

/** A tap on the page's centre, where the reader opens its menu. */
private fun tapCentre(view: ReaderView) {
    val x = view.width / 2f
    val y = view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}
