/*
 * Binds each recommended book to an item_dialog_recommend_book row; the dialog and its
 * StoreRecommend are kept as public properties.
 */
package com.fentalix.app.ui.rewards.dialog

import android.widget.ImageView
import app.checkin.CheckInSuccessDialog
import app.model.Book
import app.model.StoreRecommend
import app.util2.Util
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

/**
 * The recommended books under a successful check-in: name, cover, score (shown when positive),
 * category, and a divider under every row but the last.
 */
class CheckInSuccessDialogEnsureView2Adapter(
    val dialog: CheckInSuccessDialog,
    val recommend: StoreRecommend,
    books: List<Book>
) : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_dialog_recommend_book, books) {

    override fun convert(helper: BaseViewHolder, item: Book) {
        // setGone shows the view when its flag is true and hides it otherwise; the score text is
        // filled in even when hidden and uses one decimal, so 8 reads "8.0". With three books,
        // rows 0 and 1 get the divider and row 2 does not.
        helper
            .setText(R.id.book_item_name, item.name)
            .setGone(R.id.book_score, item.score > 0f)
            .setText(R.id.book_score, String.format("%.1f", item.score))
            .setText(R.id.book_item_book_category, item.subclassName)
            .setGone(R.id.divider_line, helper.layoutPosition != data.size - 1)

        // Covers without a vertical image still go through Glide; placeholder_gray shows while
        // loading and default_cover replaces any failed load.
        Glide.with(dialog)
            .load(item.cover?.vert ?: "")
            .apply(Util.glideOp(R.drawable.placeholder_gray).error(R.drawable.default_cover))
            .into(helper.getView<ImageView>(R.id.book_item_cover))
    }
}
