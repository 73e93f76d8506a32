/*
 * Binds each FolderInfo to an item_collection row that shows the folder name and a line with its
 * book count.
 */
package com.fentalix.app.ui.library.folder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class FolderListAdapter : BaseQuickAdapter<FolderInfo, BaseViewHolder>(R.layout.item_collection) {
    override fun convert(helper: BaseViewHolder, item: FolderInfo) {
        // folderSize fills the placeholder in the book_total string.
        helper.setText(R.id.collection_name,item.folderName)
            .setText(R.id.collection_book_num,String.format(mContext.getString(R.string.book_total),item.folderSize))
    }
}
