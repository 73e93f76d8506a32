/*
 * Shows a full-width bottom dialog with a pager of gift and reward pages for one book, and reports
 * the results of reward-pack, vote and gift-send requests back to the caller. The book id, gift
 * flag and source page travel in the fragment arguments built by newInstance and are read lazily.
 * onViewCreated wires the pager, the click handlers and three view-model result streams into one
 * CompositeDisposable, which onDestroyView clears. Success results that carry data go to the
 * registered OnSendGiftSuccessListener and close the dialog, while an error shows a toast and
 * leaves the dialog open.
 */
package com.fentalix.app.ui.gift

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import a3.MessageMapper

import com.fentalix.app.R
import com.fentalix.app.ui.gift.giftwall.GiftWallActivity

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import resource.ResourceStatus

import io.reactivex.disposables.CompositeDisposable

import app.binding.RewardDialogBinding2 as DialogGiftPackVoteBinding

import scheduler.SchedulerProvider

@SensorsDataIgnoreTrackAppViewScreen
class GiftsPackVoteFragmentDialog : DialogFragment() {
    /**
     * These values are read lazily, so they see the arguments set by newInstance. If the arguments
     * are missing, they fall back to 0, false and "".
     */
    private val mBookId by lazy { arguments?.getInt(KEY_BOOK_ID, 0) ?: 0 }
    private val showGiftNum by lazy { arguments?.getBoolean(KEY_BOOK_GIFT, false) ?: false }
    private val source by lazy { arguments?.getString(KEY_SOURCE_PAGE) ?: "" }
    /**
     * The listener is kept only in memory, not in the arguments. When it is null, successful
     * results still close the dialog but notify nobody.
     */
    private var sendGiftSuccessListener: OnSendGiftSuccessListener? = null
    /**
     * This holds every subscription made in onViewCreated, so a single clear in onDestroyView
     * stops them all.
     */
    private val disposables = CompositeDisposable()
    lateinit var mBinding: DialogGiftPackVoteBinding
    /**
     * The ViewModel is scoped to this fragment. Because it is lazy, the factory is first built
     * when onViewCreated touches it, after the arguments are readable.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory(mBookId, 8)
        )[RewardViewModel::class.java]
    }
    lateinit var giftAdapter: GiftPagerAdapter

    companion object Factory {
        private const val KEY_PAGE_POSITION: String = "page_position"
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_BOOK_GIFT = "book_gift"
        private const val KEY_SOURCE_PAGE = "source_page" //调用打赏弹窗的来源
        const val DEFAULT_POSITION = 0 //默认展示第一个打赏界面

        /**
         * Every value is packed into the arguments Bundle rather than into fields, so it survives
         * when the system recreates the fragment.
         */
        fun newInstance(
            bookId: Int, position: Int = DEFAULT_POSITION,
            source: String = "", isGift: Boolean = false
        ): GiftsPackVoteFragmentDialog {
            return GiftsPackVoteFragmentDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_BOOK_ID, bookId)
                    putBoolean(KEY_BOOK_GIFT, isGift)
                    putString(KEY_SOURCE_PAGE, source)
                    putInt(KEY_PAGE_POSITION, position)
                }
            }
        }

        /**
         * newInstance for callers that leave some arguments at their defaults; [defaults] is the
         * mask of those arguments (8: the page position), so the dialog opens on the first page.
         */
        fun newInstanceWithDefaults(
            bookId: Int, source: String, isGift: Boolean, defaults: Int
        ): GiftsPackVoteFragmentDialog = newInstance(bookId, DEFAULT_POSITION, source, isGift)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog with this style replaces the default dialog. Its window is sized in
        // onStart.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    fun setOnSendGiftSuccessListener(onSendGiftSuccessListener: OnSendGiftSuccessListener) {
        sendGiftSuccessListener = onSendGiftSuccessListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent, so the root gets no layout params from a
        // container. The window size set in onStart decides its extent instead.
        mBinding = DialogGiftPackVoteBinding.bind(
            layoutInflater.inflate(
                R.layout.dialog_gift_pack_vote,
                null,
                false
            )
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the composite usable. A recreated view can
        // then add new ones in onViewCreated, which dispose would refuse.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, so sizing happens here. It
        // fills the screen, sits at the bottom and has a transparent background so only the layout
        // draws.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化adapter
        giftAdapter = GiftPagerAdapter(childFragmentManager, lifecycle, mBookId, source)
        // One page on each side stays alive next to the visible one.
        mBinding.mainTypePager.offscreenPageLimit = 1
        mBinding.mainTypePager.adapter = giftAdapter
        // The pager does not save or restore its own view state, so a recreated view does not
        // return to the page it last showed.
        mBinding.mainTypePager.isSaveEnabled = false
        disposables.add(mBinding.dialogRewardClose.clickThrottle().doOnNext {
            dismiss()
        }.subscribe())
        //礼物记录
        disposables.add(
            mBinding.sendGiftInfo.clickThrottle()
                .subscribe {
                    // The book id is passed to GiftWallActivity as a String extra, and the dialog
                    // closes once the activity is started.
                    val context = requireContext()
                    val intent = Intent(context, GiftWallActivity::class.java)
                    intent.putExtra("book_id", mBookId.toString())
                    context.startActivity(intent)
                    dismiss()
                }
        )
        disposables.add(
            mBinding.frameLayout.clickThrottle()
                .subscribe {
                    // A click on frameLayout also closes the dialog.
                    dismiss()
                }
        )
        disposables.add(
            mViewModel.rewardPack.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    when (val status = result.status) {
                        is ResourceStatus.Success -> {
                            // Unlike the vote and gift streams, this one dismisses only when the
                            // result carries data. A success without data leaves the dialog open.
                            result.data?.let {
                                sendGiftSuccessListener?.onRewardPackSuccess(it)
                                dismiss()
                            }
                        }
                        is ResourceStatus.Error -> {
                            // Errors leave the dialog open so the user can try again. Any other
                            // status, such as loading, is ignored.
                            MessageMapper.showToast(
                                requireContext(),
                                MessageMapper.errorMessage(requireContext(), status.message, status.code)
                            )
                        }
                        else -> {}
                    }
                }.subscribe()
        )
        disposables.add(
            mViewModel.voteResult.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    when (val status = result.status) {
                        is ResourceStatus.Success -> {
                            result.data?.let {
                                // Only the count from the vote result goes to the listener.
                                sendGiftSuccessListener?.onVoteSuccess(it.count)
                            }
                            // The dialog closes on success even when data is null.
                            dismiss()
                        }
                        is ResourceStatus.Error -> {
                            MessageMapper.showToast(
                                requireContext(),
                                MessageMapper.errorMessage(requireContext(), status.message, status.code)
                            )
                        }
                        else -> {}
                    }
                }.subscribe()
        )
        disposables.add(
            mViewModel.sendGiftResult.hide().observeOn(SchedulerProvider.mainThread())
                .doOnNext { result ->
                    when (val status = result.status) {
                        is ResourceStatus.Success -> {
                            result.data?.let {
                                // The listener receives only the second element of the result
                                // pair.
                                sendGiftSuccessListener?.onSendGiftSuccess(it.second)
                            }
                            dismiss()
                        }
                        is ResourceStatus.Error -> {
                            MessageMapper.showToast(
                                requireContext(),
                                MessageMapper.errorMessage(requireContext(), status.message, status.code)
                            )
                        }
                        else -> {}
                    }
                }.subscribe()
        )

    }
}
