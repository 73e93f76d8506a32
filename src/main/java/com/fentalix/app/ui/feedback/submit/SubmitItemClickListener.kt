/*
 * Handles item clicks for several list screens, picking behaviour by the kind given at
 * construction and casting target to the fragment type that kind needs. Kind 0 serves the feedback
 * image grid, 1 reading history, 2 the activity centre, 3 chapter download selection, 4 download
 * management, 5 one subscribe record screen, and any other value the other subscribe record
 * screen. A kind paired with the wrong fragment throws ClassCastException on the first click. In
 * kinds 1 and 4, select mode toggles book ids in the adapter's sets and emits the new count before
 * the row is redrawn.
 */
package com.fentalix.app.ui.feedback.submit

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.download.DownloadAdapter
import com.fentalix.app.ui.history.HistoryFragment
import com.fentalix.app.ui.login.LoginActivity
import app.activitycenter.ActivityCenterFragment
import app.bookdetail2.DownloadChapterFragment
import app.download.DownloadManageFragment
import app.navigation.DeepLinkRouter
import app.attribution.CommonUtils
import app.model.ActivityEvent
import app.model.ChapterDownloadItem
import app.model.ReadLogItem
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation.MessageHelper
import unlocked.SubscribeRecordFragment
import app.mapping2.SubscribeRecordFragment as RecordFragment

class SubmitItemClickListener(val target: BaseBindingFragment<*>, val kind: Int) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                val fragment = target as SubmitFeedBackFragment
                val item = adapter.data[position] as MultiItemEntity

                // 点击加号项目选择图片
                if (item is AddImageItem) {
                    // The add entry opens the system photo picker, limited to images. The result
                    // arrives through the fragment's imagePicker callback.
                    fragment.imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else if (item is SubmitImageItem) {
                    // 点击已有图片显示预览，但排除加号项目
                    val allImageUris = fragment.imgAdapter.data
                        .filterIsInstance<SubmitImageItem>()
                        .map { it.imgUri.toString() }
                    // position counts every adapter entry, while the preview array holds only
                    // images. Because images sit before the add entry, the indexes line up:
                    // tapping the second image passes index 1 of the image URIs.
                    CommonUtils.openPreview(fragment.requireContext(), allImageUris.toTypedArray(), position)

                }
            }

            1 -> {
                val fragment = target as HistoryFragment
                // A visible selection group means select mode, so a click toggles selection
                // instead of opening the reader.
                if (fragment.binding.selectGroup.visibility == View.VISIBLE) {
                    val historyAdapter = fragment.adapter
                    val item =  fragment.adapter.getItem(position)

                    val selectedItems = historyAdapter.selectedItems
                    val selectedIds = historyAdapter.selectedIds

                    val bookId = item.bookId
                    // Membership is tested by book id, and the row position is added or removed
                    // alongside it.
                    if (selectedIds.contains(bookId)) {
                        selectedItems.remove(position)
                        selectedIds.remove(bookId)
                    } else {
                        selectedItems.add(position)
                        selectedIds.add(bookId)
                    }
                    // Emits the new number of selected ids. For example, three selected books emit
                    // 3.
                    historyAdapter.selectionSubject.subject.onNext(selectedIds.size)
                    historyAdapter.notifyItemChanged(position)

                }
                else{
                    val bookId = (fragment.adapter.data[position] as ReadLogItem).bookId
                    MessageHelper.openReader(fragment.requireContext(), bookId, source = "history")

                }
            }

            2 -> {
                //活动中心点击事件

                val act = target as ActivityCenterFragment

                val item = act.mAdapter.data[position] as ActivityEvent
                // Events with eventStatus 2 only show the activity_is_over toast and do not
                // navigate.
                if ((item).eventStatus == 2) {
                    UiHelpers.showShortToast(
                        act.requireContext(),
                        act.getString(R.string.activity_is_over)
                    )
                } else {

                    // If the router returns false for the event URL, the login screen is started
                    // with request code 100.
                    if (!DeepLinkRouter().openUrlFromSource(act.requireContext(), item.url, "event_center")) {
                        act.startActivityForResult(Intent(act.requireContext(), LoginActivity::class.java), 100)
                    }
                }
            }

            3 -> {
                val downFrag = target as DownloadChapterFragment
                // The row may be null or another type, so only ChapterDownloadItem rows are
                // handled.
                val item = adapter.data?.get(position)

                if (item is ChapterDownloadItem){
                    val adapter = downFrag.adapter as DownloadAdapter
                    // Both the old and new positions are redrawn so the highlight moves. Clicking
                    // the already selected row only rebinds the chapter info.
                    if (position != adapter.selectedPosition) {
                        val oldPosition = adapter.selectedPosition
                        adapter.selectedPosition = position
                        adapter.notifyItemChanged(oldPosition)
                        adapter.notifyItemChanged(adapter.selectedPosition)
                    }
                    downFrag.bindChapterInfo(item)
                }
            }

            4 -> {
                val fragment = target as DownloadManageFragment
                if (fragment.binding.selectGroup.visibility == View.VISIBLE) {
                    val selectAdapter = fragment.selectAdapter
                    val selectedItems = selectAdapter.selectedItems
                    val item = fragment.selectAdapter.getItem(position)

                    val selectedIds = selectAdapter.selectedIds
                    val bookId = item.bookId
                    if (selectedIds.contains(bookId)) {
                        selectedIds.remove(bookId)
                        selectedItems.remove(position)
                    } else {
                        selectedIds.add(bookId)
                        selectedItems.add(position)
                    }
                    selectAdapter.selectCountSubject.subject.onNext(selectedIds.size)
                    selectAdapter.notifyItemChanged(position)
                } else {
                    // Outside select mode, only books with downloadState 0 open in the reader.
                    // Other rows ignore the click.
                    if (fragment.selectAdapter.getItem(position).downloadState == 0) {
                        MessageHelper.openReader(
                            fragment.requireContext(),
                            fragment.selectAdapter.getItem(position).bookId
                        )


                    }
                }
            }

            5 -> {
                val fragment = target as SubscribeRecordFragment
                val item = fragment.recordAdapter.data[position]
                // Null rows are ignored.
                if (item != null) {
                    val bookId = item.bookId

                    MessageHelper.openReader(fragment.requireContext(), bookId, source = "unlocked")

                }
            }

            else -> {
                val fragment = target as RecordFragment
                // The adapter's item id is narrowed from Long to Int and passed to the reader as
                // the book id.
                val item = fragment.adapter.getItemId(position)
                MessageHelper.openReader(fragment.requireContext(), item.toInt())

            }
        }

    }
}
