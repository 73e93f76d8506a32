/*
 * A bottom-anchored dialog shows one shelf book's details and hands each action button's click to
 * a caller-supplied lambda. The caller assigns `book` and the callbacks; `onViewCreated` then
 * fills the title, serial status, last-read chapter and cover, and wires the buttons. If `book` is
 * null, nothing is filled in and every button does nothing. The `is_folder_book` argument only
 * chooses the move-to label.
 */
package com.fentalix.app.ui.library

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.model.ExtendBookShelf
import app.binding.BookShelfItemBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

@SensorsDataIgnoreTrackAppViewScreen
class LibraryBookInfoDialog : DialogFragment() {
  companion object {
    const val ZERO = 0
  }

  /**
   * Inflated with no parent on first access from `onCreateView`; later accesses reuse the same
   * view.
   */
  private val binding by lazy { BookShelfItemBinding.bind(layoutInflater.inflate(R.layout.dialog_book_info, null, false)) }
  /**
   * A missing arguments bundle or key gives false, so the plain move-into-collection label is
   * used.
   */
  private val isFolderBook: Boolean by lazy { arguments?.getBoolean("is_folder_book") == true }

  var book: ExtendBookShelf? = null
  /**
   * Every callback defaults to a no-op, so unassigned actions are silently ignored.
   */
  var onOpenDetail: (ExtendBookShelf) -> Unit = {}
  var onOpenCatelog: (ExtendBookShelf) -> Unit = {}

  var onDelete: (ExtendBookShelf) -> Unit = {}
  var onReadNow: (ExtendBookShelf) -> Unit = {}
  var onMoveInto: (ExtendBookShelf) -> Unit = {}
  var onRemove: (ExtendBookShelf) -> Unit = {}

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Tapping outside the dialog cancels it.
    val dialog = Dialog(requireContext(), R.style.BottomDialog)
    dialog.setCanceledOnTouchOutside(true)
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the transparent, full-width, bottom-gravity window is reapplied each
    // time the dialog becomes visible.
    dialog?.window?.run {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      decorView.setBackgroundColor(Color.TRANSPARENT)
      setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      setGravity(Gravity.BOTTOM)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    book?.run {
      binding.bookTitle.text = bookShelf.bookName
      // Only a status of 2 gets the finished label; any other value shows the publishing label.
      binding.bookSerialStatus.text = getString(if (bookShelf.bookStatus == 2) R.string.book_finished_briefness else R.string.book_publishing_briefness)
      // The read chapter's index is zero-based. Index 4 is shown as 5.
      binding.bookLatestReading.text = requireContext().getString(R.string.dialog_book_info_latest_read)
        .format(indexPosition + 1)
      // Move-out appears only for a book that sits in a folder (collection).
      binding.actionBookMoveOut.visibility = if (bookShelf.folderName.isNotEmpty()) View.VISIBLE else View.GONE
      // A null vertical cover URL makes Glide show the error drawable, because no fallback
      // drawable is set.
      Glide.with(this@LibraryBookInfoDialog)
        .load(bookShelf.cover?.vert)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover))
        .into(binding.bookCover)
    }
    // `book` is read when the button is clicked, not when the listener is set; if it is null, the
    // lambda returns without calling the callback.
    binding.actionBookDetail.setOnClickListener { onOpenDetail(book ?: return@setOnClickListener) }
    binding.actionBookCatelog.setOnClickListener { onOpenCatelog(book ?: return@setOnClickListener) }
    binding.readNow.setOnClickListener { onReadNow(book ?: return@setOnClickListener) }
    binding.actionBookDelete.setOnClickListener { onDelete(book ?: return@setOnClickListener) }
    // This sets only the label; the click still goes to `onMoveInto` either way.
    binding.actionBookMoveTo.text = if (isFolderBook) getString(R.string.move_into_other_collection) else getString(R.string.move_into_collection)
    binding.actionBookMoveTo.setOnClickListener { onMoveInto(book ?: return@setOnClickListener) }
    binding.actionBookMoveOut.setOnClickListener { onRemove(book ?: return@setOnClickListener) }
  }

}
