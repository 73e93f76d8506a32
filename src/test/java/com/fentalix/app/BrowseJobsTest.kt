package com.fentalix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.viewmodel.DiscoverFragment
import android.net.Uri
import app.navigation.DeepLinkRouter
import com.fentalix.app.ui.genre.GenreActivity
import com.fentalix.app.ui.genre.more.GenreMoreActivity
import com.fentalix.app.ui.activitycenter.ActivityCenterActivity
import com.fentalix.app.ui.home.discount.DiscountActivity
import com.fentalix.app.ui.home.more.HomeMoreActivity
import com.fentalix.app.ui.home.recommend.SubRecommendActivity
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Discover and browse: the Discover tab, rankings, search, genres, shelves' lists, tags, discounts, events. */
@RunWith(AppClassesRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ManifestProviders::class])
class BrowseJobsTest {

    /** Job 23: the Discover tab shows the home shelves with their books, a book opens the reader, a swipe shows a channel's books. */
    @Test
    fun discoverShowsShelvesAndChannels() {
        val (activity, discover) = openDiscover()
        val root = discover.requireView()
        assertTrue(waitUntil { texts(root).containsAll(listOf("Popular now", "The Ember Crown")) })
        click(find(root, "The Ember Crown")!!)
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component?.className)
        assertEquals("101", read.getStringExtra("book_id"))
        assertTrue(scrollTo(discover, "New arrivals") != null)

        click(find(discover.binding.typeTab, "Romance")!!)
        val channel = { discover.childFragmentManager.fragments.filterIsInstance<app.channel.HomeFragment>().firstOrNull { it.isResumed } }
        assertTrue(waitUntil { channel()?.view?.let { "Moonlit Contract" in texts(it) } == true })
        assertTrue("The Ember Crown" !in texts(channel()!!.requireView()))
    }

    /** Job 26: the Ranking tab lists the rankings of its groups; picking a group's tab lists that ranking's books in order. */
    @Test
    fun rankingTabListsBooksOfThePickedRanking() {
        signInGuest()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        main.binding.navigation.getChildAt(2).performClick()
        val root = { main.childFragmentManager.findFragmentByTag("ranking")!!.requireView() }
        assertTrue(waitUntil { texts(root()).containsAll(listOf("Hot", "New", "Most read", "Most voted")) })

        click(find(root(), "New")!!)
        val page = { main.childFragmentManager.findFragmentByTag("ranking")!!.childFragmentManager.fragments.firstOrNull { it.isResumed && "New arrivals" in texts(it.requireView()) } }
        assertTrue(waitUntil { page()?.let { "Second Spring" in texts(it.requireView()) } == true })
        val books = texts(page()!!.requireView()).filter { it in listOf("Second Spring", "The Quiet Blade", "Moonlit Contract") }
        assertEquals(listOf("Second Spring", "The Quiet Blade", "Moonlit Contract"), books)
    }

    /** Job 31: search from Discover: the hint page shows hot words, a keyword lists the matching books and is kept in the history. */
    @Test
    fun searchFindsBooksAndKeepsTheKeyword() {
        val (activity, discover) = openDiscover()
        // the search bar says what it is for
        assertEquals(activity.getString(R.string.main_search_hint), (discover.binding.searchBackground as TextView).text.toString())
        discover.binding.mainSearchImage.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val hint = search.findViewById<ViewGroup>(R.id.search_hot_container)
        assertTrue(waitUntil { texts(hint).contains("The Quiet Blade") })

        search.binding.searchView.setText("ember")
        search.binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = { search.supportFragmentManager.findFragmentByTag("SearchResultFragment")?.view }
        // The list asks for its next page at once: the search is over when the list's end shows (a later page must not
        // land on the next keyword's result).
        assertTrue(waitUntil { results()?.let { texts(it).containsAll(listOf("The Ember Crown", search.getString(R.string.no_more_books))) } == true })
        assertTrue("Iron Stars" !in texts(results()!!))
        // The suggestions asked for while the keyword was typed land after the search: they don't cover its result.
        waitUntil(2) { false }
        assertEquals(0, search.binding.searchBooks.adapter!!.itemCount)

        // A keyword that finds nothing after one that found books shows the empty result and the picks.
        search.binding.searchView.setText("zzqx")
        search.binding.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(waitUntil(30) { texts(results()!!).containsAll(listOf(search.getString(R.string.search_result_empty), "Picked for you")) })

        val again = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { "ember" in texts(again.findViewById(R.id.search_history_container)) })
    }

    /** Job 27: the Discover home's "Browse by genre" banner opens the genre page (route /genre), which lists the genres by group; tapping one opens its books. */
    @Test
    fun genresListGroupsAndOpenOne() {
        val (activity, discover) = openDiscover()
        val banner = { discover.requireView().findViewById<View>(R.id.home_recommend_banner) }
        // The banners turn by themselves: wait for the genre banner to come round.
        assertTrue(waitUntil(30) { banner()?.let { find(it, "Browse by genre") } != null })
        click(find(banner()!!, "Browse by genre")!!)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("/genre", link.data?.path)
        val genres = Robolectric.buildActivity(GenreActivity::class.java, Intent(link).setClass(activity, GenreActivity::class.java)).setup().get()
        val root = genres.window.decorView
        assertTrue(waitUntil { texts(root).containsAll(listOf("For him", "Fantasy", "Sci-fi", "For her", "Romance", "Drama")) })
        click(find(root, "Sci-fi")!!)
        val more = shadowOf(genres).nextStartedActivity
        assertEquals(GenreMoreActivity::class.java.name, more.component?.className)
        assertEquals("Sci-fi", more.getStringExtra("title"))
        assertEquals("2", more.getStringExtra("group_id"))
    }

    /** Job 24: a Discover shelf's title opens its "more" list (route /more/{id}) with the shelf's books. */
    @Test
    fun shelfTitleOpensItsMoreList() {
        val (activity, discover) = openDiscover()
        click(scrollTo(discover, "New arrivals")!!)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("/more/2", link.data?.path)
        val more = Robolectric.buildActivity(HomeMoreActivity::class.java, Intent(link).setClass(activity, HomeMoreActivity::class.java)).setup().get()
        val list = more.window.decorView
        assertTrue(waitUntil { "Second Spring" in texts(list) })
        assertEquals(listOf("Second Spring", "The Quiet Blade", "Moonlit Contract"),
            texts(list).filter { it in listOf("Second Spring", "The Quiet Blade", "Moonlit Contract") }.distinct())
    }

    /** Job 24: a channel's shelf title on Discover opens its sub-recommendation page (route /recommend/{id}) with the shelf's books under the shelf's title. */
    @Test
    fun subRecommendationPageListsItsShelf() {
        val (activity, discover) = openDiscover()
        click(scrollTo(discover, "Completed")!!)
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("/recommend/13", link.data?.path)
        val page = Robolectric.buildActivity(SubRecommendActivity::class.java, Intent(link).setClass(activity, SubRecommendActivity::class.java)).setup().get()
        assertTrue(waitUntil { texts(page.window.decorView).containsAll(listOf("Completed", "Iron Stars", "The Fox Bride")) })
        assertTrue("Moonlit Contract" !in texts(page.window.decorView))
    }

    /** Job 25: the discount zone (route /discount/zone/{id}) lists the books on sale, page after page, to the end. */
    @Test
    fun discountZoneListsTheBooksOnSale() {
        signInGuest()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val zone = Robolectric.buildActivity(DiscountActivity::class.java, routed(from, "fentalix://navigator/discount/zone/1", DiscountActivity::class.java)).setup().get()
        val root = zone.window.decorView
        assertTrue(waitUntil { texts(root).containsAll(listOf("Completed stories on sale", "Iron Stars", "The Fox Bride", zone.getString(R.string.no_more_books))) })
        assertEquals(1, texts(root).count { it == "Iron Stars" })
        assertTrue("The Ember Crown" !in texts(root))
    }

    /** Job 32: the event centre lists the running events; tapping one opens its link. */
    @Test
    fun eventCentreListsEventsAndOpensOne() {
        signInGuest()
        val centre = Robolectric.buildActivity(ActivityCenterActivity::class.java).setup().get()
        val root = centre.window.decorView
        assertTrue(waitUntil { texts(root).containsAll(listOf("Daily check-in", "Completed stories on sale")) })
        assertTrue("Spring writing contest" !in texts(root))
        // A load-more after the last page ends the list; it doesn't append the first page again.
        val fragment = centre.supportFragmentManager.fragments.filterIsInstance<app.activitycenter.ActivityCenterFragment>().single()
        app.activitycenter.ReaderRequestFunction(fragment).onLoadMoreRequested()
        waitUntil(1) { false }
        assertEquals(3, fragment.mAdapter.data.size)

        val list = centre.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.actcenter_list)
        var item = find(list, "Completed stories on sale")!!
        while (item.parent != list) item = item.parent as View
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        waitUntil(1) { false }
        assertEquals("/discount/zone/1", shadowOf(centre).nextStartedActivity?.data?.path)
    }

    /** The intent the app's router starts for [link], addressed to [target] (the screen whose filter takes the route). */
    private fun routed(from: Activity, link: String, target: Class<*>): Intent {
        DeepLinkRouter().openUri(from, Uri.parse(link))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(Uri.parse(link).path, intent.data?.path)
        return Intent(intent).setClass(from, target)
    }

    private fun openDiscover(): Pair<Activity, DiscoverFragment> {
        signInGuest()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        val main = activity.supportFragmentManager.findFragmentByTag("MainFragment") as MainFragment
        val discover = main.childFragmentManager.findFragmentByTag("discover") as DiscoverFragment
        // The tab keeps the channel last shown (an earlier test may have left it on another): start on the home page.
        assertTrue(waitUntil { discover.binding.typePager.adapter?.itemCount ?: 0 > 0 })
        discover.binding.typePager.currentItem = 0
        return activity to discover
    }

    /** The texts of the shown text views under [v], in layout order. */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Clicks [v] the way a tap reaches it: the nearest view, itself or an ancestor, that listens to clicks. */
    private fun click(v: View) {
        var at: View? = v
        while (at != null && !at.hasOnClickListeners()) at = at.parent as? View
        at!!.performClick()
        waitUntil(1) { false }
    }


    companion object {
        @JvmField @ClassRule val server = ApiServerResource()
    }

    /** Job 28: a genre's books (GenreMoreActivity as the genre page starts it) list its books; a status filter narrows them. */
    @Test
    fun genreBooksListAndFilterByStatus() {
        signInGuest()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenreMoreActivity.start(from, "Sci-fi", "2")
        val genre = Robolectric.buildActivity(GenreMoreActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val books = genre.supportFragmentManager.fragments.filterIsInstance<app.genre.controller.GenreBooksFragment>().single()
        val root = genre.window.decorView
        assertTrue(waitUntil { texts(root).containsAll(listOf("Sci-fi", "Iron Stars")) })
        assertTrue("The Ember Crown" !in texts(root) && texts(books.binding.genreState).isEmpty())

        assertEquals(genre.getString(R.string.filter), books.binding.searchFilter.text.toString())
        books.binding.searchFilter.performClick()
        click(find(root, "Ongoing")!!)
        genre.findViewById<View>(R.id.filter_submit).performClick()
        // No ongoing book in the genre: the empty state is laid over the list.
        assertTrue(waitUntil { genre.getString(R.string.page_empty) in texts(books.binding.genreState) })
        assertTrue("Ongoing" in texts(books.binding.filterGroup))
    }

    /** Job 29: a tag on a book of a genre's list opens the books with that tag in the book's section. */
    @Test
    fun tagOpensItsBooks() {
        signInGuest()
        val genre = Robolectric.buildActivity(GenreMoreActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GenreMoreActivity::class.java).putExtra("title", "Martial arts").putExtra("group_id", "3")).setup().get()
        assertTrue(waitUntil { "Revenge" in texts(genre.window.decorView) })
        click(find(genre.window.decorView, "Revenge")!!)
        val intent = shadowOf(genre).nextStartedActivity
        assertEquals(TagBookListActivity::class.java.name, intent.component?.className)
        val tag = Robolectric.buildActivity(TagBookListActivity::class.java, intent).setup().get()
        val root = tag.window.decorView
        val list = tag.supportFragmentManager.fragments.filterIsInstance<app.brirevel.TagBookListFragment>().single().binding.recyclerView
        // rows that come after the list is shown may be put in above its top: scroll up, as the user would
        assertTrue(waitUntil { list.scrollToPosition(0); texts(root).containsAll(listOf("#revenge", "The Quiet Blade")) })
        // "Second Spring" has the tag too, in the other section; "The Ember Crown" has not.
        assertTrue("Second Spring" !in texts(root) && "The Ember Crown" !in texts(root))
        // Once the list has ended, the first page's book stands in it once.
        assertTrue(waitUntil { tag.getString(R.string.no_more_books) in texts(root) })
        assertEquals(1, texts(root).count { it == "The Quiet Blade" })
    }

    /** Job 23: the Discover home page leads with the running events as banners; a tap on a banner opens its link. */
    @Test
    fun homeBannerOpensItsLink() {
        val (activity, discover) = openDiscover()
        val links = mapOf("Daily check-in" to "/lottery", "Completed stories on sale" to "/discount/zone/1")
        val banner = { discover.requireView().findViewById<View>(R.id.home_recommend_banner) }
        assertTrue(waitUntil { banner()?.let { b -> texts(b).any { it in links } } == true })
        // The ended event is no banner.
        assertTrue("Spring writing contest" !in texts(banner()!!))
        val shown = texts(banner()!!).first { it in links }
        click(find(banner()!!, shown)!!)
        assertEquals(links[shown], shadowOf(activity).nextStartedActivity?.data?.path)
    }

    /** Job 23: after its shelves the Discover home lists the personalized books from the server, two a row; a tap opens the book. */
    @Test
    fun homeListsPersonalizedBooks() {
        val (activity, discover) = openDiscover()
        val grid = personalizedGrid(discover)
        assertTrue(waitUntil { grid().size >= 2 })
        assertTrue(activity.getString(R.string.personalized_recommend) in texts(discover.requireView()))
        val (first, second) = grid()
        assertTrue("The Ember Crown" in texts(first) && "Iron Stars" in texts(second))
        assertTrue(first.top == second.top && first.right <= second.left)
        click(find(second, "Iron Stars")!!)
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, read.component?.className)
        assertEquals("102", read.getStringExtra("book_id"))
    }

    /** Job 23: a long press on a personalized book shows its tags; picking one blocks the book: the user is told, it leaves the list and stays out on the next load. */
    @Test
    fun personalizedBookBlockedByItsTag() {
        val (activity, discover) = openDiscover()
        val grid = personalizedGrid(discover)
        assertTrue(waitUntil { grid().any { "The Quiet Blade" in texts(it) } })
        grid().first { "The Quiet Blade" in texts(it) }.performLongClick()
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView }
        assertTrue(waitUntil { popup()?.let { texts(it).containsAll(listOf("Martial arts", "sword", "school")) } == true })
        click(find(popup()!!, "sword")!!)
        assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == activity.getString(R.string.block_book_success) })
        assertTrue(waitUntil { grid().let { g -> g.any { "Iron Stars" in texts(it) } && g.none { "The Quiet Blade" in texts(it) } } })

        val (_, again) = openDiscover()
        val next = personalizedGrid(again)
        assertTrue(waitUntil { next().any { "Iron Stars" in texts(it) } })
        assertTrue(next().none { "The Quiet Blade" in texts(it) })
    }

    /** Scrolls the Discover home down, half a screen at a time as the user swipes, until [text] shows; the view showing it. */
    private fun scrollTo(discover: DiscoverFragment, text: String): View? {
        waitUntil { homeList(discover)?.let { list -> find(list, text) != null || run { list.scrollBy(0, list.height / 2); false } } == true }
        return homeList(discover)?.let { find(it, text) }
    }

    /** The shown personalized book items of the Discover home, scrolled to (their title at the top) as the user scrolls down past the shelves. */
    private fun personalizedGrid(discover: DiscoverFragment): () -> List<View> = {
        val home = discover.childFragmentManager.fragments.filterIsInstance<app.quasalix.HomeFragment>().firstOrNull()
        val list = homeList(discover)
        val adapter = home?.homeController?.adapter
        (0 until (adapter?.itemCount ?: 0)).firstOrNull { adapter!!.getModelAtPosition(it) is app.personalized.PersonalizedBookGridItemModel }
            ?.let { (list!!.layoutManager as androidx.recyclerview.widget.GridLayoutManager).scrollToPositionWithOffset(it - 1, 0) }
        waitUntil(1) { false }
        (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
            .filterIsInstance<com.fentalix.app.ui.personalized.epoxy_models.PersonalizedBookGridItem>()
    }

    private fun homeList(discover: DiscoverFragment): androidx.recyclerview.widget.RecyclerView? =
        discover.childFragmentManager.fragments.filterIsInstance<app.quasalix.HomeFragment>().firstOrNull()?.view?.findViewById(R.id.home_page_list)

    /** Job 31: the suggestions for a typed keyword end with the row that offers more results for it. */
    @Test
    fun searchSuggestionsOfferMoreResultsForTheKeyword() {
        val (activity, discover) = openDiscover()
        discover.binding.mainSearchImage.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.binding.searchView.setText("ember")
        assertTrue(waitUntil { texts(search.binding.searchBooks).containsAll(listOf("The Ember Crown", "More results for \"ember\"")) })
    }
}
