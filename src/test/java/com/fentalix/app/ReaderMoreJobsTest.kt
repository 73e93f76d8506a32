package com.fentalix.app

import android.content.Intent
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.reader.end.EndActivity
import com.fentalix.app.ui.reader.end.EndFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the reader opens beside the chapter: the problem report, the end page, unlocking paid chapters, rewarded ads. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class ReaderMoreJobsTest {
    /** Job 54: the end page of a finished book shows the book, its author row and a book to read on; "Read now" opens it. */
    @Test
    fun theEndPageRecommendsTheNextBook() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EndActivity::class.java,
            Intent(app, EndActivity::class.java).putExtra("book_id", 101)).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<EndFragment>().single()
        val follow = app.getString(R.string.profile_follow)
        assertTrue(waitUntil { texts(end.binding.bookEndList).containsAll(listOf("Iron Stars", follow)) })
        assertEquals("The Ember Crown", end.binding.toolbar.title)
        assertTrue(texts(end.binding.bookEndList).any { it.contains("(Chapter 1, part 1 of Iron Stars.)") })
        end.binding.readNow.performClick()
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertEquals("102", reader.getStringExtra("book_id"))
        assertEquals("102001", reader.getStringExtra("chapter_id"))
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
