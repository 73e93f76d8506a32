/*
 * Shows one library book's name, status, last-read position and cover in a full-width panel pinned
 * to the screen bottom, with a row of action buttons. The host sets libraryBook, and may replace
 * the six click callbacks, before the view is created. onViewCreated then fills the views once and
 * gives each button a BookInfoClickListener, told apart by an index from 0 to 5. Every lifecycle
 * override calls super first and then reports the event to FragmentTrackHelper.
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
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackSubmitActions
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import databinding.BookInfoDialogBinding
import model.LibraryBook
import support.CoverTransitionFactory

@SensorsDataIgnoreTrackAppViewScreen
class BookInfoDialogFragment : DialogFragment() {
    /**
     * Read only once, in onViewCreated; if it is still null there, the texts and cover keep their
     * inflated defaults while the buttons still get listeners.
     */
    var libraryBook: LibraryBook? = null

    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView returns the
     * same views that the binding fields point to.
     */
    val binding: BookInfoDialogBinding by lazy { BookInfoDialogBinding.inflate(layoutInflater) }
    val isOtherCollectionT by lazy { false }

    /**
     * Each callback defaults to a FeedbackSubmitActions with its own code, and is a var so the
     * host can swap in its own.
     */
    var onRemoveClick: wk.b_2 = FeedbackSubmitActions(7)
    var onKeywordClick: wk.b_2 = FeedbackSubmitActions(8)
    var onDownloadClick: wk.b_2 = FeedbackSubmitActions(3)
    var onShareClick: wk.b_2 = FeedbackSubmitActions(4)
    var onJumpToBottomClick: wk.b_2 = FeedbackSubmitActions(5)
    var onMoveClick: wk.b_2 = FeedbackSubmitActions(6)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.BottomDialog).apply {
            setCanceledOnTouchOutside(true)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        // Transparent window and decor backgrounds let the layout's own background show. Full
        // width, content height and bottom gravity pin the panel to the screen bottom. With no
        // dialog or window the chain does nothing.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        libraryBook?.let {
            val book = it.book
            binding.bookName.text = book.name
            // Only status 2 selects the finished text; any other value selects the publishing
            // text.
            binding.bookInfo.setText(
                getString(if (book.status == 2) R.string.book_finished_briefness else R.string.book_publishing_briefness)
            )
            // The index is shown one higher: a lastReadIndex of 0 formats as 1.
            binding.lastUpdateTime.text =
                getString(R.string.dialog_book_info_latest_read).format(it.lastReadIndex + 1)
            binding.tvKeyword.isVisible = book.tags.isNotEmpty()
            // place_holder_cover shows while loading and default_cover on failure; a null cover or
            // vert URL also ends in default_cover, because no fallback drawable is set.
            Glide.with(this)
                .load(book.cover?.vert)
                .transition(DrawableTransitionOptions().transition(CoverTransitionFactory()))
                .apply(
                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .into(binding.ivCover)
        }

        // The index passed with this fragment is all that tells the listeners apart: 0 remove, 1
        // download, 2 share, 3 jump to bottom, 4 move, 5 keyword.
        binding.tvRemoveLibrary.setOnClickListener(BookInfoClickListener(this, 0))

        binding.tvDownload.setOnClickListener(BookInfoClickListener(this, 1))

        binding.tvShare.setOnClickListener(BookInfoClickListener(this, 2))

        binding.tvJumpToBottom.setOnClickListener(BookInfoClickListener(this, 3))

        binding.tvMoveToOtherCollection.text = getString(
            if (isOtherCollectionT) R.string.move_into_other_collection
            else R.string.move_into_collection
        )

        binding.tvMoveToOtherCollection.setOnClickListener(BookInfoClickListener(this, 4))

        binding.tvKeyword.setOnClickListener(BookInfoClickListener(this, 5))

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
