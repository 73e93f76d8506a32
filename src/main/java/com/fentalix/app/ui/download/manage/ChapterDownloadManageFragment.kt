/*
 * Shows the downloaded chapters of one book as a selectable list, where the user can enter a
 * selection mode, pick some or all rows and delete them after confirming in a dialog. Streams from
 * the view model are observed on the main thread: downloads, recommend, deleteResult and
 * firstShow. They drive the adapter, the status layout and the visibility of the two toolbar menu
 * items. The adapter's selectCount stream updates the select-all checkbox and the delete button.
 * The select-all group and the delete button in turn change the adapter's selection. When there
 * are no downloads, the status layout switches to an empty state that recommends books, and those
 * books are reported to analytics.
 */
package com.fentalix.app.ui.download.manage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.g_2
import androidx.viewbinding.ViewBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.dialog.NormalDialog
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.widgets.StatusLayout
import java.util.Locale
import kotlin.reflect.o_2
import org.json.JSONObject
import rd.DownloadManageLayoutBinding
import scheduler.SchedulerProvider

class ChapterDownloadManageFragment : BaseBindingFragment<ViewBinding>(), ScreenAutoTracker {

  /**
   * Read once from the arguments. A missing bundle or key gives 0, and that value is handed to the
   * view model factory.
   */
  private val currentBookId: Int by lazy {
    arguments?.getInt("book_id", 0) ?: 0
  }
  /**
   * Assigned in onViewCreated before the downloads and recommend subscriptions are made, because
   * both of them use it.
   */
  private lateinit var mStateHelper: DefaultStateHelper
  private val mViewModel: DownloadManageViewModel by lazy {
    ViewModelProvider(
        this,
        DownloadManageViewModel.Factory(currentBookId),
    )[DownloadManageViewModel::class.java]
  }
  private val saViewModel: SensorsAnalyticsViewModel by lazy {
    ViewModelProvider(
        this,
        SensorsAnalyticsViewModel.Factory(),
    )[SensorsAnalyticsViewModel::class.java]
  }

  /**
   * Lazy, so the list, the selection handlers and getSelectAdapter all share this one instance.
   */
  private val mAdapter: DownloadSelectAdapter by lazy { DownloadSelectAdapter() }
  private val mEmptyAdapter by lazy { DownloadListEmptyRecommendAdapter() }

  companion object {

    const val INITIAL_POSITION = 0
    /**
     * The cast works only because createBinding always inflates DownloadManageLayoutBinding.
     */
    @JvmStatic
    fun getBinding(fragment: ChapterDownloadManageFragment) =
      fragment.binding as DownloadManageLayoutBinding

  }

  override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
  ): ViewBinding = DownloadManageLayoutBinding.inflate(inflater, container, false)

  override fun getScreenUrl(): String = "download_list"

  override fun getTrackProperties(): JSONObject? = g_2.b("\$title", "download_list")

  fun getSelectAdapter(): DownloadSelectAdapter = mAdapter

  /**
   * True shows the delete bar and turns on selection mode. In both cases the current selection is
   * cleared, so checked rows never carry over between modes.
   */
  fun setSelectMode(isCancel: Boolean) {
    with(binding as DownloadManageLayoutBinding) {
      deleteLayout.visibility = if (isCancel) View.VISIBLE else View.GONE
    }
    val adapter = getSelectAdapter()
    adapter.selectMode = isCancel
    adapter.clearSelected()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding as DownloadManageLayoutBinding) {
      toolbar.inflateMenu(R.menu.download_manager_menu)
      // Both items start hidden. Item 0 appears only when a non-empty download list arrives, and
      // item 1 only while selection mode is on.
      toolbar.menu.getItem(0).isVisible = false
      toolbar.menu.getItem(1).isVisible = false
      toolbar.setOnMenuItemClickListener { item ->
        when (item) {
          // Item 0 enters selection mode and is swapped for item 1. Item 1 leaves selection mode,
          // and item 0 comes back only if the adapter still holds rows.
          toolbar.menu.getItem(0) -> {
            setSelectMode(true)
            toolbar.menu.getItem(1).isVisible = true
            toolbar.menu.getItem(0).isVisible = false
          }
          toolbar.menu.getItem(1) -> {
            setSelectMode(false)
            getSelectAdapter().clearSelected()
            toolbar.menu.getItem(1).isVisible = false
            // 只有数据大于0才显示
            toolbar.menu.getItem(0).isVisible = getSelectAdapter().data.isNotEmpty()
          }
        }
        true
      }

      toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
      // The helper's error action leaves the screen rather than retrying.
      with(DefaultStateHelper(statusLayout)) {
        attachLifecycle(viewLifecycleOwner)
        setEmptyContent(R.drawable.img_list_empty_state, "")
        showErrorRetry(getString(R.string.something_went_wrong)) {
          activity?.onBackPressed()
        }
        mStateHelper = this
      }

      recyclerView.layoutManager = LinearLayoutManager(requireContext())
      recyclerView.adapter = getSelectAdapter()

      recyclerView.i(ScrollStateListener(this@ChapterDownloadManageFragment))
      recyclerView.i(ScrollPositionListener(this@ChapterDownloadManageFragment))
    }

    // 全选监听
    addDisposables(
        mAdapter
            .selectCount
            .subject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
              // The checkbox is checked when every row is selected or when there are no rows. For
              // example, with 5 rows a count of 5 checks it and a count of 2 unchecks it. A count
              // of 2 also fills the formatted delete label with 2, uses the dark colour and
              // enables the button. A count of 0 shows the grey icon, the lower-cased label and a
              // disabled button.
              with(getBinding(this)) {
                selectAllCheckBox.isChecked =
                    it == mAdapter.data.size || mAdapter.data.size == 0
                val (drawable, text, textColor) =
                    if (it != 0) {
                      Triple(
                          R.drawable.ic_download_list_delete,
                          String.format(getString(R.string.download_delete_num), it),
                          "#FF333333",
                      )
                    } else {
                      Triple(
                          R.drawable.ic_download_list_delete_gray,
                          getString(R.string.delete).lowercase(Locale.ROOT),
                          "#FFCCCCCC",
                      )
                    }
                deleteButton.setTextColor(Color.parseColor(textColor))
                deleteButton.setButtonDrawable(drawable)
                deleteButton.text = text
                deleteButton.isEnabled = it != 0
              }
            })

    // 全选逻辑
    addDisposables(
        o_2.f(getBinding(this).selectAllGroup).subscribe {
          with(getBinding(this)) {
            // The branch follows the checkbox's current state, not the real count. Selecting every
            // row by hand checks the box through the selectCount subscriber, so the next tap
            // clears everything.
            if (selectAllCheckBox.isChecked) {
              selectAllCheckBox.isChecked = false
              getSelectAdapter().clearSelected()
            } else {
              selectAllCheckBox.isChecked = true
              val adapter = getSelectAdapter()
              // Fills the adapter's id and position collections for rows 0 to size-1 directly,
              // then emits the full count so the checkbox and button update, then redraws every
              // row.
              adapter.selectedIds.addAll(adapter.data.map { item -> item.id })
              adapter.selectedPositions.addAll(0 until adapter.data.size)
              adapter.selectCount.subject.onNext(adapter.data.size)
              adapter.notifyDataSetChanged()
            }
          }
        })

    disposables.add(
        mViewModel
            .downloads
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
              // An empty list shows the empty recommend state and hides item 0. Only a non-empty
              // list replaces the adapter data and shows the content.
              if (it.isEmpty()) {
                mStateHelper.statusLayout?.setState(
                    StatusLayout.State.EMPTY_RECOMMEND,
                    false,
                )
                getBinding(this).toolbar.menu.getItem(0).isVisible = false
              } else {
                getSelectAdapter().setNewData(it)
                mStateHelper.showContent()
                getBinding(this).toolbar.menu.getItem(0).isVisible = true
              }
            }
            .subscribe())

    disposables.add(
        mViewModel
            .recommend
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
              // A null recommendation is ignored, which leaves the status layout as it is.
              it?.let { recommend ->
                with(mStateHelper) {
                  showEmptyRecommend(
                      getString(R.string.download_list_empty),
                      recommend.title,
                      GridLayoutManager(requireContext(), 3),
                      mEmptyAdapter,
                      EmptyRecommendClickListener(this@ChapterDownloadManageFragment, recommend),
                      EmptyRetryListener(),
                  )
                }
                mEmptyAdapter.setNewData(recommend.books)
                // Each book is reported with its index as both pos and posInList and with the
                // recommendation id as its trace id. After the loop, one recommend-show event is
                // sent.
                recommend.books.forEachIndexed { 位置, item ->
                  saViewModel.trackBookShow(
                      true,
                      "download_list",
                      SensorData(
                          bookId = item.id.toString(),
                          pos = 位置,
                          posInList = 位置,
                          recTraceId = recommend.id.toString(),
                      ),
                  )
                }
                saViewModel.trackRecommendShow(
                    recommend.id.toString(),
                    0,
                    "download_list",
                    true,
                )
              }
            })

    addDisposables(
        mViewModel
            .deleteResult
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
              // Once a delete finishes, selection mode is closed and the selection cleared. Item 0
              // reappears only if the adapter still holds rows at that moment.
              getSelectAdapter().clearSelected()
              getBinding(this).toolbar.menu.getItem(1).isVisible = false
              // 只有数据大于0才显示
              getBinding(this).toolbar.menu.getItem(0).isVisible =
                  getSelectAdapter().data.isNotEmpty()
              setSelectMode(false)
            }
            .subscribe())

    addDisposables(
        mViewModel
            .firstShow
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
              getBinding(this).recyclerView.o0(it)
            }
            .subscribe())

    addDisposables(
        o_2.f(getBinding(this).taskDelete).subscribe {
          // The dialog opens only when at least one id is selected, so tapping with nothing
          // selected does nothing.
          if (getSelectAdapter().selectedIds.isNotEmpty()) {
            NormalDialog.Factory.create(
                    getString(R.string.tips),
                    getString(R.string.download_list_delete_desc),
                    getString(R.string.cancel_cap),
                    getString(R.string.delete_cap),
                )
                .apply {
                  // The selected ids are read when the user confirms, not when the dialog opens,
                  // so they reflect the selection at the moment of the click.
                  positiveListener = {
                    mViewModel.delete(getSelectAdapter().selectedIds)
                  }
                }
                .also { it.show(childFragmentManager, null) }
          }
        })
  }
}
