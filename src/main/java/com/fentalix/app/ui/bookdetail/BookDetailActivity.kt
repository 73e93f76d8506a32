/*
 * Opens a book's detail screen. It reads the book id and tracking values either from a deep-link
 * URI or from intent extras, then hosts BookDetailFragment in the content view with those values
 * as arguments. The Sensors Analytics annotation excludes this activity from automatic screen-view
 * tracking.
 */
package com.fentalix.app.ui.bookdetail

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fentalix.app.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class BookDetailActivity : BaseActivity() {
    var bookId: String = ""
    var sourcePage: String = "other"
    var recommendId: Int = DEFAULT_RECOMMEND_ID
    var rankType: String = ""
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri: Uri? = getIntent().getData()
        if (uri == null) {
            // In the extras branch, a missing string extra becomes an empty string, so sourcePage
            // keeps its "other" default only on the URI path.
            bookId = getIntent().getStringExtra("book_id") ?: ""
            sourcePage = getIntent().getStringExtra("source_page") ?: ""
            recommendId = getIntent().getIntExtra("recommend_id", DEFAULT_RECOMMEND_ID)
            rankType = getIntent().getStringExtra("rank_type") ?: ""
        } else {
            // For a URI ending in /novel/detail/12345?source_page=home, bookId becomes "12345" and
            // sourcePage becomes "home". A URI without that path leaves bookId empty, and
            // recommendId and rankType keep their defaults.
            val regex: Regex = "/novel/detail/(\\d+)".toRegex()
            val matchResult: MatchResult? = regex.find(uri.toString())
            if (matchResult != null) {
                val (group) = matchResult.destructured
                bookId = group
            }
            val queryParameter: String? = uri.getQueryParameter("source_page")
            if (queryParameter != null) {
                sourcePage = queryParameter
            }
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment = BookDetailFragment()
        val arguments = Bundle()
        arguments.putString("book_id", bookId)
        arguments.putString("source_page", sourcePage)
        arguments.putInt("recommend_id", recommendId)
        arguments.putString("rank_type", rankType)
        fragment.arguments = arguments
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        private val DEFAULT_RECOMMEND_ID: Int = 0
        /** The argument keys that BookDetailFragment reads. */
        const val BOOK_ID = "book_id"
        const val BOOK_SOURCE_ID = "source"
    }
}
