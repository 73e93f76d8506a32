package com.fentalix.app.ui.home.tag

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.core.view.iterator
import com.fentalix.app.R
import app.binding.FilterBinding2
import app.binding.FilterSearchItemBinding
import util.DensityUtils
import app.search2.Response
import app.search2.SortItem
import app.search2.StatusItem

/**
 * Filter panel: 1) Status (连载状态), 2) Sort (排序).
 * Call [setData] with selectable status and sort data from Response.
 */
internal class FilterLayout(context: Context) : FrameLayout(context, null, 0) {

  private val binding: FilterBinding2
  private val filterAllLabel by lazy { this.context.getString(R.string.filter_all) }
  private val filterDefaultLabel by lazy { this.context.getString(R.string.filter_default) }
  private val layoutInflaterLazy by lazy { LayoutInflater.from(this.context) }

  /**
   * Receives (category id, category name, sort id, sort name). A pair is null when that row is
   * left on its "all"/"default" entry.
   */
  private var submitListener: ((Int?, String?, Int?, String?) -> Unit)? = null
  /** Currently applied category (status) filter (id, name). Restored when the panel is dismissed. */
  var appliedCategory: Pair<Int, String>? = null

  /** Currently applied tag (sort) filter (id, name). Restored when the panel is dismissed. */
  var appliedTag: Pair<Int, String>? = null

  /** Pending category selection (not applied until submit). Pair(id, name). */
  var categoryFilter: Pair<Int, String>? = null

  /** Pending tag/sort selection (not applied until submit). Pair(id, name). */
  var tagFilter: Pair<Int, String>? = null

    /**
     * Dismisses the panel without applying anything. Pending picks are reset to the applied
     * filters and the highlight is rebuilt from them. A row with no applied filter highlights index
     * DEFAULT_TAG, the entry that setData inserts.
     */
    private fun resetFilters() {
    categoryFilter = appliedCategory
    tagFilter = appliedTag
    // 恢复分类的选中状态
    binding.statusFlow.forEachIndexed { index, view ->
      val tv = view as TextView
      tv.isSelected =
        if (appliedCategory == null) {
          index == DEFAULT_TAG
        } else {
          // Matching is by label text, so entries that share a name are all highlighted.
          tv.text == appliedCategory?.second
        }
    }
    // 恢复排序的选中状态
    binding.sortFlow.forEachIndexed { index, view ->
      val tv = view as TextView
      tv.isSelected =
        if (appliedTag == null) {
          index == DEFAULT_TAG
        } else {
          tv.text == appliedTag?.second
        }
    }

    visibility = GONE
  }

  /** Applies the pending selections, reports them to the submit listener and hides the panel. */
  private fun submit() {
    // The pending values are kept after submit, so pending and applied stay equal until the next
    // click.
    appliedCategory = categoryFilter
    appliedTag = tagFilter
    submitListener?.invoke(categoryFilter?.first, categoryFilter?.second, tagFilter?.first, tagFilter?.second)
    visibility = GONE
  }

  fun setData(filterData: Response) {
    appliedCategory = null
    appliedTag = null
    binding.statusFlow.removeAllViews()
    filterData.statuses.toMutableList().apply {
      // A synthetic entry with id 0 goes first. The click handlers treat id 0 as "no filter".
      // toMutableList works on a copy, so filterData is not changed.
      add(DEFAULT_TAG, StatusItem(0, filterAllLabel))
    }.forEachIndexed { i, item ->
      val tabView = FilterSearchItemBinding.inflate(layoutInflaterLazy).root
      tabView.text = item.statusName
      tabView.tag = item.statusId
      if (i == DEFAULT_TAG) tabView.isSelected = true
      binding.statusFlow.addView(tabView)
    }
    binding.sortFlow.removeAllViews()
    filterData.sorts.toMutableList().apply {
      // The default sort entry uses the same label for both of its text fields, with id 0.
      add(DEFAULT_TAG, SortItem(0, filterDefaultLabel, filterDefaultLabel))
    }.forEachIndexed { i, item ->
      val tabView = FilterSearchItemBinding.inflate(layoutInflaterLazy).root
      tabView.text = item.name
      tabView.tag = item.id
      if (i == DEFAULT_TAG) tabView.isSelected = true
      binding.sortFlow.addView(tabView)
    }
  }

  /**
   * Selects only the "all"/"default" entry of row [i] (2 = status, 3 = sort);
   * with [clearName] the applied filter of that row is dropped as well.
   */
  fun clearRowSelection(i: Int, clearName: Boolean) {
    // Any row number other than 2 or 3 leaves this null, and the call does nothing.
    var selectedLayout: ViewGroup? = null
    when (i) {
      2 -> {
        if (clearName) appliedCategory = null
        selectedLayout = binding.statusFlow
      }
      3 -> {
        if (clearName) appliedTag = null
        selectedLayout = binding.sortFlow
      }
    }
    if (selectedLayout != null) {
      for (child in selectedLayout) {
        val view: TextView = child as TextView
        // Selection is by text: any item whose name equals one of these labels is also selected.
        view.isSelected = view.text == filterAllLabel || view.text == filterDefaultLabel
      }
    }
  }

  fun setOnSubmitListener(listener: (Int?, String?, Int?, String?) -> Unit) {
    submitListener = listener
  }

  companion object {
    const val DEFAULT_TAG = 0
  }

  init {
    // 加载布局并绑定视图
    val inflatedView = layoutInflaterLazy.inflate(R.layout.filter_layout, this, false)
    addView(inflatedView)
    binding = FilterBinding2.bind(inflatedView)
    // On API 35 (VANILLA_ICE_CREAM) and above, the panel gets 50dp of bottom padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      binding.filterGroup.setPadding(0, 0, 0, DensityUtils.dp(50).toInt())
    }
    // 设置分类状态点击监听器
    binding.statusFlow.setItemClickListener(app.brirevel.FilterClickListener(this, 0))
     //设置排序状态点击监听器
    binding.sortFlow.setItemClickListener(app.brirevel.FilterClickListener(this, 1))
    binding.submitButton.setOnClickListener { submit() }
    // A tap on the area around the panel dismisses it without applying.
    binding.root.setOnClickListener { resetFilters() }
    // 面板本身的点击不传给外层
    binding.filterGroup.setOnClickListener { }
  }

  fun onCategoryClicked(view: View) {
    if (view.isSelected) {
      // 如果当前已被选中 → 取消选中，重置为"不过滤"
      clearRowSelection(2, false)
      // The "all" entry becomes selected, but only the pending choice is cleared. The applied
      // filter stays until submit.
      categoryFilter = null
    } else {
      // 否则，清空所有分类按钮的选中状态
      clearSelection(binding.statusFlow)
      // 标记当前点击的 view 为选中状态
      view.isSelected = true
      // 获取当前 categoryFilter 的值：
      // 如果 view.tag 是 0（比如代表"全部"），设为 null（不过滤）
      // 否则按 id 和文字封装成 Pair
      categoryFilter = (view as TextView).tag.let { if (it as Int == 0) null else Pair(it, view.text.toString()) }
    }
  }

  fun onTagClicked(view: View) {
    // 如果当前已被选中 → 取消选中，重置为"不过滤"
    if (view.isSelected) {
      // The "default" entry becomes selected, and only the pending sort is cleared; the applied
      // sort stays until submit.
      clearRowSelection(3, false)
      tagFilter = null
    } else {
      // 否则，清空所有排序按钮的选中状态
      clearSelection(binding.sortFlow)
      // 标记当前点击的 view 为选中状态
        view.isSelected = true
        // 获取当前 tagFilter 的值：
        // 如果 view.tag 是 0（比如代表"默认"），设为 null（不过滤）
        // 否则按 id 和文字封装成 Pair
        tagFilter = (view as TextView).tag.let { if (it as Int == 0) null else Pair(it, view.text.toString()) }
    }
  }

  private fun clearSelection(layout: ViewGroup) {
    for (child in layout) (child as TextView).isSelected = false
  }
}
