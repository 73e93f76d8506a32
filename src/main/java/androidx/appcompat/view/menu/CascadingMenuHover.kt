package androidx.appcompat.view.menu

import android.os.Handler
import android.view.MenuItem

/**
 * The hover state of a cascading menu popup that LibraryController's hover listener reads: the popup's sub-menu handler, the
 * menus it shows (outermost first) and the delayed step that closes the next menu and opens the hovered item's sub-menu. Kept in
 * the popup's own package because the popup and its fields are package-private.
 */
object CascadingMenuHover {

    @JvmStatic
    fun handler(popup: Any): Handler = (popup as CascadingMenuPopup).mSubMenuHoverHandler

    /** The menu of each shown entry; the entry class is private to the popup, so the entries are read reflectively. */
    @JvmStatic
    fun showingMenus(popup: Any): List<MenuBuilder> =
        (CascadingMenuPopup::class.java.getDeclaredField("mShowingMenus").get(popup) as List<*>)
            .map { it!!.javaClass.getField("menu").get(it) as MenuBuilder }

    /**
     * Closes next (the menu shown after the hovered one) without the close animation, then opens item's sub-menu when it has an
     * enabled one, keeping the menus open (flag 4).
     */
    @JvmStatic
    fun openSubMenu(popup: Any, next: MenuBuilder?, item: MenuItem, menu: MenuBuilder): Runnable = Runnable {
        val cascading = popup as CascadingMenuPopup
        if (next != null) {
            cascading.mShouldCloseImmediately = true
            next.close(false)
            cascading.mShouldCloseImmediately = false
        }
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4)
        }
    }
}
