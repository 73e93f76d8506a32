package listener

import android.view.View
import com.fentalix.app.ui.search.SearchBookByNameItem

/**
 * Row clicks of epoxy models; kind 21 is a search-by-name row, which hands its book to the row's
 * click listener.
 */
class ModelClickListener(private val model: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = model as SearchBookByNameItem
        item.clickListener(item.book)
    }
}
