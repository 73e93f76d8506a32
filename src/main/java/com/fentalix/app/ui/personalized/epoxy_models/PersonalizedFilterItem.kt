/*
 * A full-width header in a staggered grid that shows three rows of choices from filterData:
 * subclasses, states and sort options. bindFilters rebuilds each row from scratch, adding one
 * child per entry in list order, marking selected entries and wiring clicks to the companion
 * handlers. Each handler turns the clicked child back into its index and calls the matching
 * listener: classListener gets the class entry, while stateListener and sortListener get the
 * index. The handlers never change selection themselves; each click is also passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.fentalix.app.ui.personalized.epoxy_models

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.FilterBarBinding
import app.bookmodel.BookFilterData
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import util.DensityUtils

/**
 * 个性化筛选列表
 */
class PersonalizedFilterItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Called with the Int index of the clicked state child.
     */
    var stateListener: Function1<Any?, Any?>? = null
    var sortListener: Function1<Any?, Any?>? = null

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /**
         * The loop visits every child but fires only at the clicked child's index, so the listener
         * runs once with classList at that index. It does not run if the view is not a child
         * (indexOfChild is -1). This depends on bindFilters adding children in the same order as
         * classList.
         */
        fun onClassItemClick(view: View, self: View, item: PersonalizedFilterItem) {
            val indexOfChild = item.binding.filterSubclass.indexOfChild(view)
            var index = 0
            val childCount = item.binding.filterSubclass.childCount
            while (index < childCount) {
                val itemView = item.binding.filterSubclass.getChildAt(index)
                if (indexOfChild == index) {
                    // Unlike the state and sort handlers, a class click is forwarded even if that
                    // class is already selected.
                    item.classListener?.invoke(item.filterData.classList[index])
                }
                index++
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(self)

        }

        /**
         * A click on an already selected view is only tracked; stateListener is not called.
         */
        fun onStateItemClick(view: View, self: View, item: PersonalizedFilterItem) {
            if (view.isSelected) {
                SensorsDataAutoTrackHelper.trackViewOnClick(self)
                return
            }
            val indexOfChild = item.binding.filterState.indexOfChild(view)
            var index = 0
            val childCount = item.binding.filterState.childCount
            while (index < childCount) {
                val itemView = item.binding.filterState.getChildAt(index)
                if (indexOfChild == index) {
                    item.stateListener?.invoke(index)
                }
                index++
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(self)
        }

        /**
         * Same pattern as onStateItemClick, but for the sort row and sortListener.
         */
        fun onSortItemClick(view: View, self: View, item: PersonalizedFilterItem) {
            if (view.isSelected) {
                SensorsDataAutoTrackHelper.trackViewOnClick(self)
                return
            }
            val indexOfChild = item.binding.filterSort.indexOfChild(view)
            var index = 0
            val childCount = item.binding.filterSort.childCount
            while (index < childCount) {
                val itemView = item.binding.filterSort.getChildAt(index)
                if (indexOfChild == index) {
                    item.sortListener?.invoke(index)
                }
                index++
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(self)
        }
    }

    /**
     * attachToRoot is true, so the filter bar is added as this view's child on first access.
     */
    private val binding: FilterBarBinding by lazy {
        FilterBarBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Must be set before bindFilters, and before any click handler reads classList.
     */
    lateinit var filterData: BookFilterData
    var classListener: Function1<Any?, Any?>? = null

    fun bindFilters() {
        // Reuses staggered-grid layout params if present, or else installs new MATCH_PARENT by
        // WRAP_CONTENT params, so isFullSpan can be set either way.
        val params = if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams as StaggeredGridLayoutManager.LayoutParams
        } else {
            val params = StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = (params)
            params
        } as StaggeredGridLayoutManager.LayoutParams
        // Full span makes the filter bar stretch across every column instead of taking one cell.
        params.isFullSpan = true

        //分类
        binding.filterSubclass.isVisible = filterData.classList.isNotEmpty()
        // When classList is empty the row is only hidden, and its old children are not removed.
        if (filterData.classList.isNotEmpty()) {
            binding.filterSubclass.removeAllViews()
            filterData.classList.forEach {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_personalized_class, binding.filterSubclass, false)
                val tvClass = view.findViewById<TextView>(R.id.tv_class)
                val text = it.className
                val selected = it.status
                tvClass.text = text
                tvClass.isSelected = selected
                // A selected class gets 8dp of horizontal padding; unselected ones get none.
                if (selected) {
                    tvClass.setPadding(
                        DensityUtils.dpToPx(8f).toInt(), 0, DensityUtils.dpToPx(8f).toInt(), 0
                    )
                } else {
                    tvClass.setPadding(0, 0, 0, 0)
                }
                binding.filterSubclass.addView(view)
                // The clicked view arrives as `it` and is passed as self, so both arguments refer
                // to the same view.
                view.setOnClickListener {
                    onClassItemClick(view, it, this)
                }
            }
        }

        //状态选择
        filterData.stateList.also {
            // Unlike the class row, the state row is cleared and rebuilt on every bind, even when
            // the list is empty.
            binding.filterState.removeAllViews()
            it.forEach { state ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_personalized_filter_sort, binding.filterSubclass, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val text = state.name
                val selected = state.selected
                tvName.text = text
                tvName.isSelected = selected
                if (selected) {
                    // Selected entries use the medium font; a null typeface puts the others back
                    // on the default.
                    tvName.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                } else {
                    tvName.typeface = null
                }
                binding.filterState.addView(view)
                view.setOnClickListener {
                    onStateItemClick(view, it, this)
                }
            }
        }


        // The sort row is rebuilt the same way as the state row, with clicks going to
        // onSortItemClick.
        filterData.sortList.also {
            binding.filterSort.removeAllViews()
            it.forEach { state ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_personalized_filter_sort, binding.filterSubclass, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val text = state.name
                val selected = state.selected
                tvName.text = text
                tvName.isSelected = selected
                if (selected) {
                    tvName.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

                } else {
                    tvName.typeface = null

                }
                binding.filterSort.addView(view)
                view.setOnClickListener {
                    onSortItemClick(view, it, this)
                }
            }
        }

    }
}
