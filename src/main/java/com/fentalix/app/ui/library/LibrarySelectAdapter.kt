/*
 * Binds the main library grid, where bookShelf.bookId picks each cell's kind: -1 is a
 * recommendation, 0 is a folder and any other value is a book. Both layouts sit in one item view,
 * and convert shows library_book_root or library_folder_root and fills the chosen one.
 * convertPayloads refreshes one part of a cell for an Int payload. Book selection lives in
 * selectedIds, while a folder's readProgress holds its selected count. clearSelection resets those
 * counts on every item before redrawing the cells with payload 4.
 */
package com.fentalix.app.ui.library

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArraySet
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import java.util.Collections
import app.model.ExtendBookShelf
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util2.Util

class LibrarySelectAdapter : BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(
    R.layout.item_library_grid,
    arrayListOf()
) {

    /**
     * Read at bind time and on payload 4: true shows the shadow overlay of books and folders; set
     * it before notifying.
     */
    var editMode = false
    /**
     * bookIds of checked cells; a cell's checkbox is checked when its bookId is in this set.
     */
    val selectedIds = ArraySet<Int>(0)
    /**
     * Carries the selection count; clearSelection pushes 0 to its subject.
     */
    val multiHandler = LibraryEventSource(0)
    /**
     * bookIds whose iv_download marker is shown on book cells.
     */
    val downloadedIds = mutableSetOf<Int>()

    fun clearSelection() {
        selectedIds.clear()
        multiHandler.subject.onNext(0)
        // Folder counts kept in readProgress are zeroed on every item, so the payload 4 redraw
        // below hides each folder's count label.
        for (book in data) book.readProgress = 0
        // Payload 4 refreshes shadows, checkboxes and folder counts without a full rebind.
        notifyItemRangeChanged(0, itemCount, 4)
    }

    /**
     * Indexes mData directly with no header offset, so i must be a data index in 0 until
     * data.size.
     */
    override fun getItem(i: Int): ExtendBookShelf {
        return mData[i]
    }

    /**
     * Moves the item at i to i1 by adjacent swaps, shifting the items between by one. For example,
     * moving from 3 to 0 on [A, B, C, D] swaps (3,2), (2,1), (1,0), giving [D, A, B, C].
     */
    fun moveItem(i: Int, i1: Int) {
        if (i < i1) {
            for (i2 in i until i1) {
                Collections.swap(mData, i2, i2 + 1)
            }
        } else {
            for (i3 in i downTo i1 + 1) {
                Collections.swap(mData, i3, i3 - 1)
            }
        }
        // Called after the list is reordered so the RecyclerView animates against the new order.
        notifyItemMoved(i, i1)
    }

    override fun convert(helper: BaseViewHolder, item: ExtendBookShelf) {
        val book = item.bookShelf
        val type = book.bookId
        val color = book.badgeColor
        val cover = book.cover
        val name = book.bookName
        val badgeText = book.badgeText

        // Recommendation cell: it uses the book layout but hides the book-only overlays and shows
        // the recommend badge and its action button.
        if (type == -1) {
            helper.setGone(R.id.library_book_root, true)
            helper.setGone(R.id.library_folder_root, false)
            // addOnClickListener routes taps on iv_recommend_action to the adapter's item-child
            // click listener instead of the whole cell.
            helper
                .setText(R.id.item_shelf_name, name)
                .setGone(R.id.item_shelf_shadow, false)
                .setGone(R.id.iv_updated_logo, false)
                .setGone(R.id.red_dot, false)
                .setGone(R.id.iv_download, false)
                .setGone(R.id.read_progress, false)
                .setGone(R.id.iv_recommend_action, true)
                .setGone(R.id.recommend_badge, true)
                .setText(R.id.recommend_badge, badgeText)
                .setGone(R.id.badge, false)
                .addOnClickListener(R.id.iv_recommend_action)

            val imageView = helper.getView<ImageView>(R.id.item_shelf_cover);
            Glide.with(mContext)
                .load(cover?.vert)
                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)

            // Tint the recommendation badge with the item's color
            val recommendBadge = helper.getView<TextView>(R.id.recommend_badge)
            // color must parse with Color.parseColor, or this throws IllegalArgumentException; the
            // tint list is set on this view only.
            recommendBadge.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        } else {
            // Folder cell: only the folder layout is shown.
            if (type == 0) {
                helper.setGone(R.id.library_book_root, false)
                helper.setGone(R.id.library_folder_root, true)
                // All four cover slots are made INVISIBLE first, keeping their space, because
                // holders are recycled; the loop then reveals one slot per child book. The count
                // label shows readProgress only when it is not 0.
                helper
                    .setVisible(R.id.item_shelf_shadow_folder, editMode)
                    .setText(R.id.item_shelf_name_folder, book.folderName)
                    .setVisible(R.id.item_shelf_folder_cover1, false)
                    .setVisible(R.id.item_shelf_folder_cover2, false)
                    .setVisible(R.id.item_shelf_folder_cover3, false)
                    .setVisible(R.id.item_shelf_folder_cover4, false)
                    .setGone(R.id.tv_folder_select_count, item.readProgress != 0)
                    .setText(R.id.tv_folder_select_count, item.readProgress.toString())
                    // Folder update marker follows the folder's bookUpdateState.
                    .setGone(R.id.iv_updated_logo_folder, book.bookUpdateState)
                // Only the first four child books get a slot. A folder of 6 shows covers 1 to 4,
                // and a folder of 2 leaves slots 3 and 4 invisible. item.list must be non-null,
                // since the cast to a non-null List throws on null.
                for ((i, extendBookShelf) in (item.list as List<ExtendBookShelf>).withIndex()) { // set the book covers of a folder
                    when (i) {
                        0 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover1, true)
                            Glide.with(mContext)
                                .load(extendBookShelf.bookShelf.cover?.vert)
                                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover1))
                        }
                        1 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover2, true)
                            Glide.with(mContext)
                                .load(extendBookShelf.bookShelf.cover?.vert)
                                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover2))
                        }
                        2 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover3, true)
                            Glide.with(mContext)
                                .load(extendBookShelf.bookShelf.cover?.vert)
                                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover3))
                        }
                        3 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover4, true)
                            Glide.with(mContext)
                                .load(extendBookShelf.bookShelf.cover?.vert)
                                .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover4))
                        }
                    }
                }
            } else {
                // Book cell: every per-book flag is set again, since the recycled holder may have
                // shown a folder or recommendation before.
                helper.setGone(R.id.library_book_root, true)
                helper.setGone(R.id.library_folder_root, false)
                // The bar counts chapters from 1: with no chapterTitle it shows 0, otherwise
                // indexPosition + 1. For example, indexPosition 4 with 20 chapters gives 5 of 20.
                helper
                    .setText(R.id.item_shelf_name, name)
                    .setChecked(R.id.item_shelf_checkbox, selectedIds.contains(type))
                    .setVisible(R.id.item_shelf_shadow, editMode)
                    .setGone(R.id.iv_updated_logo, book.bookUpdateState)
                    .setGone(R.id.red_dot, book.bookUpdateState)
                    .setGone(R.id.recommend_badge, false)
                    .setGone(R.id.iv_recommend_action, false)
                    .setGone(R.id.iv_download, downloadedIds.contains(type))
                    .setGone(R.id.read_progress, true)
                    .setProgress(
                        R.id.read_progress,
                        if (item.chapterTitle.isNullOrEmpty()) 0 else item.indexPosition + 1,
                        book.bookChapters
                    )

                val imageView = helper.getView<ImageView>(R.id.item_shelf_cover)

                Glide.with(mContext)
                    .load(cover?.vert)
                    .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)

                // The badge shows only without an update marker and with text set
                val hasBadge = !book.bookUpdateState && badgeText.isNotEmpty()
                helper.setGone(R.id.badge, hasBadge)
                // mutate keeps this tint on the badge's own drawable; badgeColor must be a string
                // Color.parseColor accepts.
                if (hasBadge) {
                    helper.setText(R.id.badge, badgeText)
                    (helper.getView<TextView>(R.id.badge)).background.mutate().setTint(Color.parseColor(color))
                }
            }
        }
    }

    // Payloads: 0 checkbox, 1 folder select count, 2 folder name, 3 and 5 update marker and badge, 4 edit mode
    override fun convertPayloads(helper: BaseViewHolder, item: ExtendBookShelf, payloads: List<Any>) {
        val bookShelf = item.bookShelf
        val ids = selectedIds
        for (payload in payloads) {
            // Non-Int payloads are skipped; each Int refreshes one part of the cell, in list
            // order.
            if (payload !is Int) continue
            when (payload) {
                0 -> {
                    val check: Boolean = ids.contains(bookShelf.bookId)
                    helper.setChecked(R.id.item_shelf_checkbox, check);
                }
                1 -> {
                    // Folders only: readProgress is the folder's selected count, and the label is
                    // hidden when it is 0.
                    if (bookShelf.bookId == 0) {
                        val count = item.readProgress
                        helper
                            .setGone(R.id.tv_folder_select_count, count != 0)
                            .setText(R.id.tv_folder_select_count, count.toString())
                    }
                }
                2 -> {
                    if (bookShelf.bookId == 0) {
                        helper.setText(R.id.item_shelf_name_folder, bookShelf.folderName)
                    }
                }
                3 -> {
                    // Folders have only iv_updated_logo_folder. Any other id updates the book
                    // marker, red dot and badge with the same rule as convert.
                    if (bookShelf.bookId == 0) {
                        helper.setGone(
                            R.id.iv_updated_logo_folder,
                            bookShelf.bookUpdateState
                        )
                    } else {
                        helper.setGone(
                            R.id.iv_updated_logo,
                            bookShelf.bookUpdateState
                        ).setGone(R.id.red_dot, bookShelf.bookUpdateState)
                        val badgeText = bookShelf.badgeText
                        val badgeVisible = !bookShelf.bookUpdateState && badgeText.isNotEmpty()
                        helper.setGone(R.id.badge, badgeVisible)
                        if (badgeVisible) {
                            helper.setText(R.id.badge, badgeText)
                            (helper.getView<TextView>(R.id.badge))
                                .background.mutate().setTint(Color.parseColor(bookShelf.badgeColor))
                        }
                    }
                }
                // Both shadows follow editMode whatever the cell kind. Folders also redraw their
                // count label, which is how clearSelection's zeroed counts get hidden.
                4 -> {
                    helper.setVisible(R.id.item_shelf_shadow, editMode)
                    helper.setVisible(R.id.item_shelf_shadow_folder, editMode)
                    helper.setChecked(R.id.item_shelf_checkbox, ids.contains(bookShelf.bookId))
                    if (bookShelf.bookId == 0) {
                        val count = item.readProgress
                        helper
                            .setGone(R.id.tv_folder_select_count, count != 0)
                            .setText(R.id.tv_folder_select_count, count.toString())
                    }
                }
                5 -> {
                    val id = bookShelf.bookId
                    val badge = bookShelf.badgeText
                    // Unlike payload 3, only positive ids change, so folders (0) and
                    // recommendations (-1) keep their current state.
                    if (id > 0) {
                        helper
                            .setGone(R.id.iv_updated_logo, bookShelf.bookUpdateState)
                            .setGone(R.id.red_dot, bookShelf.bookUpdateState)
                        val badgeVisible = !bookShelf.bookUpdateState && badge.isNotEmpty()
                        helper.setGone(R.id.badge, badgeVisible)
                        if (badgeVisible) {
                            helper.setText(R.id.badge, badge)
                            (helper.getView<TextView>(R.id.badge)).background.mutate().setTint(Color.parseColor(bookShelf.badgeColor))
                        }
                    }
                }
            }
        }
    }
}
