/*
 * Builds a filter panel with three chip rows (tags, statuses and sorts), each headed by an all or
 * default chip. Chip clicks go to the companion helpers, which keep one chip per row selected and
 * store the pending choice in the matching selection field. The filter fields hold the applied
 * choice, which clearFilters restores when the panel is dismissed. Chips keep a name or an Int id
 * as their view tag, and the helpers read it back. While visible, the panel registers a back-press
 * callback with the hosting activity.
 */
package com.fentalix.app.ui.search.result

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.binding.FilterBinding
import app.binding.FilterSearchItemBinding
import com.fentalix.app.R
import com.fentalix.app.ui.library.BackPressCallback
import com.fentalix.app.ui.library.TrackedClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.search.FilterClickListener
import app.search.SearchFilterClickListener
import app.search2.Response
import app.search2.SortItem
import app.search2.StatusItem
import app.search2.TagItem
import util.DensityUtils
import elritix.io.component.widget.FlowLayout

class SearchFilterLayout @JvmOverloads constructor(
        context: Context): FrameLayout(context, null, 0) {

    private val mFilterAll by lazy { context.getString(R.string.all) }
    private val mFilterDefault by lazy { context.getString(R.string.default_filter) }
    private val mLayoutInflater by lazy { LayoutInflater.from(context) }

    private lateinit var mBinding: FilterBinding

    /**
     * Pending choices from chip clicks, where null means the all or default chip is picked. Tags
     * store Pair(0, name), and statuses and sorts store Pair(id, name).
     */
    var firstSelection: Pair<Int, String>? = null
    var secondSelection: Pair<Int, String>? = null
    var thirdSelection: Pair<Int, String>? = null

    /**
     * Applied choices. clearFilters selects the chip whose text equals their second value, and
     * setData or a clearing call to clearSelectedFilter resets them to null.
     */
    var firstFilter: Pair<Int, String>? = null
    var secondFilter: Pair<Int, String>? = null
    var thirdFilter: Pair<Int, String>? = null

    var submitListener: ((Any?, Any?, Any?, Any?) -> Unit)? = null

    init {
        val view = mLayoutInflater.inflate(R.layout.search_filter_layout, this, false)
        addView(view)
        mBinding = FilterBinding.bind(view)
        if (Build.VERSION.SDK_INT >= 35) {
            // setPadding replaces all four sides, so on API 35 and above any padding on the other
            // edges becomes 0.
            mBinding.filterGroup.setPadding(0, 0, 0, DensityUtils.dpToPx(50).toInt())
        }
        // 点击筛选标签
        mBinding.tagFlow.setItemClickListener(FilterClickListener(this, 0))
        // 点击筛选状态
        mBinding.statusFlow.setItemClickListener(FilterClickListener(this, 1))
        // 点击筛选排序
        mBinding.sortFlow.setItemClickListener(FilterClickListener(this, 2))
        // 点击提交筛选
        mBinding.submitView.setOnClickListener(SearchFilterClickListener(this, 0))

        mBinding.root.setOnClickListener(SearchFilterClickListener(this, 1))
        // 点击阻止事件串传
        mBinding.filterGroup.setOnClickListener(TrackedClickListener(2))
    }

    /**
     * Enabled and added to the activity's dispatcher each time the panel becomes visible, and
     * removed when it is hidden.
     */
    val backPressedCallback = BackPressCallback(this, 3)

    /**
     * filterType: 1 标签 2 状态 3 排序
     * clearAllFilter: 是否为清除操作
     */
    fun clearSelectedFilter(filterType: Int, clearAllFilter: Boolean) {
        // filterType 1 to 3 maps to the tag, status and sort rows, and any other value does
        // nothing. With clearAllFilter false only the chips change and the applied filter is kept.
        val layout = when (filterType) {
            1 -> {
                if (clearAllFilter) {
                    firstFilter = null
                }
                mBinding.tagFlow
            }
            2 -> {
                if (clearAllFilter) {
                    secondFilter = null
                }
                mBinding.statusFlow
            }
            3 -> {
                if (clearAllFilter) {
                    thirdFilter = null
                }
                mBinding.sortFlow
            }
            else -> null
        }
        layout?.let {
            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i) as TextView
                // Matching is by text, so besides the head chip any chip labelled with the all or
                // default string is also selected. Every child must be a TextView.
                child.isSelected = (child.text == mFilterAll || child.text == mFilterDefault)
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor's visibility changes. Only the panel's own
        // visibility toggles the back-press callback, so hiding a parent leaves it registered.
        if (changedView == this) {
            if (visibility == View.VISIBLE) {
                // The context must be a ComponentActivity, or the cast throws.
                backPressedCallback.isEnabled = true
                (context as ComponentActivity).onBackPressedDispatcher.addCallback(backPressedCallback)
            } else {
                backPressedCallback.isEnabled = false
                backPressedCallback.remove()
            }
        }
    }

    fun setData(filterData: Response) {
        // The applied filters are cleared, but the pending selections keep their old values. Each
        // row is rebuilt with its head chip at index 0 selected.
        firstFilter = null
        secondFilter = null
        thirdFilter = null
        mBinding.tagFlow.removeAllViews()
        val tagList = mutableListOf<TagItem>().apply {
            addAll(filterData.tags)
            add(0, TagItem(mFilterAll, 0))
        }
        for (i in tagList.indices) {
            val tagView = FilterSearchItemBinding.inflate(mLayoutInflater).root
            tagView.text = tagList[i].tagName
            // The tag row stores the name as the view tag. The status and sort rows below store
            // the Int id, which the select helpers cast back.
            tagView.tag = tagList[i].tagName
            if (i == 0) {
                tagView.isSelected = true
            }
            mBinding.tagFlow.addView(tagView)
        }
        mBinding.statusFlow.removeAllViews()
        val statusList = mutableListOf<StatusItem>().apply {
            addAll(filterData.statuses)
            add(0, StatusItem(0, mFilterAll))
        }
        for (i in statusList.indices) {
            val statusView = FilterSearchItemBinding.inflate(mLayoutInflater).root
            statusView.text = statusList[i].statusName
            statusView.tag = statusList[i].statusId
            if (i == 0) {
                statusView.isSelected = true
            }
            mBinding.statusFlow.addView(statusView)
        }
        mBinding.sortFlow.removeAllViews()
        val sortList = mutableListOf<SortItem>().apply {
            addAll(filterData.sorts)
            // Id 0 marks the default sort, so selectThirdFilter turns it into a null selection.
            add(0, SortItem(0, mFilterDefault, mFilterDefault))
        }
        for (i in sortList.indices) {
            val sortView = FilterSearchItemBinding.inflate(mLayoutInflater).root
            sortView.text = sortList[i].name
            sortView.tag = sortList[i].id
            if (i == 0) {
                sortView.isSelected = true
            }
            mBinding.sortFlow.addView(sortView)
        }
    }

    fun setOnSubmitListener(listener: (Any?, Any?, Any?, Any?) -> Unit) {
        submitListener = listener
    }

    companion object {

        /**
         * First element of every tag selection pair, since tags are matched by name rather than
         * id.
         */
        const val defaultIndex = 0

        /**
         * Tapping the selected chip resets the row to its head chip and nulls the selection.
         * Tapping another chip selects only that chip and stores Pair(0, text), or null when it is
         * the all chip.
         */
        @JvmStatic
        fun selectFirstFilter(
                layout: SearchFilterLayout, view: View) {
            layout.firstSelection = if (view.isSelected) {
                layout.clearSelectedFilter(1, false)
                null
            } else {
                deselectAll(layout.mBinding.tagFlow)
                view.isSelected = true
                val tag = (view as TextView).text.toString()
                if (tag != layout.mFilterAll) {
                    Pair(defaultIndex, tag)
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun selectSecondFilter(
                layout: SearchFilterLayout, view: View) {
            // Same toggle as the tag row, but the value comes from the chip's Int view tag. Id 0,
            // the head chip, gives null, while a chip with id 3 gives Pair(3, its text).
            layout.secondSelection = if (view.isSelected) {
                layout.clearSelectedFilter(2, false)
                null
            } else {
                deselectAll(layout.mBinding.statusFlow)
                view.isSelected = true
                val item = view as TextView
                val statusId = item.tag as Int
                if (statusId != 0) {
                    Pair(statusId, item.text.toString())
                } else {
                    null
                }
            }
        }

        @JvmStatic
        fun selectThirdFilter(
                layout: SearchFilterLayout, view: View) {
            // Sort chips follow the same rule, with sort id 0 mapping to null.
            layout.thirdSelection = if (view.isSelected) {
                layout.clearSelectedFilter(3, false)
                null
            } else {
                deselectAll(layout.mBinding.sortFlow)
                view.isSelected = true
                val item = view as TextView
                val sortId = item.tag as Int
                if (sortId != 0) {
                    Pair(sortId, item.text.toString())
                } else {
                    null
                }
            }
        }

        /**
         * Discards the pending selections, reselects each row's chip from the applied filter,
         * hides the panel and reports the click to the auto-track helper.
         */
        @JvmStatic
        fun clearFilters(
                layout: SearchFilterLayout, view: View) {
            layout.firstSelection = null
            layout.secondSelection = null
            layout.thirdSelection = null

            for (i in 0 until layout.mBinding.tagFlow.childCount) {
                val child = layout.mBinding.tagFlow.getChildAt(i) as TextView
                val firstText = layout.firstFilter?.second
                // With firstFilter = Pair(0, "Romance"), only the chip labelled Romance stays
                // selected. With null, chip 0 (the all chip) is selected.
                child.isSelected = if (layout.firstFilter == null) i == 0 else child.text == firstText
            }
            for (i in 0 until layout.mBinding.statusFlow.childCount) {
                val child = layout.mBinding.statusFlow.getChildAt(i) as TextView
                val secondText = layout.secondFilter?.second
                child.isSelected = if (layout.secondFilter == null) i == 0 else child.text == secondText
            }
            for (i in 0 until layout.mBinding.sortFlow.childCount) {
                val child = layout.mBinding.sortFlow.getChildAt(i) as TextView
                val thirdText = layout.thirdFilter?.second
                child.isSelected = if (layout.thirdFilter == null) i == 0 else child.text == thirdText
            }
            // Going GONE triggers onVisibilityChanged, which disables and removes the back-press
            // callback.
            layout.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Clears the selected state of every chip in a row; the callers then select the tapped
         * chip.
         */
        @JvmStatic
        fun deselectAll(layout: FlowLayout) {
            for (i in 0 until layout.childCount) {
                (layout.getChildAt(i) as TextView).isSelected = false
            }
        }
    }

}
