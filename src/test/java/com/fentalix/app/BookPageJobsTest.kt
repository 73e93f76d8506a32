package com.fentalix.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.provider3.ServiceLocator
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.bookdetail.BookDetailFragment
import com.fentalix.app.ui.bookdetail.BookReportDialog
import com.fentalix.app.ui.bookdetail.InfringementReportDialogFragment
import com.fentalix.app.ui.bookdetail.topfans.TopFansActivity
import com.fentalix.app.ui.gift.GiftsPackVoteFragmentDialog
import com.fentalix.app.ui.gift.giftwall.GiftWallActivity
import gift.GiftRewardFragment
import com.fentalix.app.ui.bookdetail.index.BookIndexActivity
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.reader.end.EndActivity
import com.fentalix.app.ui.reader.end.EndFragment
import android.widget.ListView
import android.widget.TextView
import com.fentalix.app.ui.login.LoginActivity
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The book page and what it opens: details, shelf, follow, catalog, reviews, gifts, share, report, downloads. */
@RunWith(AppClassesRunner::class)
@Config(shadows = [ManifestProviders::class])
class BookPageJobsTest {
    /** Job 33: view a book's details (title, genre, status, intro, chapters, tags) and the books recommended with it. */
    @Test
    fun theBookPageShowsTheBook() {
        signInGuest()
        val detail = openBook(101)
        assertTrue(waitUntil { "The Ember Crown" in texts(detail.requireView()) })
        val shown = texts(detail.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Fantasy", "Ongoing", "12 chapters", "Latest: Chapter 12",
            "A blacksmith's daughter finds the crown that burned her village and must decide who may wear it.")))
        // the page's buttons show their words: read, and the add and download images' names
        detail.binding.run { assertEquals(listOf("Start reading", "Add to library", "Download"),
            listOf(bookDetailRead.text, bookDetailAdd.contentDescription, bookDetailDownload.contentDescription).map { it.toString() }) }
        // below them, the books the server recommends with it: others of its section
        val recommended = texts(row(detail, app.bookdetail.DetailRecommendBookItemModel::class.java))
        assertTrue(recommended.toString(), "Iron Stars" in recommended || "The Quiet Blade" in recommended)
        // a recommended book opens its own page
        (row(detail, app.bookdetail.DetailRecommendBookItemModel::class.java) as ViewGroup).getChildAt(0).performClick()
        val next = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, next?.component?.className)
        assertTrue(next.getStringExtra("book_id").let { it != null && it != "101" })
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

    /**
     * Job 35: following a book's author, from the author row that the book's end page shows: the row turns to
     * "followed" and the server keeps the follow.
     */
    @Test
    fun theEndPageFollowsTheAuthor() {
        signInGuest()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(EndActivity::class.java,
            Intent(app, EndActivity::class.java).putExtra("book_id", 102)).setup().get()
        val end = activity.supportFragmentManager.fragments.filterIsInstance<EndFragment>().single()
        // a row that comes after the rows below it is put in above the list's top: scroll up, as the user would
        assertTrue(waitUntil { end.binding.bookEndList.scrollToPosition(0); app.getString(R.string.profile_follow) in texts(end.binding.bookEndList) })
        var followed = false
        // a tap that lands while the list binds the row again may be lost: tap again, as the user would
        repeat(3) { if (!followed) { end.binding.bookEndList.findViewById<View>(R.id.author_follow).performClick()
            followed = waitUntil(5) { app.getString(R.string.profile_followed) in texts(end.binding.bookEndList) } } }
        assertTrue(followed)
        assertEquals(1, ServiceLocator.store.remote.api.getLastPageBookInfo(102).blockingGet().data.followStatus)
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

    /** Job 42: the books by the same author, from the author that the reader's cover shows (the book page's read button). */
    @Test
    fun theCoversAuthorOpensTheAuthorsBooks() {
        signInGuest()
        val view = openReader(102).binding.readerPageView
        var author: TextView? = null
        // the cover's author row, once a frame after the page's drawing has laid it out
        assertTrue(waitUntil { author = drawnExtraView(view)?.findViewById(R.id.home_page_author); author?.isShown == true && author!!.width > 0 })
        assertEquals("K. Maren", author!!.text.toString())
        tapOnReader(view, author!!)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(readerScreen.get()).nextStartedActivity
        assertEquals(SameAuthorActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(SameAuthorActivity::class.java, intent).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.same_author_list_list)
        assertTrue(waitUntil { list.adapter!!.itemCount > 0 && "Iron Stars" in texts(list) })
        assertEquals(1, list.adapter!!.itemCount)
    }

    /**
     * Job 40: the top fans strip's gift button opens the gift dialog; the gift sent costs its coins, the dialog closes
     * and the strip counts the gift.
     */
    @Test
    fun aGiftFromTheBookPageCostsItsCoinsAndIsCounted() {
        signInGuest()
        val api = ServiceLocator.store.remote.api
        buyCoins("coins_100", "token-40")
        val before = api.balance.blockingGet().let { it.coin + it.premium }
        val detail = openBook(203)
        val (dialog, page) = giftPage(detail)
        page.binding.dialogRewardCommit.performClick()
        assertTrue(waitUntil { !dialog.isAdded && "1 gift received" in texts(row(detail, app.bookdetail.DetailTopFansItemModel::class.java)) })
        assertEquals(before - 50, api.balance.blockingGet().let { it.coin + it.premium })
    }

    /** Job 40, a gift dearer than the account's balance: the server refuses it, the dialog says why and stays open. */
    @Test
    fun aGiftBeyondTheBalanceIsRefused() {
        signInGuest()
        val detail = openBook(103)
        val (dialog, page) = giftPage(detail)
        page.binding.dialogRewardRv.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.item_reward_view).performClick()
        page.binding.dialogRewardCommit.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "not enough coins for Castle" })
        assertTrue(dialog.isAdded)
        assertEquals("0 gift received", texts(row(detail, app.bookdetail.DetailTopFansItemModel::class.java)).last())
    }

    /** Job 41: the top fans strip opens the book's top fans; the gift dialog's gift records open the gift wall. */
    @Test
    fun theTopFansAndTheGiftWallListTheGivers() {
        signInGuest()
        val api = ServiceLocator.store.remote.api
        buyCoins("coins_500", "token-41")
        api.rewardPrizeToBook(101, 162).blockingGet()
        api.rewardPrizeToBook(101, 161).blockingGet()
        val me = api.fetchUserInfo().blockingGet().nickname
        val detail = openBook(101)
        row(detail, app.bookdetail.DetailTopFansItemModel::class.java).findViewById<View>(R.id.send_num).performClick()
        val fansIntent = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(TopFansActivity::class.java.name, fansIntent.component?.className)
        val fans = Robolectric.buildActivity(TopFansActivity::class.java, fansIntent).setup().get()
        assertTrue(waitUntil { me in texts(fans.findViewById(R.id.gift_list_rv)) })

        // the gift dialog's row of givers names the gift wall it opens
        giftPage(detail).first.mBinding.sendGiftInfo.apply { assertEquals(listOf("Gift wall"), texts(this)) }.performClick()
        val wallIntent = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(GiftWallActivity::class.java.name, wallIntent.component?.className)
        val wall = Robolectric.buildActivity(GiftWallActivity::class.java, wallIntent).setup().get()
        val rows = wall.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.gift_list_rv)
        assertTrue(waitUntil { rows.adapter!!.itemCount >= 2 && me in texts(rows) })
    }

    /**
     * Job 39: the copyright row's report lists the book's report options; "report content" asks for a reason, and the
     * server's answer to the report is shown.
     */
    @Test
    fun aReportOfTheBookReachesTheServer() {
        signInGuest()
        val detail = openBook(102)
        row(detail, app.bookdetail.DetailCopyRightItemModel::class.java).findViewById<View>(R.id.detail_bottom_report_view).performClick()
        assertTrue(waitUntil { detail.childFragmentManager.fragments.any { it is InfringementReportDialogFragment && it.view != null } })
        val options = detail.childFragmentManager.fragments.filterIsInstance<InfringementReportDialogFragment>().single()
        assertTrue(texts(options.mBinding.dynamicItem).containsAll(listOf("Copyright infringement", "Portrait or privacy")))
        options.mBinding.reportContent.performClick()
        assertTrue(waitUntil { options.childFragmentManager.fragments.any { it is BookReportDialog && it.view != null } })
        val reasons = options.childFragmentManager.fragments.filterIsInstance<BookReportDialog>().single()
        // the reasons show their words; a tap on one chooses it
        val reason = reasons.requireView().findViewById<android.widget.RadioButton>(R.id.book_report_type2)
        assertEquals("Violence or gore", reason.text.toString())
        reason.performClick()
        reasons.mBinding.reportButton.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Thank you, your report on Iron Stars was received" })
    }

    /** Job 84, on the book page: a comment row's more button offers report and block; a guest's report asks for a sign-in. */
    @Test
    fun aCommentsMoreButtonOnTheBookPageOffersItsActions() {
        signInGuest()
        val detail = openBook(102)
        row(detail, app.bookdetail.DetailCommentItemModel::class.java).findViewById<View>(R.id.comment_more).performClick()
        val decor = detail.requireActivity().window.decorView
        assertTrue(waitUntil { decor.findViewById<TextView>(R.id.tooltips_report)?.isShown == true })
        assertEquals("Block", decor.findViewById<TextView>(R.id.tooltips_delete).text.toString())
        decor.findViewById<View>(R.id.tooltips_report).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(detail.requireActivity()).nextStartedActivity?.component?.className)
    }

    private fun openBook(id: Int): BookDetailFragment {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BookDetailActivity::class.java,
            Intent(app, BookDetailActivity::class.java).putExtra("book_id", id.toString())).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<BookDetailFragment>().single()
    }

    /** The book page's row of the model [type], scrolled into view once the page lists it. */
    private fun row(detail: BookDetailFragment, type: Class<*>): View {
        val list = detail.binding.bookDetailList
        var holder: com.airbnb.epoxy.EpoxyViewHolder? = null
        // The page adds rows as its answers come, so the row's place is looked up again until its holder shows it.
        assertTrue(waitUntil {
            val index = detail.controller.adapter.copyOfModels.indexOfFirst { type.isInstance(it) }
            if (index >= 0) list.scrollToPosition(index)
            holder = (list.findViewHolderForAdapterPosition(index) as? com.airbnb.epoxy.EpoxyViewHolder)?.takeIf { type.isInstance(it.model) }
            holder != null
        })
        return holder!!.itemView
    }

    /** The gift dialog that the top fans strip's gift button opens, and its gift page once shown. */
    private fun giftPage(detail: BookDetailFragment): Pair<GiftsPackVoteFragmentDialog, GiftRewardFragment> {
        row(detail, app.bookdetail.DetailTopFansItemModel::class.java).findViewById<View>(R.id.book_detail_send_gift).performClick()
        assertTrue(waitUntil { detail.childFragmentManager.fragments.any { it is GiftsPackVoteFragmentDialog && it.view != null } })
        val dialog = detail.childFragmentManager.fragments.filterIsInstance<GiftsPackVoteFragmentDialog>().single()
        assertTrue(waitUntil { dialog.childFragmentManager.fragments.any { it is GiftRewardFragment && it.view != null } })
        return dialog to dialog.childFragmentManager.fragments.filterIsInstance<GiftRewardFragment>().single()
    }

    /** Coins for the account, bought as the store's purchase is verified by the server. */
    private fun buyCoins(product: String, token: String) {
        val api = ServiceLocator.store.remote.api
        val order = api.createOrder(product, "googleplay", 1, null, 0, null, null, null, null).blockingGet()
        api.chargeGoogle(mapOf("package_name" to RuntimeEnvironment.getApplication().packageName, "product_id" to product,
            "purchase_token" to token, "order_id" to order.id)).blockingGet()
    }

    /** Room refuses the main (test) thread. */
    private fun <T : Any> offMain(read: () -> T?): T? =
        io.reactivex.Maybe.fromCallable(read).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()


    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }
}
