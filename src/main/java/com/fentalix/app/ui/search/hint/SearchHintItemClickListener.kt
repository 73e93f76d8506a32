/*
 * Turns taps on the search hint screen into navigation. Kind 1 handles hot keywords and any other
 * kind handles history keywords: the keyword at the tapped position is posted on EventBus as a
 * HistoryEvent, and hot taps are tracked as well. Grid taps go through onItemClick, which rebuilds
 * the book list in badge order, registers it under searchId, opens the reader and tracks the
 * click.
 */
package com.fentalix.app.ui.search.hint

import app.ui.adapter.ViewPairListener
import android.view.View
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.bookdetail.register
import com.fentalix.app.ui.search.SearchActivity
import com.xm.analytics.SensorsAnalytics
import app.navigation.MessageHelper
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import org.json.JSONObject

class SearchHintItemClickListener(private val owner: SearchHintFragment, private val kind: Int) :
    BaseQuickAdapter.OnItemClickListener,
    ViewPairListener {

    override fun onViewPairChanged(view: View, view2: View, position: Int) {
        when (kind) {
            1 -> {
                // The position indexes the list that HintListCallback copied when it built the
                // container, so the two stay aligned.
                val key = owner.hotKeywords[position]
                EventBus.getDefault().post(
                    SearchActivity.HistoryEvent.EVENT.setKeyword(key)
                )
                val properties = JSONObject().apply {
                    put("keyword", key)
                    put("index", position)
                }
                SensorsAnalytics.sensorsDataApi?.track(
                    "trending_keyword_click",
                    properties
                )

            }
            else -> {
                val key = owner.historyKeywords[position]
                EventBus.getDefault().post(
                    SearchActivity.HistoryEvent.EVENT.setKeyword(key)
                )
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val book = owner.mAdapter.data[position]
        val bookId = book.bookId.toString()
        // A missing cover becomes an empty string rather than null.
        val booklist = owner.mAdapter.data.map { BookDetailTopBook(it.cover?.vert ?: "", it.bookId,it.totalPv) }
        // Interleave the two grid columns back into reading order
        val mergeList = booklist.mapIndexedNotNull { index, item ->
            if (index < (booklist.size / 2 + booklist.size % 2)) {
                booklist[index * 2]
            } else booklist[(index - booklist.size / 2 - booklist.size % 2) * 2 + 1]

        }
        val dList = BookDetailViewPagerInfo(bookId, mergeList)
        // Registered before the reader opens, keyed by the current searchId, with the tapped
        // book's id and the reordered list.
        register(owner.searchId, dList)
        MessageHelper.openReader(
            owner.requireContext(),
            book.bookId,
            source = "search_explore"
        )

        // The grid position is sent as both the group index and the page index.
        SensorsAnalytics.trackItemClick(
            position,
            position,
            page = "search_explore",
            bookId = bookId,
            recommend_id = owner.searchId,
            trace_id = book.traceId,
        )
    }

}
