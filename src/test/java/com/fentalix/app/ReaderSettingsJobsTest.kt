package com.fentalix.app

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.fentalix.app.ui.reader.TextFontType
import com.welvano.app.view.ReaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Customising the reader from its menu's settings panel. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderSettingsJobsTest {
    /** Job 46: a tap on the page's centre opens the menu; its day/night button turns the page night and back, its settings panel's bigger text lays the page out again at that size, a theme colours the page, a font sets the page's letters, and all are kept for the next reading. */
    @Test
    fun theSettingsPanelChangesTextSizeThemeAndFont() {
        signInGuest()
        val reader = openReader(101)
        val view = reader.binding.readerPageView
        turnToFirstChapter(reader, 101001) { shown(view).isNotEmpty() }
        val b = reader.binding
        assertTrue(!b.topPanel.isShown && !b.readerSettingView.isShown)
        tapCentre(view)
        assertTrue(waitUntil { b.topPanel.isShown && b.readerSettingView.isShown })
        // the day/night button turns the page night, and a second tap gives back its day theme
        val dayTheme = reader.readerLayout().settings.config.themeName()
        val dayColour = (view.background as ColorDrawable).color
        b.readerSettingView.modeView.performClick()
        assertTrue(waitUntil { reader.readerLayout().settings.config.isNightMode() && (view.background as? ColorDrawable)?.color != dayColour })
        b.readerSettingView.modeView.performClick()
        assertTrue(waitUntil { reader.readerLayout().settings.config.themeName() == dayTheme && (view.background as? ColorDrawable)?.color == dayColour })
        b.readerSettingView.displayView.performClick()
        assertTrue(waitUntil { b.readerSettingView.displayRoot.isShown })
        // the display settings show their font buttons and name their choices
        assertTrue(waitUntil { b.readerSettingView.fontBigImageView.run { isShown && height > 0 } })
        assertEquals(listOf("Pink", "Lato"), listOf(b.readerSettingView.findViewById<android.widget.TextView>(R.id.reader_setting_theme_3).text,
            b.readerSettingView.fontLatoView.text).map { it.toString() })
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
        b.readerSettingView.fontLatoView.performClick()
        assertTrue(waitUntil { reader.settingsStore.textFontType == TextFontType.LATO && reader.readerLayout().settings.typeface.let {
            it != null && it != Typeface.DEFAULT && view.mLayout.paints.bodyPaint.typeface == it } })
        readerScreen.pause()
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("reader_option", Context.MODE_PRIVATE)
        assertEquals(reader.readerLayout().settings.primaryFontSize, stored.getInt("primary_font_size", 0))
        assertEquals("theme.3", stored.getString("theme_id", null))
    }

    /** Job 36 in the reader: the menu's catalog opens the drawer with the book's chapters; a tap on one opens that chapter. */
    @Test
    fun theMenuCatalogListsTheChaptersAndOpensOne() {
        signInGuest()
        val reader = openReader(101)
        val view = reader.binding.readerPageView
        // the reader opens where the guest left the book in the test before (its first chapter) or on its cover
        assertTrue(waitUntil { view.currentPageView?.currentPageItem != null && view.nextPages.isNotEmpty() && reader.isReady() })
        tapCentre(view)
        assertTrue(waitUntil { reader.binding.topPanel.isShown })
        reader.binding.readerSettingView.catalogView.performClick()
        val catalog = reader.binding.readerCatalog
        val drawer = reader.binding.drawerLayout
        // drawer.computeScroll(): the frames the screen draws while the drawer slides (Robolectric draws none)
        assertTrue(texts(catalog).toString(), waitUntil { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.START) &&
            texts(catalog).take(3) == listOf("Chapter 1", "Chapter 2", "Chapter 3") })
        // book 101 has 12 chapters
        assertEquals("12 chapters", reader.binding.chaptersTotalDes.text.toString())
        catalog.performItemClick(catalog.getChildAt(2), 2, catalog.getItemIdAtPosition(2))
        assertTrue(waitUntil { view.currentPageView?.currentPageItem?.chapterId == 101003 && drawer.run { computeScroll(); !isDrawerOpen(Gravity.START) } })
        assertTrue(shown(view), "(Chapter 3, part 1 of The Ember Crown.)" in shown(view))
    }

    /** Job 34 from the reader: the menu's add-to-library entry puts the book on the shelf, and the reader (its menu and the cover's button) says so; leaving it then asks nothing, and the book on the shelf opens without the entry. */
    @Test
    fun theMenuAddsTheBookToTheLibrary() {
        signInGuest()
        val reader = openReader(101)
        val view = reader.binding.readerPageView
        // the reader opens on the book's cover, with its own add-to-library button
        fun coverAdd(view: ReaderView) = drawnExtraView(view)?.findViewById<View>(R.id.home_page_add_library)
        assertTrue(waitUntil { view.currentPageView?.currentPageItem != null && reader.isReady() && coverAdd(view)?.visibility == View.VISIBLE })
        tapCentre(view)
        assertTrue(waitUntil { reader.binding.readerSettingAddLibraryText.isShown })
        reader.binding.readerSettingAddLibraryText.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == reader.getString(R.string.added_to_library) })
        assertTrue(waitUntil { coverAdd(view)?.visibility == View.GONE })
        readerScreen.get().onBackPressed()
        assertTrue(waitUntil { readerScreen.get().isFinishing })
        assertTrue(reader.childFragmentManager.findFragmentByTag("AddToLibraryDialog") == null)
        readerScreen.pause().stop().destroy()
        val again = openReader(101)
        assertTrue(waitUntil { again.binding.readerPageView.currentPageView?.currentPageItem != null && again.isReady() &&
            again.viewModel.libraryStateSubject.value == true })
        tapCentre(again.binding.readerPageView)
        assertTrue(waitUntil { again.binding.topPanel.isShown })
        assertTrue(!again.binding.readerSettingAddLibraryText.isShown)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}

/** A tap on the page's centre, where the reader opens its menu. */
internal fun tapCentre(view: ReaderView) {
    val x = view.width / 2f
    val y = view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}
