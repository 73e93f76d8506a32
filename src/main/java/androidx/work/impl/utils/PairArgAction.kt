/*
 * Runs one of thirty small actions chosen by an integer code, taking two untyped arguments that
 * each branch casts to the types it needs. A wrong argument type fails with ClassCastException.
 * Most branches inflate a layout for a list item view and return the view binding for it. The
 * others work on the reader, library, notification, payment, end-of-book and web screens:
 * cancelling work, launching payment, building guide highlights, preloading a chapter, moving a
 * book out of a folder, marking messages read and opening a web page. Side-effect branches return
 * Unit, guide branches return a HighlightParameter, and branches 15 and 16 return whatever their
 * controller call returns.
 */
package androidx.work.impl.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.framework.common.ui.reader_group.WelvaNoFragment
import app.framework.common.ui.reader_group.RunnableDispatcher
import com.fentalix.app.R
import com.fentalix.app.ui.genre.epoxy_models.GenreItem
import com.fentalix.app.ui.genre.epoxy_models.GenreTopItem
import com.fentalix.app.ui.genre.more.BookGenreListItem
import com.fentalix.app.ui.home.epoxy_models.BookChannelFreeItem
import com.fentalix.app.ui.home.epoxy_models.BookGridItem
import com.fentalix.app.ui.home.epoxy_models.BookGridSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookLikeItem
import com.fentalix.app.ui.home.epoxy_models.BookListItem
import com.fentalix.app.ui.home.epoxy_models.BookListLiteItem
import com.fentalix.app.ui.home.epoxy_models.BookListSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookRankingSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookTopTagItem
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.library.LibraryRecommendItem
import com.fentalix.app.ui.message.NotificationActiveItem
import com.fentalix.app.ui.message.NotificationBookItem
import com.fentalix.app.ui.message.NotificationCallbackAdapter
import com.fentalix.app.ui.message.NotificationController
import com.fentalix.app.ui.message.NotificationFragment
import com.fentalix.app.ui.message.NotificationItem
import com.fentalix.app.ui.message.NotificationStateHandler
import com.fentalix.app.ui.message.NotificationTopItem
import com.fentalix.app.ui.payment.PaymentController
import com.fentalix.app.ui.reader.end.EndController
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookRecommendContentItem
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookRecommendItem
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookStatusItem
import com.fentalix.app.ui.web.ExternalWebFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.elritix.domain.model.ActOperation
import com.xm.analytics.SensorsAnalytics
import scheduler.SchedulerHolder
import app.binding.BookItemBinding2
import app.binding.BookItemBinding4
import app.binding.BookStatusBinding
import app.binding.GenreBookItemBinding
import app.binding.GenreItemBinding
import app.binding.ItemBookBinding2
import app.binding.MessageHeaderBinding2
import app.binding.MessageItemBinding
import app.binding.MessageItemBinding2
import app.binding.MessageItemBinding3
import app.binding.RankingBookItemBinding
import app.binding.RankingBookItemBinding2
import app.binding.ReaderBinding
import app.binding.RecommendBookBinding
import app.binding.RecommendChapterBinding
import app.binding.ShelfFolderBinding
import app.binding.StoreBookItemBinding
import app.binding.StoreBookItemBinding2
import app.binding.StoreItemBookBinding
import app.binding.StoreItemBookBinding2
import app.binding.TextViewBinding
import app.framework.common.ui.reader_group.dialog.CloseBannerAdDialog
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset
import kotlin.jvm.internal.Ref
import app.model.DedicatedData
import app.model.ExtendBookShelf
import app.model.ReadLog
import app.data.ModuleAdapter
import app.network.ApiService
import org.json.JSONObject
import util.DensityUtils as Dimensions
import java.util.UUID

/**
 * Runs one of several small actions chosen by [a], using [b] and [c] as its two inputs.
 */
class PairArgAction(
    @JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any
) : Function0<Any?> {
    /**
     * Branches on a alone; any value outside 0 to 28, including negatives, falls through to the
     * last branch. The result type depends on the branch, so callers must know which code they
     * passed.
     */
    override fun invoke(): Any? {
        return when (a) {
            0 -> {
                // The work is identified by the UUID in c, so the same id can be cancelled again
                // without a fresh request.
                val workManager = b as androidx.work.WorkManager
                val uuid = c as UUID
                // Cancels the work inside a database transaction, then passes the state on to the schedulers.
                workManager.cancelWorkById(uuid)
                Unit
            }
            1 -> {
                val welvaNo = b as WelvaNoFragment
                val fragment = c as CloseBannerAdDialog
                // The flag is set on the reader fragment before the payment activity is started,
                // so it is already true by the time the other screen opens.
                welvaNo.paymentLaunched = true
                // requireContext throws IllegalStateException if the dialog is not attached to a
                // context at this point.
                val context = fragment.requireContext()
                fragment.startActivity(
                    ModuleAdapter.createPayIntent(
                        context, welvaNo.bookId.toString(), "reader", false
                    )
                )
                Unit
            }
            2 -> {
                val welvaNo = b as WelvaNoFragment
                val view = c as View
                val highlight = HighlightParameter()
                // The !! throws NullPointerException if the reader binding has already been
                // released; the download view is highlighted while the view passed in c serves as
                // the tip.
                highlight.highlightView = (welvaNo.binding!! as ReaderBinding).readerDownload
                highlight.tipsView = view
                val list = listOf<Constraints>(Constraints.TopToBottomOf, Constraints.StartToStartOf)
                // The existing constraints are cleared first, so only below and start-aligned
                // remain, in that order.
                highlight.constraints.clear()
                highlight.constraints.addAll(list)
                highlight
            }
            3 -> {
                val welvaNo = b as WelvaNoFragment
                val item = c as ReadLog
                // The loading state is shown and the chapter id is recorded as current before the
                // preload starts, so anything that reads currentChapterId during the load already
                // sees the new chapter.
                welvaNo.showLoading(true)
                welvaNo.currentChapterId = item.chapterId
                // The log entry's position is widened to Long for the preload call.
                welvaNo.viewModel.preloadChapter(
                    item.position.toLong(), item.chapterId, false
                )
                Unit
            }
            4 -> {
                // Inflating with attachToRoot false applies the parent's layout params without
                // attaching the view, and addView attaches it once; passing true and then calling
                // addView would fail because the child would already have a parent.
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.item_genre, (c as GenreItem),
                    false
                )
                (c as GenreItem).addView(inflate)
                // The binding is bound to the same inflated root that was just added, so its views
                // are the ones now on screen.
                GenreItemBinding.bind(inflate)
            }
            5 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.item_genre_top, (c as GenreTopItem),
                    false
                )
                (c as GenreTopItem).addView(inflate)
                TextViewBinding.bind(inflate)
            }
            6 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.item_genre_book, (c as BookGenreListItem),
                    false
                )
                (c as BookGenreListItem).addView(inflate)
                GenreBookItemBinding.bind(inflate)
            }
            7 -> {
                val fragment = c as LibraryFragment
                val start = Constraints.StartToStartOf
                val end = Constraints.TopToBottomOf
                val highlight = HighlightParameter()
                // b is a Kotlin Ref.ObjectRef, a captured mutable variable, and the view is read
                // from its element at call time, not when the action was built.
                val view = (b as Ref.ObjectRef<*>).element as View
                highlight.highlightView = view
                // The remainder picks the tip layout: 0 gives the plain guide, 1 the center one
                // and 2 the right one. For example, 4 folders give 1 and the center layout, 5 give
                // 2 and the right layout, and 0 or 3 give the plain layout.
                val i1 = fragment.viewModel.folders.size % 3
                highlight.layoutView = if (i1 != 0) {
                    if (i1 != 1) R.layout.layout_library_long_click_guide_right else R.layout.layout_library_long_click_guide_center
                } else {
                    R.layout.layout_library_long_click_guide
                }
                // The shape values are given in dp and converted to pixels, so they scale with
                // screen density.
                highlight.shape = group.deny.highlight.shape.RectShape(
                    Dimensions.dp2px(8.0f), Dimensions.dp2px(8.0f), 0.0f
                )
                // Offsets are also converted from dp, so 2.5dp and 1.5dp become whole or
                // fractional pixel values depending on density.
                highlight.offsetX = Dimensions.dp2px(2.5f)
                highlight.offsetY = Dimensions.dp2px(1.5f)
                val size = fragment.viewModel.folders.size
                // With zero or one folder the constraints are End then Start. With two or more,
                // end alignment replaces start alignment.
                val list = if (size != 0) {
                    if (size != 1) {
                        listOf<Constraints>(
                            end, Constraints.EndToEndOf
                        )
                    } else {
                        listOf<Constraints>(end, start)
                    }
                } else {
                    listOf<Constraints>(end, start)
                }
                highlight.constraints.clear()
                highlight.constraints.addAll(list)
                // Exactly one folder shifts the tip 60dp left and 4dp down.
                // Any other count keeps the left edge.
                if (fragment.viewModel.folders.size == 1) {
                    // toInt truncates the pixel values, so at density 1.5 the 4dp top offset
                    // becomes 6 and the -60dp left offset becomes -90.
                    val top = Dimensions.dp2px(4f).toInt()
                    val left = Dimensions.dp2px(-60f).toInt()
                    highlight.marginOffset = MarginOffset(left, top)
                } else {
                    // This covers zero folders and two or more; only the vertical 4dp offset is
                    // applied.
                    highlight.marginOffset = MarginOffset(0, Dimensions.dp2px(4f).toInt())
                }
                highlight
            }
            8 -> {
                val item = b as ExtendBookShelf
                val fragment = c as LibraryFragment
                // The folder name is read before the move, so the background action below gets the
                // name the book had when this ran.
                val folderName = item.bookShelf.folderName
                val viewModel = fragment.viewModel
                // Only this one book's id is moved, to the empty folder name.
                viewModel.moveBooksToFolder("", setOf(item.bookShelf.bookId), false)
                // The whole folder list is redrawn, since the change is not reported for a single
                // row.
                fragment.folderAdapter.notifyDataSetChanged()
                // If the folder list is now empty, the folder panel is hidden, the fragment's
                // folder name is cleared, and a background action gets the old name.
                if (fragment.folderAdapter.data
                        .isEmpty()
                ) {
                    (fragment.binding!! as ShelfFolderBinding).folderLayout.visibility = View.GONE
                    fragment.folderName = ""
                    val libraryViewModel = fragment.viewModel
                    val action = RunnableDispatcher(1, libraryViewModel, folderName)
                    // fromAction runs the dispatcher on the background scheduler, off the calling
                    // thread, so it may finish after this method returns.
                    val disposable = io.reactivex.Completable.fromAction(action)
                        .subscribeOn(SchedulerHolder.background).subscribe()
                    // The subscription is kept in the view model's disposables, so it is tracked
                    // together with the view model's other work.
                    libraryViewModel.disposables.add(disposable)
                }
                Unit
            }
            9 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.item_library_recommend, (c as LibraryRecommendItem),
                    false
                )
                (c as LibraryRecommendItem).addView(inflate)
                BookItemBinding2.bind(inflate)
            }
            10 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.notification_active_list_item,
                    (c as NotificationActiveItem), false
                )
                (c as NotificationActiveItem).addView(inflate)
                MessageItemBinding.bind(inflate)
            }
            11 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.notification_book_list_item,
                    (c as NotificationBookItem),
                    false
                )
                (c as NotificationBookItem).addView(inflate)
                MessageItemBinding2.bind(inflate)
            }
            12 -> {
                val fragment = b as NotificationFragment
                val controller = c as NotificationController
                val viewModel = fragment.viewModel
                val type = controller.type
                val disposables = viewModel.disposables
                // Marks all messages of this type as read and updates the state when the request completes.
                val request = (viewModel.repository.dataStore.remote.api as ApiService).readAllSiteMessages(type)
                // The resolver maps a request error to a fallback Single; the unchecked cast
                // assumes that fallback emits the same message model type.
                val errorResolver = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
                @Suppress("UNCHECKED_CAST")
                val checked = request.onErrorResumeNext { e: Throwable -> errorResolver(e) as io.reactivex.Single<com.elritix.common.network.model.MessageModel> }
                // Only the code and description of the server reply are carried on to the success
                // callback.
                val mapped = checked.map { app.model.Message2(it.code, it.desc) }
                val stateHandler = NotificationStateHandler(viewModel, 4)
                val callback = NotificationCallbackAdapter(6, stateHandler)
                // The callback runs only on success, and the subscription is kept in the view
                // model's disposables.
                disposables.add(mapped.doOnSuccess(callback).subscribe())
                // The analytics event is built in the same call and does not depend on the request
                // result; unReadCount is read at this moment.
                val messageType = controller.type.toString()
                val unreadCount = fragment.viewModel.unReadCount
                val properties = JSONObject()
                properties.put("type", messageType)
                properties.put("unread_count", unreadCount)
                // If the analytics instance is null, the event is skipped without error.
                val sensorsApi: SensorsDataAPI? = SensorsAnalytics.sensorsDataApi
                sensorsApi?.track("message_all_mark", properties)
                Unit
            }
            13 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.notification_list_item, (c as NotificationItem),
                    false
                )
                (c as NotificationItem).addView(inflate)
                MessageItemBinding3.bind(inflate)
            }
            14 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.notification_top_item, (c as NotificationTopItem),
                    false
                )
                (c as NotificationTopItem).addView(inflate)
                MessageHeaderBinding2.bind(inflate)
            }
            15 -> {
                // Returns whatever onActBannerClicked returns instead of Unit.
                PaymentController.onActBannerClicked((b as PaymentController), (c as ActOperation))
            }
            // Returns whatever onClaimClicked returns for the claimed item in c.
            16 -> {
                (b as EndController).onClaimClicked(c as DedicatedData)
            }
            17 -> {
                val fragment =
                    b as ExternalWebFragment
                // c must be the URL string; it is passed on to be opened with the fragment's
                // context, which requireContext throws on if the fragment is detached.
                val url = c as String
                val context = fragment.requireContext()
                android.support.v4.media.session.AppHelpers.openWebPage(context, url)
                Unit
            }
            18 -> {
                // Inflates the chapter content layout and returns its binding, following the same
                // inflate-then-addView order as the other item branches.
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.book_end_chapter_content,
                    (c as EndBookRecommendContentItem), false
                )
                (c as EndBookRecommendContentItem).addView(inflate)
                RecommendChapterBinding.bind(inflate)
            }
            19 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.end_book_recommend_layout,
                    (c as EndBookRecommendItem), false
                )
                (c as EndBookRecommendItem).addView(inflate)
                RecommendBookBinding.bind(inflate)
            }
            20 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.end_book_status_layout, (c as EndBookStatusItem),
                    false
                )
                (c as EndBookStatusItem).addView(inflate)
                BookStatusBinding.bind(inflate)
            }
            21 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.item_channel_free_book,
                    (c as BookChannelFreeItem), false
                )
                (c as BookChannelFreeItem).addView(inflate)
                RankingBookItemBinding2.bind(inflate)
            }
            22 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_grid, (c as BookGridItem),
                    false
                )
                (c as BookGridItem).addView(inflate)
                StoreItemBookBinding.bind(inflate)
            }
            // Uses the same grid layout and binding type as branch 22, only for the smaller grid
            // item view.
            23 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_grid, (c as BookGridSmallItem),
                    false
                )
                (c as BookGridSmallItem).addView(inflate)
                StoreItemBookBinding.bind(inflate)
            }
            24 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_like, (c as BookLikeItem),
                    false
                )
                (c as BookLikeItem).addView(inflate)
                RankingBookItemBinding.bind(inflate)
            }
            25 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_list, (c as BookListItem),
                    false
                )
                (c as BookListItem).addView(inflate)
                StoreBookItemBinding.bind(inflate)
            }
            // The lite and small list branches use separate layouts and separate binding types
            // from the full list item in branch 25.
            26 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_list_lite, (c as BookListLiteItem),
                    false
                )
                (c as BookListLiteItem).addView(inflate)
                StoreItemBookBinding2.bind(inflate)
            }
            27 -> {
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.store_item_book_list_small,
                    (c as BookListSmallItem), false
                )
                (c as BookListSmallItem).addView(inflate)
                StoreBookItemBinding2.bind(inflate)
            }
            28 -> {
                // The trending layout goes into the small ranking item, while the last branch puts
                // the ranking layout into the top tag item.
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.home_trending_item_book,
                    (c as BookRankingSmallItem), false
                )
                (c as BookRankingSmallItem).addView(inflate)
                ItemBookBinding2.bind(inflate)
            }
            else -> {
                // Reached by code 29 and by any other unmatched value, so a bad code here fails
                // only on the casts of b and c.
                val inflate = LayoutInflater.from((b as Context)).inflate(
                    R.layout.home_ranking_item_book, (c as BookTopTagItem),
                    false
                )
                (c as BookTopTagItem).addView(inflate)
                BookItemBinding4.bind(inflate)
            }
        }
    }
}
