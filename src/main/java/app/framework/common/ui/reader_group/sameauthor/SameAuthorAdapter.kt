/*
 * Adapter for SearchBook items by the same author, filling each author_other_item_book row with
 * name, score, category and a cover loaded through Glide. Row ids come from bookId.
 */
package app.framework.common.ui.reader_group.sameauthor

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.search2.SearchBook

class SameAuthorAdapter : BaseQuickAdapter<SearchBook, BaseViewHolder>(R.layout.author_other_item_book) {


    override fun convert(helper: BaseViewHolder, item: SearchBook) {

        helper.run {
            setText(R.id.store_item_book_name, item.bookName)
            // The score view's visibility follows bookScore > 0 through setGone, so the score text
            // set here is shown only for a positive score.
            setText(R.id.store_item_book_score, item.bookScore.toString())
                .setText(R.id.store_item_book_category, item.subclassName)
                .setGone(R.id.store_item_book_score, item.bookScore > 0)
            val cover = getView<AppCompatImageView>(R.id.store_item_book_cover)
            // Glide shows place_holder_cover while the vertical cover loads and default_cover if
            // the load fails, cross-fading in the result.
            Glide.with(cover.context)
                .load(item.cover?.vert)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cover)
        }
    }

    /**
     * Falls back to 0 when there is no item at the position, so all such rows share one id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)?.bookId?.toLong() ?: 0L
    }
}
