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
import app.model.Book2
import image.ImageRequests
import binding.DialogBookInfoBinding

@SensorsDataIgnoreTrackAppViewScreen
class LibraryBookInfoDialog : DialogFragment() {
  companion object {
    const val ZERO = 0
  }

  /**
   * Inflated with no parent, so the XML root's layout params are dropped. The dialog window's
   * setLayout in onStart sizes it instead.
   */
  private val binding by lazy { DialogBookInfoBinding.bind(layoutInflater.inflate(R.layout.dialog_book_info, null, false)) }
  private val isFolderBook: Boolean by lazy { arguments?.getBoolean("is_folder_book") == true }

  /**
   * Set by the caller, not saved in arguments. After the fragment is recreated this is null, the
   * fields stay blank and every button does nothing.
   */
  var book: Book2? = null
  var onOpenDetail: (Book2) -> Unit = {}
  var onOpenCatelog: (Book2) -> Unit = {}

  var onDelete: (Book2) -> Unit = {}
  var onReadNow: (Book2) -> Unit = {}
  var onMoveInto: (Book2) -> Unit = {}
  var onRemove: (Book2) -> Unit = {}

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = Dialog(requireContext(), R.style.BottomDialog)
    dialog.setCanceledOnTouchOutside(true)
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

  /**
   * Window settings go here because the window only exists once the dialog is built. Full width,
   * pinned to the bottom, transparent so the layout's own background shows.
   */
  override fun onStart() {
    super.onStart()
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
      binding.bookName.text = book.name
      // Only status 2 counts as finished. Any other value shows the publishing label.
      binding.bookStatus.text = getString(if (book.status == 2) R.string.book_finished_briefness else R.string.book_publishing_briefness)
      // readChapterIndex is zero-based. Index 4 is shown as 5.
      binding.bookLatestRead.text = requireContext().getString(R.string.dialog_book_info_latest_read)
        .format(readChapterIndex + 1)
      // Move-out appears only for a book whose collectionId is non-empty.
      binding.actionBookMoveOut.visibility = if (book.collectionId.isNotEmpty()) View.VISIBLE else View.GONE
      (Glide.with(this@LibraryBookInfoDialog) as ImageRequests)
        .load(book.cover?.url)
        .transition(o2.c_2().apply { a = w2.c_2(300) })
        .apply((androidx.appcompat.widget.b_2.d(R.drawable.place_holder_cover) as com.bumptech.glide.request.e_2).m(R.drawable.default_cover))
        .into(binding.bookCover)
    }
    binding.actionBookDetail.setOnClickListener { onOpenDetail(book ?: return@setOnClickListener) }
    binding.actionBookCatalog.setOnClickListener { onOpenCatelog(book ?: return@setOnClickListener) }
    binding.actionBookRead.setOnClickListener { onReadNow(book ?: return@setOnClickListener) }
    binding.actionBookDelete.setOnClickListener { onDelete(book ?: return@setOnClickListener) }
    // The label depends only on the "is_folder_book" argument. A missing argument counts as false.
    binding.actionBookMoveInto.text = if (isFolderBook) getString(R.string.move_into_other_collection) else getString(R.string.move_into_collection)
    binding.actionBookMoveInto.setOnClickListener { onMoveInto(book ?: return@setOnClickListener) }
    binding.actionBookMoveOut.setOnClickListener { onRemove(book ?: return@setOnClickListener) }
  }

}
