/*
 * Robolectric tests of the main screen, built from MainActivity with the MainFragment found by its
 * tag. The first test checks the bottom bar's titles, its tab names, its opening tab and a switch
 * to another tab. The second test stops the API server shared by the class, loads Discover's
 * channels again, and then starts the server once more on the same port.
 */
package com.fentalix.app

import android.content.Intent
import app.viewmodel.DiscoverFragment
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The main screen: a bottom bar of four tabs opening on Discover; tapping another tab shows its page. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class MainScreenTest {
    @Test
    fun theMainScreenOpensOnDiscoverAndTheBottomBarSwitchesTabs() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Fragment transactions run posted on the main looper, so the looper must be idled before
        // the tab pages can be found by tag.
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        val nav = main.binding.navigation
        val titles = nav.itemViews!!.map { it.menuItemText.text.toString() }
        // Titles and tab names are compared in the same order, so index 1 is both "discover" and
        // its title.
        assertEquals(listOf(R.string.main_nav_library, R.string.main_nav_discover, R.string.main_nav_ranking, R.string.main_nav_user).map { app.getString(it) }, titles)
        assertEquals(listOf("bookshelf", "discover", "ranking", "user"), main.viewModel.tabNames.toList())
        // The bar opens on the second tab, index 1, which is Discover.
        assertEquals(1, nav.selectedIndex)
        assertShown(main, "discover", DiscoverFragment::class.java)

        // Child 0 is the bookshelf tab; the looper is idled afterwards so the switch's transaction
        // commits.
        nav.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, nav.selectedIndex)
        assertShown(main, "bookshelf", LibraryFragment::class.java)
        // The `!!` requires Discover to still be in the child manager after the switch, so it is
        // only hidden there.
        assertFalse(main.childFragmentManager.findFragmentByTag("discover")!!.isVisible)
    }

    /** Job 23: Discover's channels are kept; with the server out of reach, the next load lists them from the cache. */
    @Test
    fun discoverChannelsAreListedFromTheCacheWhenTheServerIsOutOfReach() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val viewModel = (activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment).viewModel
        // The loop waits until more than one channel has come from the server, so a cached list
        // exists before the server is stopped.
        assertTrue(waitUntil { viewModel.channelsSubject.value.orEmpty().size > 1 })
        val channels = viewModel.channelsSubject.value!!.map { it.name }
        val api = server.api!!
        // The port is kept so the `finally` block restarts the server at the same address the app
        // already uses.
        val port = api.port()
        api.stop()
        try {
            // `skip(1)` drops the value the subject holds now, so `next` records only what the
            // following load emits.
            val next = viewModel.channelsSubject.skip(1).test()
            viewModel.loadChannel()
            assertTrue(waitUntil { next.valueCount() > 0 })
            assertEquals(channels, next.values()[0].map { it.name })
        } finally {
            // The server is restarted even when an assertion fails, because every test in the
            // class uses the one server.
            api.start(port)
        }
    }

    private fun assertShown(main: MainFragment, tag: String, type: Class<*>) {
        val page = main.childFragmentManager.findFragmentByTag(tag)
        // `isInstance` is false for a null page, so the `!!` is reached only when a page was
        // found.
        assertTrue("$tag shows ${page?.javaClass?.name}", type.isInstance(page) && page!!.isVisible)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
