/*
 * Binds each tag string into the R.id.tag text view of an item_book_detail_tag row.
 */
package com.fentalix.app.ui.bookdetail.tag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class BookDetailTagAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_book_detail_tag) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tag, item)
    }
}
