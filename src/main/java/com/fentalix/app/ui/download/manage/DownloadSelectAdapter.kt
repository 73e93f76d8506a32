/*
 * Lists download records in rows that switch between a normal mode and an edit mode. Normal mode
 * shows a state icon and a cancel button on each row, and edit mode shows checkboxes instead.
 * Selection is kept in selectedIds, keyed by book id. convert reads it for the checkbox and the
 * row background. clearSelection empties it, reports a count of zero through selectCountSubject
 * and redraws every row. Cancel taps go to the adapter's child-click listener.
 */
package com.fentalix.app.ui.download.manage

import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.fentalix.app.ui.library.LibraryEventSource
import app.model.Download
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util2.Util

class DownloadSelectAdapter : BaseQuickAdapter<Any, BaseViewHolder>(arrayListOf<Any>()) {

    var editMode: Boolean = false
    /**
     * Book ids of checked rows. A row gets the highlighted background only if its bookId is here
     * and editMode is on.
     */
    val selectedIds = ArraySet<Int>(0)

    val selectedItems = ArraySet<Int>(0)
    val selectCountSubject = LibraryEventSource()


    /**
     * Empties both sets and publishes 0 so that count observers match. It then rebinds all rows so
     * checkboxes and backgrounds reset.
     */
    fun clearSelection() {
        selectedIds.clear()
        selectedItems.clear()
        selectCountSubject.subject.onNext(0)
        notifyDataSetChanged()
    }

    /**
     * The position counts header views, so with one header, position 3 reads mData[2]. Any entry
     * that is not a Download makes the cast throw.
     */
    override fun getItem(position: Int): Download {
        return mData[position - getHeaderLayoutCount()] as Download
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val download = item as Download
        val downloadState = download.downloadState
        val bookId = download.bookId
        holder.itemView.setBackgroundResource(
            if (selectedIds.contains(bookId) && editMode)
                R.color.color_F7F8FC
            else
                R.color.white
        )
        holder.setText(R.id.download_item_book_name, download.bookName)
            .setText(R.id.download_item_book_subclass, download.subClassName)
            .setText(
                R.id.download_item_book_chapter_num, mContext.getString(
                    when (downloadState) {
                        0 -> R.string.download_list_chapter_downloaded
                        1 -> R.string.download_list_chapter_to_be_downloaded
                        else -> R.string.download_list_chapter_downloading
                    }, if (downloadState == 0) download.downloadedChapterNum else download.downloadingChapterNum
                )
            )
            .setChecked(R.id.download_item_book_checkbox, selectedIds.contains(bookId))
            .setGone(R.id.download_item_state, !editMode && downloadState != 0)
            .setGone(R.id.download_item_cancel, !editMode && downloadState != 0)
            .setGone(R.id.download_item_book_checkbox, editMode)
            .addOnClickListener(R.id.download_item_cancel)


        // 加载封面
        val cover = holder.getView<ImageView>(R.id.download_item_book_cover)
        Glide.with(cover)
            .load(download.cover?.vert)
            .apply(
                Util.glideOp(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)

        // 加载状态
        val holderState = holder.getView<ImageView>(R.id.download_item_state)
        // Only state 2 gets the downloading icon. State 1 and any other value get the pending
        // icon.
        if (downloadState == 2) {
            holderState.setImageResource(R.drawable.ic_edit_download_state_downloading)
        } else {
            holderState.setImageResource(R.drawable.ic_edit_download_state_pending)
        }

    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent, R.layout.item_download_list)
    }
}
