package com.fentalix.app

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.elritix.data.network.model.ReadLogModel
import com.fentalix.app.ui.history.HistoryActivity
import com.fentalix.app.ui.history.HistoryFragment
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.settings.CommonTwoDialog
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.schedulers.Schedulers
import app.provider3.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The library jobs: the shelf of the library tab, its folders, its cloud copy, the reading history, recommendations. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class LibraryJobsTest {
    /**
     * Job 56: reading in sync across devices: the chapter read here goes to the cloud's reading log when the reader is left
     * (BookHistoryPushWorker); a book read on another device opens, from its cover, on the chapter of the cloud's log.
     */
    @Test
    fun theChapterReadGoesToTheCloudAndTheCloudsChapterOpensTheReader() {
        signInGuest()
        val reader = openReader(203)
        val view = reader.binding.readerPageView
        turnToFirstChapter(reader, 203001)
        assertTrue(waitUntil { view.nextPages.isNotEmpty() })
        turnPage(view)
        assertTrue(waitUntil { view.currentPageView?.currentPageItem?.chapterId == 203002 })
        readerScreen.pause().stop().destroy()
        assertTrue(waitUntil { runCatching { api().getReadLog(203).blockingGet().chapterId }.getOrNull() == 203002 })

        // another device read book 201 up to its fourth chapter
        api().saveReadLog(ReadLogModel(201, 201004, "", 0, System.currentTimeMillis() / 1000)).blockingGet()
        val other = openReader(201)
        val prompt = { other.childFragmentManager.findFragmentByTag("ReadLatestChapterDialog") as CommonTwoDialog? }
        assertTrue(waitUntil { prompt()?.isResumed == true })
        prompt()!!.requireDialog().findViewById<View>(R.id.dialog_right_btn).performClick()
        assertTrue(waitUntil { other.binding.readerPageView.currentPageView?.currentPageItem?.chapterId == 201004 })
    }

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

    /** Job 58: in edit mode a ticked book is removed from the shelf, and the cloud shelf loses it too; edit mode left,
     * the back key reaches the main screen again. */
    @Test
    fun removingATickedBookInEditModeTakesItOffTheShelfAndTheCloud() {
        signInGuest()
        listOf(101, 103).forEach { RepositoryProvider.provideBannerRepository().addToLibrary(it).subscribeOn(Schedulers.io()).blockingAwait() }
        val (activity, library) = openLibrary()
        assertTrue(waitUntil { library.selectAdapter.data.map { it.bookShelf.bookId }.containsAll(listOf(101, 103)) })
        // the sort tabs and the edit bar's buttons show their words
        assertEquals(listOf("Recently read", "Updated", "Custom"), texts(library.binding.filterLayout))
        library.binding.filterUpdate.performClick()
        assertTrue(library.binding.filterUpdate.isSelected && !library.binding.filterRecent.isSelected)
        waitUntil(2) { false } // any load under way ends first (a load leaves edit mode); the tab alone does not reload the shelf

        library.binding.toolbar.menu.performIdentifierAction(R.id.bookshelf_manager_edit, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, library.binding.editLayout.visibility)
        assertTrue(waitUntil(2) { library.binding.removeButton.height > 0 } && texts(library.binding.removeButton) == listOf("Delete"))
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 101 })
        assertTrue(library.binding.removeButton.isEnabled)
        library.binding.removeButton.performClick()

        assertTrue(waitUntil { library.selectAdapter.data.map { it.bookShelf.bookId }.let { 101 !in it && 103 in it } })
        assertEquals(View.GONE, library.binding.editLayout.visibility)
        assertTrue(waitUntil { cloudShelf(101, 103) == listOf("103") })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("ExitDialog") != null })
    }

    /** Job 58: the book-info sheet of a long-pressed book opens the book's page, its catalog and the reader. */
    @Test
    fun theBookInfoSheetOpensTheBooksPageCatalogAndReader() {
        signInGuest()
        RepositoryProvider.provideBannerRepository().addToLibrary(102).subscribeOn(Schedulers.io()).blockingAwait()
        val (activity, library) = openLibrary()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == 102 } })
        for ((row, screen) in listOf(R.id.action_book_detail to com.fentalix.app.ui.bookdetail.BookDetailActivity::class.java,
                R.id.action_book_catelog to com.fentalix.app.ui.bookdetail.index.BookIndexActivity::class.java, R.id.read_now to ReaderActivity::class.java)) {
            tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 102 }, longPress = true)
            val rowView = library.childFragmentManager.findFragmentByTag("LibraryBooInfoDialog")!!.requireView().findViewById<TextView>(row)
            assertTrue(rowView.text.isNotEmpty())
            rowView.performClick()
            ShadowLooper.idleMainLooper()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started?.component?.className)
            assertEquals("102", started.getStringExtra("book_id"))
        }
    }

    /** Job 59: the book-info sheet of a book in an open collection moves it out, back to the shelf. */
    @Test
    fun theBookInfoSheetMovesABookOutOfItsCollection() {
        signInGuest()
        RepositoryProvider.provideBannerRepository().addToLibrary(201).subscribeOn(Schedulers.io()).blockingAwait()
        val (_, library) = openLibrary()
        assertTrue(waitUntil(30) { library.selectAdapter.data.any { it.bookShelf.bookId == 201 } })
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 201 }, longPress = true)
        library.childFragmentManager.findFragmentByTag("LibraryBooInfoDialog")!!.requireView().findViewById<View>(R.id.action_book_move_to).performClick()
        ShadowLooper.idleMainLooper()
        library.childFragmentManager.findFragmentByTag("MoveFolderDialog")!!.requireView().findViewById<View>(R.id.dialog_move_to_folder_add).performClick()
        val folderName = String.format(library.getString(R.string.new_collection), "").trim()
        fun folderRow() = library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 0 && it.bookShelf.folderName == folderName }
        assertTrue(waitUntil { folderRow() >= 0 && library.selectAdapter.data.none { it.bookShelf.bookId == 201 } })
        tap(library.binding.libraryList, folderRow())
        assertTrue(waitUntil { library.folderAdapter.data.any { it.bookShelf.bookId == 201 } })
        tap(library.binding.folderList, library.folderAdapter.data.indexOfFirst { it.bookShelf.bookId == 201 }, longPress = true)
        val info = library.childFragmentManager.findFragmentByTag("LibraryBooInfoDialog")!!
        info.requireView().findViewById<View>(R.id.action_book_move_out).performClick()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == 201 } && folderRow() < 0 })
    }

    /** Job 59: a long press on a book, "move to" and "add" put the book into a new collection (a folder row of the shelf). */
    @Test
    fun movingABookIntoANewCollectionShowsTheCollectionOnTheShelf() {
        signInGuest()
        RepositoryProvider.provideBannerRepository().addToLibrary(202).subscribeOn(Schedulers.io()).blockingAwait()
        val (_, library) = openLibrary()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == 202 } })
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 202 }, longPress = true)
        val info = library.childFragmentManager.findFragmentByTag("LibraryBooInfoDialog")!!
        // a book not read yet: its first chapter
        assertEquals("Last read: chapter 1", info.requireView().findViewById<TextView>(R.id.book_latest_reading).text.toString())
        info.requireView().findViewById<View>(R.id.action_book_move_to).performClick()
        ShadowLooper.idleMainLooper()
        val move = library.childFragmentManager.findFragmentByTag("MoveFolderDialog")!!
        move.requireView().findViewById<View>(R.id.dialog_move_to_folder_add).performClick()

        val folderName = String.format(library.getString(R.string.new_collection), "").trim()
        assertTrue(waitUntil {
            library.selectAdapter.data.any { row -> row.bookShelf.bookId == 0 && row.bookShelf.folderName == folderName &&
                row.list.any { (it as app.model.ExtendBookShelf).bookShelf.bookId == 202 } }
        })
        assertTrue(library.selectAdapter.data.none { it.bookShelf.bookId == 202 })

        // a second book: the move dialog lists the collection with its count, and a new collection takes the next name
        RepositoryProvider.provideBannerRepository().addToLibrary(203).subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(waitUntil { library.selectAdapter.data.any { it.bookShelf.bookId == 203 } })
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 203 }, longPress = true)
        library.childFragmentManager.findFragmentByTag("LibraryBooInfoDialog")!!.requireView().findViewById<View>(R.id.action_book_move_to).performClick()
        ShadowLooper.idleMainLooper()
        val move2 = library.childFragmentManager.findFragmentByTag("MoveFolderDialog")!!
        val folders = move2.requireView().findViewById<RecyclerView>(R.id.dialog_move_to_folder_rv)
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        folders.layout(0, 0, 1080, 1920)
        assertTrue(texts(folders).toString(), texts(folders).containsAll(listOf(folderName, "Books: 1")))
        move2.requireView().findViewById<View>(R.id.dialog_move_to_folder_add).performClick()
        assertTrue(waitUntil {
            library.selectAdapter.data.any { row -> row.bookShelf.bookId == 0 && row.bookShelf.folderName == "New collection 1" &&
                row.list.any { (it as app.model.ExtendBookShelf).bookShelf.bookId == 203 } }
        })

        // renaming the first: its title, a name of blanks only (refused), a new name and done; the shelf and the cloud's shelf keep it
        tap(library.binding.libraryList, library.selectAdapter.data.indexOfFirst { it.bookShelf.bookId == 0 && it.bookShelf.folderName == folderName })
        library.binding.folderTitle.performClick()
        library.binding.folderNameEdit.setText("   ")
        library.binding.folderNameDone.performClick()
        assertEquals(library.getString(R.string.library_folder_name_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(folderName, library.binding.folderTitle.text.toString())
        library.binding.folderNameEdit.setText("Rainy day reads")
        library.binding.folderNameDone.performClick()
        val section = RepositoryProvider.provideBannerRepository().coreStore.preferences.getSection().toString()
        assertTrue(waitUntil(30) { api().pullBookShelf(1, section).blockingGet().string().let { "Rainy day reads" in it && "\"$folderName\"" !in it } })
        // the cloud's reply, written over the shelf once the push ends, keeps the collection and its book
        val push = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(waitUntil { push.getWorkInfosForUniqueWork("BookshelfPushWorker").get().all { it.state.isFinished } })
        assertTrue(waitUntil { library.binding.folderTitle.text.toString() == "Rainy day reads" &&
            library.selectAdapter.data.any { row -> row.bookShelf.bookId == 0 && row.bookShelf.folderName == "Rainy day reads" &&
                row.list.any { (it as app.model.ExtendBookShelf).bookShelf.bookId == 202 } } })
        assertTrue(library.selectAdapter.data.none { it.bookShelf.folderName == folderName })
    }

    /** Job 60: after a sign-in the main screen pulls the cloud shelf (BookshelfPullWorker) into the library. */
    @Test
    fun signingInPullsTheCloudShelfIntoTheLibrary() {
        signInGuest()
        // The shelf of this account as another device left it.
        api().saveBookShelfItem(203, 1, 0, 1f, 1f, "").blockingGet()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("elritix.intent.action.USER_LOGIN"))
        assertTrue(waitUntil { shelfBookIds().contains(203) })
    }

    /** Job 61: the library's history page lists what was read, with the chapter read; ticking a book and deleting it (with the cloud's copy) clears it. */
    @Test
    fun theHistoryListsWhatWasReadAndDeletesATickedBookHereAndInTheCloud() {
        signInGuest()
        val (activity, library) = openLibrary()
        library.binding.toolbar.menu.performIdentifierAction(R.id.bookshelf_manager_histroy, 0)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, started?.component?.className)
        val page = Robolectric.buildActivity(HistoryActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val history = page.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // the page's cloud pull is over before the user reads: the row comes from what the reader saves
        val pull = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(waitUntil { pull.getWorkInfosForUniqueWork("BookHistoryPullWorker").get().all { it.state.isFinished } })
        turnToFirstChapter(openReader(201), 201001)
        readerScreen.pause().stop().destroy()
        assertTrue(waitUntil { history.adapter.data.any { it.bookId == 201 } })
        assertTrue(waitUntil { runCatching { api().getReadLog(201).blockingGet() }.isSuccess })

        history.binding.toolbar.menu.performIdentifierAction(R.id.history_manager_edit, 0)
        ShadowLooper.idleMainLooper()
        tap(history.binding.list, history.adapter.data.indexOfFirst { it.bookId == 201 })
        // the row shows the chapter read; the delete button counts the ticked books
        val read = api().getReadLog(201).blockingGet().chapterTitle
        assertTrue(texts(history.binding.list).toString(), texts(history.binding.list).contains("Read to: $read") && read.isNotEmpty())
        assertEquals("Delete (1)", history.binding.deleteCheck.text.toString())
        history.binding.deleteLayout.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = history.deleteDialog
        // the tick box stands in the row that toggles it
        assertEquals(dialog.binding.checkBoxGroup, dialog.binding.checkBox.parent)
        dialog.binding.checkBoxGroup.performClick()
        assertTrue(dialog.binding.checkBox.isChecked)
        dialog.binding.deleteButton.performClick()

        assertTrue(waitUntil { history.adapter.data.none { it.bookId == 201 } })
        assertTrue(waitUntil { runCatching { api().getReadLog(201).blockingGet() }.isFailure })
    }

    private fun api() = RepositoryProvider.provideBannerRepository().coreStore.remote.api

    /** The ids among [ids] that the server keeps on this account's shelf. */
    private fun cloudShelf(vararg ids: Int): List<String> =
        api().checkShelfExists(mapOf("book_ids" to ids.map { it.toString() }.toTypedArray())).blockingGet()["exists"].orEmpty()

    /** The book ids of this device's shelf (Room). */
    private fun shelfBookIds(): List<Int> =
        (RepositoryProvider.provideBannerRepository().getBookshelf().subscribeOn(Schedulers.io()).blockingFirst() as List<*>)
            .map { (it as app.model.ExtendBookShelf).bookShelf.bookId }

    private fun openLibrary(): Pair<MainActivity, LibraryFragment> {
        // A user past the fresh-install pop-up (job 62, RewardsJobsTest): its late answer would land amid these jobs' taps.
        ServiceLocator.provideLocalStore().coreStore.preferences.putBoolean("show_recommend_dialog", false)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        main.binding.navigation.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val library = main.childFragmentManager.findFragmentByTag("bookshelf") as LibraryFragment
        // The library's cloud pull rewrites the shelf, and the shelf's recommended rows (job 62) come in with it: the taps come after.
        val pull = androidx.work.WorkManager.getInstance(app)
        check(waitUntil { pull.getWorkInfosForUniqueWork("BookshelfPullWorker").get().all { it.state.isFinished } && library.selectAdapter.data == library.viewModel.loadingSubject.value })
        // The pull's last write reaches the shelf a moment later and may reorder books of equal order: the taps wait for it.
        waitUntil(1) { false }
        return activity to library
    }

    /** A tap (down, up) on the middle of the list's row at [position], as the finger gives it. */
    private fun tap(list: RecyclerView, position: Int, longPress: Boolean = false) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(position + (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayoutCount)!!.itemView
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        if (longPress) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
