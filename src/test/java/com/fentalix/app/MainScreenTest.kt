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
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        val nav = main.binding.navigation
        val titles = nav.itemViews!!.map { it.menuItemText.text.toString() }
        assertEquals(listOf(R.string.main_nav_library, R.string.main_nav_discover, R.string.main_nav_ranking, R.string.main_nav_user).map { app.getString(it) }, titles)
        assertEquals(listOf("bookshelf", "discover", "ranking", "user"), main.viewModel.tabNames.toList())
        assertEquals(1, nav.selectedIndex)
        assertShown(main, "discover", DiscoverFragment::class.java)

        nav.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, nav.selectedIndex)
        assertShown(main, "bookshelf", LibraryFragment::class.java)
        assertFalse(main.childFragmentManager.findFragmentByTag("discover")!!.isVisible)
    }

    private fun assertShown(main: MainFragment, tag: String, type: Class<*>) {
        val page = main.childFragmentManager.findFragmentByTag(tag)
        assertTrue("$tag shows ${page?.javaClass?.name}", type.isInstance(page) && page!!.isVisible)
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
