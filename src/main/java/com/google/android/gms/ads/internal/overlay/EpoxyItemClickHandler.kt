// The app's Epoxy item-click listener that callers reach under this name: the owner screen is
// chosen by kind, and the click's own kind (the position argument) picks what the tap does.
package com.google.android.gms.ads.internal.overlay

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.bookmodel.FilterData
import app.comment.request.ActionHandler
import app.library.dialog.RecommendDialogFragment
import app.model.Banner
import app.model.Book
import app.model.DedicatedData
import app.model.BookClass
import app.model.EndPageBook
import app.model.LastPageBookInfo
import app.navigation.DeepLinkRouter
import app.quasalix.ItemSensorData
import app.resource.ComponentResource
import actiondialog.UserActionDialogFragment
import com.fentalix.app.ui.comment.dialog.CommentDetailDialog
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.reader.end.EndFragment
import com.fentalix.app.ui.reader.end.EndViewModelAction
import com.xm.analytics.SensorsAnalytics
import comment2.CommentSortKey
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import resource.LoadingState

/**
 * One instance serves one screen. target is cast to the type its kind expects, so a target of
 * another type throws ClassCastException on the first click, and an unlisted kind throws
 * IllegalArgumentException.
 */
class EpoxyItemClickHandler(private val target: Any, private val kind: Int) : EpoxyOnItemClickListener {

    /**
     * Each tap is handled on the calling thread. Requests started here subscribe on io, and only
     * the end page's follow result is observed on the main thread.
     */
    override fun onClick(position: Int, data: Any?, text: String?, sensorData: ItemSensorData?) {
        when (kind) {
            // Comment thread: 2 likes or unlikes a reply, 33 switches the replies' sort.
            2 -> {
                val dialog = target as CommentDetailDialog
                when (position) {
                    // A Pair goes unchanged to ActionHandler kind 7; any other data is ignored.
                    2 -> if (data is Pair<*, *>) ActionHandler(dialog.getCommentViewModel(), 7).invoke(data)
                    33 -> if (data is CommentSortKey) {
                        // reload would put orderType back to 1, so the first page is fetched here
                        dialog.getCommentViewModel().run { orderType = data.sortType; page = 0; loadMore() }
                    }
                }
            }
            // Personalized page: 1 opens a book, 20 toggles a class, 21 picks a state, 22 a sort.
            6 -> {
                val fragment = target as PersonalizedFragment
                val viewModel = fragment.personalizedViewModel
                // The current filter. While the subject has no value, taps 20 to 22 do nothing,
                // but a book tap still works.
                val filter = viewModel.contentSubject.value
                when (position) {
                    1 -> if (data is Int) {
                        // data is an index into chosenItems; an index out of range returns without
                        // opening or tracking anything.
                        val item = viewModel.chosenItems.getOrNull(data) ?: return
                        // The index also goes out as the source position, so item 3 sends "3".
                        openBook(fragment.requireContext(), item.book.bookId, "personalized", data.toString())
                        trackBook(sensorData, "personalized", item.book.bookId.toString())
                    }
                    20 -> if (data is BookClass && filter != null) {
                        // Only the class with the tapped subclassId flips its status and the rest
                        // are copied unchanged, so tapping the same class twice restores it.
                        val classes = filter.classList.map { if (it.subclassId == data.subclassId) it.copy(status = !it.status) else it }
                        // The new filter is pushed before loadBooks(true), so the load runs after
                        // the subject already holds it.
                        viewModel.contentSubject.onNext(filter.copy(classList = classes))
                        viewModel.loadBooks(true)
                    }
                    21 -> if (data is Int && filter != null) {
                        // data is the option's index. With three states and data 1, only the
                        // second is selected; an index past the end clears every selection.
                        viewModel.contentSubject.onNext(filter.copy(stateList = select(filter.stateList, data)))
                        viewModel.loadBooks(true)
                    }
                    22 -> if (data is Int && filter != null) {
                        viewModel.contentSubject.onNext(filter.copy(sortList = select(filter.sortList, data)))
                        viewModel.loadBooks(true)
                    }
                }
            }
            // Book end page: 1 opens a recommended book, 21 follows or unfollows the author.
            7 -> {
                val fragment = target as EndFragment
                // Each branch also checks the data's type, so a position with unexpected data does
                // nothing.
                if (position == 1 && data is EndPageBook) {
                    openBook(fragment.requireContext(), data.bookId, "end", text)
                } else if (position == 21 && data is LastPageBookInfo) {
                    // followed == 1 sends status 0; any other value sends 1.
                    val status = if (data.followed == 1) 0 else 1
                    // The subscription is kept in the fragment's disposables4. The error handler
                    // is empty, so a failed request leaves the follow state as it was.
                    fragment.disposables4.add(
                        fragment.viewModel.dataSource.dataStore.remote.api.followAuthor(data.userId, status)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ fragment.endController.updateFollow(status) }, {})
                    )
                } else if (position == 22 && data is DedicatedData) {
                    // The coupon card: claimed, it opens its book; else the claim's answer reaches couponSubject.
                    if (data.selected) openBook(fragment.requireContext(), data.book.bookId, "end", text)
                    else fragment.disposables4.add(
                        fragment.viewModel.dataSource.dataStore.remote.api.receiveLastPagePremiumPrize(data.event.eventId, data.book.bookId)
                            .subscribeOn(Schedulers.io())
                            .subscribe({ EndViewModelAction(fragment.viewModel, 3).invoke(it) }, { EndViewModelAction(fragment.viewModel, 4).invoke(it) })
                    )
                } else if (position == 25) {
                    // The share button: the book's share info reaches lastPageSubject, whose handler shares it.
                    val viewModel = fragment.viewModel
                    // A loading resource is pushed before the share-info request is subscribed.
                    viewModel.lastPageSubject.onNext(ComponentResource<Any>(LoadingState.instance))
                    // Success and failure go to EndViewModelAction kinds 1 and 2, on the io
                    // thread, since no observeOn is set.
                    fragment.disposables4.add(
                        viewModel.dataSource.getShareInfo(1, viewModel.bookId).subscribeOn(Schedulers.io())
                            .subscribe({ EndViewModelAction(viewModel, 1).invoke(it) }, { EndViewModelAction(viewModel, 2).invoke(it) })
                    )
                }
            }
            // Home-style pages built on HomeController.
            8 -> homeClick(target as Fragment, "home", position, data, text, sensorData)
            // Kinds 9 and 10 both pass sub_recommend, so their clicks are opened and tracked under
            // the same page name.
            9 -> homeClick(target as Fragment, "sub_recommend", position, data, text, sensorData)
            10 -> homeClick(target as Fragment, "sub_recommend", position, data, text, sensorData)
            12 -> {
                // The channel page passes its channelId as the page name.
                val fragment = target as app.channel.HomeFragment
                homeClick(fragment, fragment.channelId, position, data, text, sensorData)
            }
            // Book dialogs: 1 opens the book in the reader, 12 adds it to the library.
            11 -> {
                val dialog = target as RecommendDialogFragment
                // Both dialog kinds report their page as popup.
                dialogBookClick(dialog, position, data, "popup")
            }
            13 -> {
                val dialog = target as UserActionDialogFragment
                dialogBookClick(dialog, position, data, "popup")
            }
            else -> throw IllegalArgumentException("EpoxyItemClickHandler kind $kind")
        }
    }

    /** Marks only the option at [index] as selected. */
    private fun select(options: List<FilterData>, index: Int): List<FilterData> =
        options.mapIndexed { i, option -> option.copy(selected = i == index) }

    /**
     * book_id goes out as a string though it comes in as an Int. source_position may be null,
     * which dialog taps send.
     */
    private fun openBook(context: Context, bookId: Int, page: String, sourcePosition: String?) {
        context.startActivity(
            Intent(context, ReaderActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("source_page", page)
                .putExtra("source_position", sourcePosition)
        )
    }

    /**
     * bookId is a string because home taps already hold it as one; the personalized tap converts
     * its Int.
     */
    private fun trackBook(sensorData: ItemSensorData?, page: String, bookId: String) {
        // Without sensor data both indexes are reported as 0.
        SensorsAnalytics.trackItemClick(
            sensorData?.indexInGroup ?: 0, sensorData?.indexInPage ?: 0, sensorData?.recommendId, page,
            sensorData?.rankingType, bookId, sensorData?.rankId, sensorData?.rankingScope, sensorData?.dataId
        )
    }

    /** A deep link; a link that can't be opened asks for a login. */
    private fun openLink(fragment: Fragment, url: String, page: String) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        val context = fragment.requireContext()
        if (!DeepLinkRouter().openUrlFromSource(context, url, page)) {
            fragment.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /** HomeController's clicks: 0 link, 1 book, 7 banner, 8 tag pair, 9 tag link. */
    private fun homeClick(fragment: Fragment, page: String, position: Int, data: Any?, text: String?, sensorData: ItemSensorData?) {
        // Positions not listed, and data of the wrong type, are ignored.
        when (position) {
            0 -> if (data is String) openLink(fragment, data, page)
            1 -> if (data is Pair<*, *>) {
                // A first element that is not a String throws on this cast, and text such as "abc"
                // throws NumberFormatException at toInt below.
                val bookId = data.first as String
                // A String second element is the position itself; anything else gives "0".
                val sourcePosition = data.second as? String ?: "0"
                openBook(fragment.requireContext(), bookId.toInt(), page, sourcePosition)
                // The id is tracked as received: "0042" opens book 42 but is tracked as "0042".
                trackBook(sensorData, page, bookId)
            }
            7 -> if (data is Banner) {
                openLink(fragment, data.url, page)
                // A missing text reports "0" as the banner's position. The click is tracked after
                // the link is tried, whichever way that went.
                SensorsAnalytics.trackBannerClick(data.id.toString(), text ?: "0", data.value, data.sort.toString(), page)
            }
            8 -> if (data is Pair<*, *>) {
                // Both elements must be Strings, or the cast throws before the tag list opens.
                fragment.startActivity(
                    Intent(fragment.requireContext(), TagBookListActivity::class.java)
                        .putExtra("keyword", data.first as String)
                        .putExtra("section_id", data.second as String)
                )
            }
            // Unlike position 0, a link that can't be opened here is dropped without showing the
            // login screen.
            9 -> if (data is String) DeepLinkRouter().openUrlFromSource(fragment.requireContext(), data, page)
        }
    }

    private fun dialogBookClick(dialog: androidx.fragment.app.DialogFragment, position: Int, data: Any?, page: String) {
        // Only a Book is acted on; any other data ends the tap.
        if (data !is Book) return
        when (position) {
            1 -> {
                openBook(dialog.requireContext(), data.id, page, null)
                // The dialog closes only after the reader has been started.
                dialog.dismiss()
            }
            12 -> {
                // The add runs on io with empty handlers and is kept in no disposable, so neither
                // success nor failure reaches the dialog.
                RepositoryProvider.provideBannerRepository().addToLibrary(data.id)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {})
                // Tracking runs at once, before the add completes and whatever its result.
                SensorsAnalytics.trackAddToLibrary(data.id.toString(), data.status.toString(), true, page)
            }
        }
    }
}
