/*
 * Binds history rows. Each row shows the book name, the read time formatted from seconds, the
 * chapter progress, a Glide-loaded cover, and a checkbox that is visible only in editMode and
 * checked when the bookId is in selectedIds. Selection lives in two ArraySets, ids and positions,
 * which other code fills. clearSelection empties both, emits 0 on selectionSubject and rebinds all
 * rows.
 */
package com.fentalix.app.ui.history

import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.fentalix.app.ui.library.LibraryEventSource
import com.bumptech.glide.request.RequestOptions
import io.reactivex.subjects.BehaviorSubject
import app.model.ReadLogItem
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 历史-书籍item
 */
class HistorySelectAdapter :
    BaseQuickAdapter<ReadLogItem, BaseViewHolder>(mutableListOf<ReadLogItem>()) {



    //是否处于编辑模式
    var editMode = false
    //已选中的id
    val selectedIds = ArraySet<Int>(0)
    //已选中的下标
    val selectedItems = ArraySet<Int>(0)

    /**
     * Both this adapter and HistoryFragment cast its subject to BehaviorSubject<Int>, so it must
     * be one.
     */
    val selectionSubject = LibraryEventSource(25)

    //取消全选
    fun clearSelection() {
        selectedIds.clear()
        selectedItems.clear()
        val c = selectionSubject.subject
        (c as BehaviorSubject<Int>).onNext(0)

        // Rebinding every row unchecks all visible checkboxes to match the emptied sets.
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = createBaseViewHolder(parent, R.layout.item_history_list)
        return v
    }

    override fun convert(helper: BaseViewHolder, item: ReadLogItem) {
        // readTime is in seconds and is multiplied by 1000L to get milliseconds, for example 90
        // becomes 90000. The Long literal keeps the product from overflowing Int. The formatter is
        // built per bind from a string resource and the default locale.
        helper.setText(R.id.history_item_book_name, item.bookName)
            .setText(R.id.history_item_book_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(Date((item.readTime * 1000L))))
            .setText(R.id.history_item_book_chapter, String.format(mContext.getString(R.string.history_read_progress),item.chapterTitle))
            .setChecked(R.id.history_item_book_checkbox,selectedIds.contains(item.bookId))
            .setVisible(R.id.history_item_book_checkbox, editMode)
        val imageView = helper.getView<ImageView>(R.id.history_item_book_cover)

        val options = RequestOptions.placeholderOf(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
        Glide.with(mContext)
            .load(item.bookCover).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    override fun getItem(position: Int): ReadLogItem {
        // Positions include headers, so the header count is subtracted. With one header, position
        // 1 maps to mData[0]. Header positions themselves would give a negative index.
        val item = mData[position - headerLayoutCount]
        return item
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Every position is bound as a data row through getItem, without the base class's per-type
        // dispatch.
        convert(holder, getItem(position))
    }
}
