/*
 * Handles the search hint screen's three data streams, chosen by kind: 0 renders history keywords,
 * 1 renders hot keywords, and any other value fills the recommended-books grid. The keyword
 * branches copy the list into the owner's historyKeywords or hotKeywords and then rebuild the
 * container from scratch, so an index a container reports on click matches the index into that
 * list. The book branch stores the recommendation id on the owner before tracking, so the exposure
 * events carry it.
 */
package com.fentalix.app.ui.search.hint

import android.view.View
import app.framework.common.ui.reader_group.ItemClickListener
import app.binding.HotWordItemBinding
import app.binding.ItemHistoryBinding
import app.quasalix.ItemSensorData
import app.search2.SearchHotBook

class HintListCallback(private val owner: SearchHintFragment, private val kind: Int) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val d = arg as List<String>
            // Replacing rather than appending keeps the list equal to what is displayed, even when
            // the subject emits again after a resume.
            owner.historyKeywords.clear()
            owner.historyKeywords.addAll(d)
            owner.binding.historyContainer.removeAllViews()
            // An empty list hides the title, the container and the clear-all button together; the
            // if expression's Unit is what invoke returns.
            return if (d.isEmpty()) {
                owner.binding.historyContainer.visibility = View.GONE
                owner.binding.historyTitle.visibility = View.GONE
                owner.binding.clearAll.visibility = View.GONE
            } else {
                owner.binding.historyTitle.visibility = View.VISIBLE
                owner.binding.historyContainer.visibility = View.VISIBLE
                owner.binding.clearAll.visibility = View.VISIBLE
                d.forEach { item ->
                    val binding = ItemHistoryBinding.inflate(owner.layoutInflater)
                    // Long keywords are cut to 20 characters plus "...": a 25-character entry
                    // shows its first 20 characters, while one of exactly 20 is shown whole.
                    binding.wordText.text = if (item.length > 20) item.replaceRange(20, item.length, "...") else item
                    // The clear button's listener carries the full keyword, not the shortened
                    // label.
                    binding.clearButton.setOnClickListener(ItemClickListener(5, owner, item))
                    owner.binding.historyContainer.addView(binding.root)
                }
            }
            }
            1 -> {
                val d = arg as List<String>
            owner.hotKeywords.clear()
            owner.hotKeywords.addAll(d)
            owner.binding.hotContainer.removeAllViews()
            return if (d.isEmpty()) {
                owner.binding.hotContainer.visibility = View.GONE
                owner.binding.hotTitle.visibility = View.GONE
            } else {
                owner.binding.hotTitle.visibility = View.VISIBLE
                owner.binding.hotContainer.visibility = View.VISIBLE
                d.forEachIndexed { index, item ->
                    val binding = HotWordItemBinding.inflate(owner.layoutInflater)
                    binding.itemHotWord.text = if (item.length > 20) item.replaceRange(20, item.length, "...") else item
                    // Only the first two hot keywords, index 0 and 1, show the extra icon.
                    binding.itemHotWordIc.visibility = if (index <= 1) View.VISIBLE else View.GONE
                    owner.binding.hotContainer.addView(binding.root)
                }
            }
            }
            else -> {
                val d = arg as SearchHotBook
            owner.binding.apply {
                val b = d.books
                // An empty list hides the title, but the adapter still receives the list, so
                // earlier books are replaced.
                recommendTitle.visibility = if (b.isNotEmpty()) View.VISIBLE else View.GONE
                recommendTitle.text = d.title
                // Set before the loop, so each ItemSensorData and trackRecommend call uses this
                // emission's id rather than the previous one.
                owner.searchId = d.posId.toString()
                owner.mAdapter.setNewData(b)
                b.forEachIndexed { index, searchResultBook ->
                    owner.exposureViewModel.trackBook(
                        visible = true,
                        page = "search_explore",
                        sensorData = ItemSensorData(
                            bookId = searchResultBook.bookId.toString(),
                            indexInGroup = index,
                            indexInPage = index,
                            recommendId = owner.searchId ,
                            traceId = searchResultBook.traceId
                        ),
                        isBatch = false
                    )
                    // This sits inside the loop, so it runs once per book with the same arguments.
                    owner.exposureViewModel.trackRecommend(owner.searchId, 0, "search_explore", true)
                }
            }
            return Unit
            }
        }
    }
}
