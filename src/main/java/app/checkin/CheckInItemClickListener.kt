/*
 * Opens the reader for a tapped book and records the tap, using `type` to decide where the book
 * list comes from and how the tap is logged. Type 0 reads the book from the adapter passed in,
 * opens it from the check-in dialog and logs the tap under the `StoreRecommend` id. Type 1 finds
 * the book in the search fragment's hot list and saves the recommended books under the search
 * keyword before opening the reader. Any other value reads the book from the download fragment's
 * empty-state list and logs it under the `Recommend` id.
 */
package app.checkin

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.Recommend
import app.model.StoreRecommend
import app.download.DownloadManageFragment
import app.search.SearchResultFragment
import app.provider3.ServiceLocator
import app.navigation.MessageHelper
import com.fentalix.app.ui.bookdetail.register
import com.xm.analytics.SensorsAnalytics

/**
 * `mFragment` and `mData` are cast differently in each branch, so the caller must pass the
 * fragment and data object that match `type`; otherwise a ClassCastException is thrown on the
 * first tap.
 */
class CheckInItemClickListener(val mFragment: Fragment, val mData: Any, val type: Int) :
    OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(type) {
            0 -> {
                // The check-in dialog's list is expected to hold only `Book` items; the cast is
                // unchecked, so a different item type fails only at the `data[position]` access
                // below.
                val data = adapter.data as List<Book>
                val book = data[position]
                MessageHelper.openReader(
                    (mFragment as CheckInSuccessDialog).requireContext(), book.id,
                    source = "checkin_popup "
                )
                // The tap position is passed as both of the first two arguments; the app version
                // is sent as the section.
                SensorsAnalytics.trackItemClick(
                    position,
                    position,
                    (mData as StoreRecommend).id.toString(),
                    "checkin_popup ",
                    bookId = book.id.toString(),
                    section = ServiceLocator.getAppVersion(),
                    trace_id = book.traceId
                )
                return
            }
            1 -> {
                val searchResultFragment = mFragment as SearchResultFragment
                // This branch ignores the adapter argument and reads the book from the fragment's
                // `hotLazy` adapter, so `position` must index that list.
                val adapter = searchResultFragment.hotLazy.value
                val bookId=adapter.data[position].id.toString()
                var books= mutableListOf<BookDetailTopBook>()
                var recommend = mData as Recommend
                // Each recommended item becomes a top-book entry holding its vertical cover (empty
                // string when there is no cover), id and `totalPv`; the list keeps the
                // recommendation's order.
                recommend.data.forEach {
                    books.add(
                        BookDetailTopBook(
                            (it as Book).cover?.vert ?:"",it.id,it.totalPv
                        )
                    )
                }
                val vp=BookDetailViewPagerInfo(bookId,books)
                // The pager info is stored under the current search keyword before the reader
                // opens, so it is ready when the book screen looks it up.
                register(searchResultFragment.keyword,vp)
                MessageHelper.openReader(
                    searchResultFragment.requireContext(), searchResultFragment.hotLazy.value.data[position].id,
                    source = "search"
                )
                return

            }
            else -> {
                val downloadManageFragment = mFragment as DownloadManageFragment
                // The book is read from `emptyAdapter` twice, once to open the reader and once for
                // the log, and both reads must be `Book` at `position`.
                MessageHelper.openReader(
                    downloadManageFragment.requireContext(), (downloadManageFragment.emptyAdapter.data[position] as Book).id,
                    source = "download_list"
                )
                SensorsAnalytics.trackItemClick(
                    position,
                    position,
                    (mData as Recommend).id.toString(),
                    "download_list",
                    bookId = (downloadManageFragment.emptyAdapter.data[position] as Book).id.toString()
                )
                return
            }
        }

    }


}
