package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.provider3.ServiceLocator
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.bookdetail.index.BookIndexActivity
import com.fentalix.app.ui.reader.ReaderActivity
import android.widget.ListView
import app.framework.common.ui.reader_group.sameauthor.SameAuthorActivity
import org.robolectric.Shadows.shadowOf
import group.deny.fentalix.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The book page and what it opens: details, shelf, follow, catalog, reviews, gifts, share, report, downloads. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class BookPageJobsTest {
    /** Job 33: view a book's details (title, genre, status, intro, chapters, tags). */
    @Test
    fun theBookPageShowsTheBook() {
        signInGuest()
        val detail = openBook(101)
        assertTrue(waitUntil { "The Ember Crown" in texts(detail.requireView()) })
        val shown = texts(detail.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Fantasy", "Ongoing", "12 chapters", "Latest: Chapter 12",
            "A blacksmith's daughter finds the crown that burned her village and must decide who may wear it.")))
    }

    /** Job 34: add a book to the library from its page: the add button, its toast, the shelf on the phone and on the server. */
    @Test
    fun theAddButtonPutsTheBookOnTheShelf() {
        signInGuest()
        val detail = openBook(102)
        val add = detail.binding.bookDetailAdd
        assertTrue(waitUntil { detail.isLoaded && add.visibility == View.VISIBLE })
        add.performClick()
        val added = RuntimeEnvironment.getApplication().getString(R.string.toast_added_to_bookshelf)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == added })
        assertEquals(View.GONE, add.visibility)
        val store = RepositoryProvider.provideBannerRepository().coreStore
        assertEquals("Iron Stars", offMain { store.local.database.bookShelfDao().getShelf(store.userId, "102")?.bookName })
        val onServer = store.remote.api.checkShelfExists(mapOf("book_ids" to arrayOf("102", "103"))).blockingGet()
        assertEquals(listOf("102"), onServer["exists"])
    }

    /** Job 36: the book page's catalog row opens the chapter list; tapping a chapter opens the reader there. */
    @Test
    fun theCatalogJumpsToTheTappedChapter() {
        signInGuest()
        val detail = openBook(103)
        assertTrue(waitUntil { detail.controller.adapter.copyOfModels.any { it is app.bookdetail.DetailCatalogItemModel } })
        val row = detail.binding.bookDetailList.findViewHolderForAdapterPosition(
            detail.controller.adapter.copyOfModels.indexOfFirst { it is app.bookdetail.DetailCatalogItemModel })!!.itemView
        (row as ViewGroup).getChildAt(0).performClick()
        val catalogIntent = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(BookIndexActivity::class.java.name, catalogIntent.component?.className)
        val catalog = Robolectric.buildActivity(BookIndexActivity::class.java, catalogIntent).setup().get()
        val list = catalog.findViewById<ListView>(R.id.index_list_list)
        assertTrue(waitUntil { list.adapter.count == 8 })
        val titles = (0 until 8).map { (list.adapter.getItem(it) as app.model.Chapter).title }
        assertEquals((1..8).map { "Chapter $it" }, titles)
        list.performItemClick(list.adapter.getView(2, null, list), 2, list.adapter.getItemId(2))
        val reader = shadowOf(catalog).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component?.className)
        assertEquals("103", reader.getStringExtra("book_id"))
        assertEquals("103003", reader.getStringExtra("chapter_id"))
    }

    /** Job 42: the books by the same author, as the reader opens them for the book it shows. */
    @Test
    fun theSameAuthorPageListsTheAuthorsBooks() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SameAuthorActivity::class.java, Intent(app, SameAuthorActivity::class.java)
            .putExtra("book_id", "202").putExtra("is_get_current_book", 1)).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.same_author_list_list)
        assertTrue(waitUntil { list.adapter!!.itemCount > 0 && "The Fox Bride" in texts(list) })
        assertEquals(1, list.adapter!!.itemCount)
    }

    private fun openBook(id: Int): BookDetailFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java,
            Intent(app, BookDetailActivity::class.java).putExtra("book_id", id.toString())).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
    }

    /** Room refuses the main (test) thread. */
    private fun <T : Any> offMain(read: () -> T?): T? =
        io.reactivex.Maybe.fromCallable(read).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()


    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
