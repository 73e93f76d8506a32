package com.fentalix.app

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.reader.ReaderActivity
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The library jobs: the shelf of the library tab, its folders, its cloud copy, the reading history, recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProviders::class])
class LibraryJobsTest {
    /** Job 57: tapping a cover on the library tab opens the reader on that book. */
    @Test
    fun tappingABookOnTheShelfOpensTheReader() {
        signInGuest()
        RepositoryProvider.provideBannerRepository().addToLibrary(102).subscribeOn(Schedulers.io()).blockingAwait()
        val (activity, library) = openLibrary()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == 102 } })
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 102 })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, started?.component?.className)
        assertEquals("102", started.getStringExtra("book_id"))
    }

    private fun openLibrary(): Pair<MainActivity, LibraryFragment> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        main.binding.navigation.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        return activity to main.childFragmentManager.findFragmentByTag("bookshelf") as LibraryFragment
    }

    /** A tap (down, up) on the middle of the list's row at [position], as the finger gives it. */
    private fun tap(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position + (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayoutCount)!!.itemView
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
