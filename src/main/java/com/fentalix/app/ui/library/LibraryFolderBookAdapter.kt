/*
 * Binds the books inside one opened library folder into grid cells and holds the edit-mode
 * selection state for them. convert does a full bind. convertPayloads maps an Int payload to one
 * part of a cell, so callers change a field here first and then notify with the matching payload.
 * Selected and downloaded ids sit in sets that are read at bind time. clearSelection empties the
 * selection, publishes zero counts on both event sources and redraws the cells with payload 4.
 */
package com.fentalix.app.ui.library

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

class LibraryFolderBookAdapter : BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(
    R.layout.item_library_folder_grid,
    arrayListOf()
) {

    /**
     * Read at bind time and on payload 4: true shows the item_shelf_shadow overlay; set it before
     * notifying.
     */
    var editMode = false
    /**
     * bookIds of checked books; a cell's checkbox is checked when its bookId is in this set.
     */
    val selectedIds = ArraySet<Int>(0)
    /**
     * Publishes a Pair of folder name and selection count; clearSelection sends Pair(folderName,
     * 0).
     */
    val selectionSubject = LibraryEventSource(null)
    /**
     * Publishes the selected count; clearSelection sends 0.
     */
    val selectedCountSubject = LibraryEventSource(0)
    /**
     * Selection counts keyed by folder name, re-keyed by updateFolderName and emptied by
     * clearSelection.
     */
    val folderSelections = mutableMapOf<Any, Int>()
    /**
     * bookIds whose iv_download marker is shown.
     */
    val downloadedIds = mutableSetOf<Int>()
    var folderName = ""

    /** The open folder was renamed: its name and the key of its selection count follow. */
    fun updateFolderName(oldName: String, newName: String) {
        folderName = newName
        // When oldName has no entry, nothing is added under newName.
        folderSelections.remove(oldName)?.let { folderSelections[newName] = it }
    }

    fun clearSelection() {
        selectedIds.clear()
        selectedCountSubject.publish(0)
        folderSelections.clear()
        selectionSubject.publish(Pair(folderName, 0))
        // Payload 4 makes convertPayloads redraw only each cell's shadow and checkbox instead of
        // doing a full rebind.
        notifyItemRangeChanged(0, itemCount, 4)
    }

    /**
     * Treats position as an adapter position that counts header views, so headerLayoutCount is
     * subtracted before indexing mData.
     */
    override fun getItem(position: Int): ExtendBookShelf {
        return mData[position - headerLayoutCount]
    }

    /**
     * Moves one item by a chain of adjacent swaps so the items in between shift by one. For
     * example, moving from 1 to 3 on [A, B, C, D] swaps (1,2) then (2,3), giving [A, C, D, B];
     * equal positions swap nothing.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        // The list is reordered before this call so the RecyclerView animates against the new
        // order.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun convert(helper: BaseViewHolder, item: ExtendBookShelf) {
        helper.adapterPosition

        // setGone with true makes the view VISIBLE, and false would make it GONE.
        helper.setGone(R.id.library_book_root, true)
        val book = item.bookShelf
        val name: String = book.bookName
        val badge: String = book.badgeText

        // Every flag is set again on each bind because holders are recycled. The bar shows
        // indexPosition out of bookChapters.
        helper.setText(R.id.item_shelf_name, name)
            .setChecked(R.id.item_shelf_checkbox, selectedIds.contains(book.bookId))
            .setVisible(R.id.item_shelf_shadow, editMode)
            .setGone(R.id.iv_updated_logo, book.bookUpdateState)
            .setGone(R.id.red_dot, book.bookUpdateState)
            .setGone(R.id.iv_download, downloadedIds.contains(book.bookId))
            .setProgress(
                R.id.read_progress,
                item.indexPosition,
                book.bookChapters
            )

        val imageView = helper.getView<ImageView>(R.id.item_shelf_cover)

        // Shows place_holder_cover while loading and default_cover if the vertical cover fails to
        // load.
        Glide.with(mContext)
            .load(book.cover?.vert)
            .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)

        // The badge shows only when there is no update marker and its text is non-empty.
        // badgeColor must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        val badgeVisible = !book.bookUpdateState && badge.isNotEmpty()
        helper.setGone(R.id.badge, badgeVisible)
        // mutate gives this badge its own drawable state, so the tint does not reach other views
        // that share the background resource.
        if (badgeVisible) {
            helper.setText(R.id.badge, badge)
            (helper.getView<TextView>(R.id.badge)).background.mutate().setTint(Color.parseColor(book.badgeColor))
        }
    }

    // Payloads: 0 checkbox, 1 folder select count, 2 folder name, 3 and 5 update marker and badge, 4 edit mode
    override fun convertPayloads(helper: BaseViewHolder, item: ExtendBookShelf, payloads: List<Any>) {
        val book = item.bookShelf
        // Only Int payloads are acted on, and several payloads are applied in list order.
        for (payload in payloads) {
            if (payload is Int) {
                when (payload) {
                    0 -> helper.setChecked(R.id.item_shelf_checkbox, selectedIds.contains(book.bookId))
                    1 -> {
                        // bookId 0 marks a folder entry, whose readProgress carries its selection
                        // count; the label is hidden when the count is 0.
                        if (book.bookId == 0) {
                            val count = item.readProgress
                            helper.setGone(R.id.tv_folder_select_count, count != 0)
                                .setText(R.id.tv_folder_select_count, count.toString())
                        }
                    }
                    2 -> {
                        if (book.bookId == 0) {
                            helper.setText(R.id.item_shelf_name_folder, book.folderName)
                        }
                    }
                    // Applies the same marker and badge rule as convert, whatever the bookId.
                    3 -> {
                        val badge = book.badgeText
                        helper.setGone(R.id.iv_updated_logo, book.bookUpdateState)
                            .setGone(R.id.red_dot, book.bookUpdateState)
                        val badgeVisible = !book.bookUpdateState && badge.isNotEmpty()
                        helper.setGone(R.id.badge, badgeVisible)
                        if (badgeVisible) {
                            helper.setText(R.id.badge, badge)
                            (helper.getView<TextView>(R.id.badge)).background.mutate()
                                .setTint(Color.parseColor(book.badgeColor))
                        }
                    }
                    4 -> {
                        helper.setVisible(R.id.item_shelf_shadow, editMode)
                        helper.setChecked(R.id.item_shelf_checkbox, selectedIds.contains(book.bookId))
                    }
                    // Like payload 3, but limited to positive ids, so folder (0) and negative-id
                    // entries keep their current marker and badge.
                    5 -> {
                        val id = book.bookId
                        val badge = book.badgeText
                        if (id > 0) {
                            helper.setGone(R.id.iv_updated_logo, book.bookUpdateState)
                                .setGone(R.id.red_dot, book.bookUpdateState)
                            val badgeVisible = !book.bookUpdateState && badge.isNotEmpty()
                            helper.setGone(R.id.badge, badgeVisible)
                            if (badgeVisible) {
                                helper.setText(R.id.badge, badge)
                                (helper.getView<TextView>(R.id.badge)).background.mutate()
                                    .setTint(Color.parseColor(book.badgeColor))
                            }
                        }
                    }
                }
            }
        }
    }
}
