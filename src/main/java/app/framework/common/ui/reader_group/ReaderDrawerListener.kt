package app.framework.common.ui.reader_group

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The catalog drawer of the reader: locked closed while shut, so a page swipe cannot open it, and
 * unlocked while open so it can be swiped closed.
 */
class ReaderDrawerListener(val fragment: WelvaNoFragment) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        fragment.catalogOpened = true
        fragment.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onDrawerClosed(drawerView: View) {
        fragment.catalogOpened = false
        fragment.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }
}
