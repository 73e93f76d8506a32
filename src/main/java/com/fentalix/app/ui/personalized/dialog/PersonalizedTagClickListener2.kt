/*
 * Handles the two kinds of click on the tag fragment's lists. A click on a left (parent) item
 * selects it and scrolls the right list to the first tag whose parentName matches. A child click
 * on a right item's title flips that item's expandStatus in the view model's selectedList and
 * emits the new list through detailsSubject. The fragment registers one instance on each adapter,
 * and all state is read through the fragment's fields.
 */
package com.fentalix.app.ui.personalized.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookmodel.TagLevel2Data
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R

class PersonalizedTagClickListener2(
    private val fragment: PersonalizedTagFragment
) : BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //更新左侧父级标签
        val leftAdapter = fragment.leftAdapter
        // An empty left list returns early, before items[position] could be read out of range.
        if (leftAdapter.data.isEmpty()) {
            return
        }
        val items = leftAdapter.data
        val leftPosition = leftAdapter.selectedPosition
        // Clicking the item that is already selected does nothing, so the right list is not
        // scrolled again.
        if (leftPosition == position) {
            return
        }
        leftAdapter.selectedPosition = position
        leftAdapter.notifyDataSetChanged()
        val currentTag = items[position]
        // The index into fragment.tagList is used as an adapter position of rightList, so tagList
        // must stay in the same order as the right adapter.
        val rightIndex = fragment.tagList.indexOfFirst {
            currentTag.name == it.parentName
        }
        val tagList = fragment.binding.rightList
        val mLayoutManager = fragment.binding.rightList.layoutManager as LinearLayoutManager
        val first = mLayoutManager.findFirstVisibleItemPosition()
        val last = mLayoutManager.findLastVisibleItemPosition()
        // If the target is at or above the first visible row, scrollToPosition brings it into
        // view. If it is visible, it is scrolled up by its top offset. Otherwise
        // scrollToPositionWithOffset pins it to the top. Example: first=3, last=8, rightIndex=5
        // and a view top of 240px gives scrollBy(0, 240).
        if (rightIndex <= first) {
            tagList.scrollToPosition(rightIndex)
        } else if (rightIndex <= last) {
            // When no view is laid out at that position, top falls back to 0 and no scroll
            // happens.
            val top = mLayoutManager.findViewByPosition(rightIndex)?.top ?: 0
            tagList.scrollBy(0, top)
        } else {
            mLayoutManager.scrollToPositionWithOffset(rightIndex, 0)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only clicks on the title root toggle anything; other child views are ignored.
        if (view.id == R.id.tag_title_root) {
            //更新右侧展开或收起
            val viewModel = fragment.viewModel
            val data = viewModel.selectedList
            if (data.isNotEmpty()) {
                // Builds a new list in which only the clicked entry is a copy with its
                // expandStatus flipped, for example false becomes true at position 2. Every other
                // entry keeps the same instance.
                val list = ArrayList<TagLevel2Data>(data.size)
                data.forEachIndexed { i, level2Data ->
                    var target = level2Data
                    if (i == position) {
                        target = level2Data.copy(
                            expandStatus = !level2Data.expandStatus
                        )
                    }
                    list.add(target)
                }
                // The view model's own list is refilled in place, so selectedList and the emitted
                // list hold the same entries.
                data.clear()
                data.addAll(list)
                viewModel.detailsSubject.onNext(list)
            }
        }
    }

}
