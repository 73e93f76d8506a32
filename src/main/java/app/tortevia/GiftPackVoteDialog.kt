/*
 * Shows a bottom dialog whose pages in a ViewPager come from GiftPackAdapter for one book. Its
 * values are built lazily by GiftPackVoteInitializer with ids 0 to 4. In onViewCreated, three view
 * click streams and the RewardViewModel's rewardPack, voteResult and sendGiftResult streams are
 * routed to GiftPackVoteEvents handlers. The three view model streams are observed on
 * AppSchedulers.main(). Every subscription goes into disposables, which onDestroyView clears.
 */
package app.tortevia

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.room.util.SharedHelpers
import app.binding.RewardDialogBinding2
import com.fentalix.app.R
import com.fentalix.app.ui.gift.RewardViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.fentalix.app.FunctionConsumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import com.jakewharton.rxbinding2.view.RxView as ViewClicks
import scheduler.AppSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class GiftPackVoteDialog : DialogFragment() {
    lateinit var mBinding: RewardDialogBinding2
    lateinit var giftAdapter: GiftPackAdapter
    var dialogListener: ChapterListener? = null
    /**
     * The composite is cleared rather than disposed, so it can accept new subscriptions if the
     * view is created again.
     */
    val disposables = CompositeDisposable()
    private val giftPackId by lazy(GiftPackVoteInitializer(this, 1))

    init {
        // This lazy value is created but never read.
        lazy(GiftPackVoteInitializer(this, 2))
    }

    private val sourceTitle by lazy(GiftPackVoteInitializer(this, 3))
    private val isVoted by lazy(GiftPackVoteInitializer(this, 4))
    private val voteViewModel by lazy(GiftPackVoteInitializer(this, 0))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = RewardDialogBinding2.bind(layoutInflater.inflate(
            R.layout.dialog_gift_pack_vote, null, false)
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        // Clearing here stops the click and result handlers before the view they touch is torn
        // down.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window fills the screen, sits at the bottom and has a transparent background, so
            // only the layout's own content is drawn.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy values are cast to Int, String and Boolean here; a value of any other type
        // throws ClassCastException.
        giftAdapter = GiftPackAdapter(
            childFragmentManager,
            lifecycle,
            (giftPackId as Number).toInt(),
            sourceTitle as String,
            isVoted as Boolean
        )
        mBinding.mainTypePager.apply {
            offscreenPageLimit = 1
            adapter = giftAdapter
            // With saving disabled, the pager does not restore its own saved state and shows what
            // the new adapter supplies.
            isSaveEnabled = false
        }
        val emptyConsumer = Functions.emptyConsumer<Any>()
        val emptyAction = Functions.EMPTY_ACTION
        // The close clicks are handled in doOnNext, and subscribe() is given no error handler, so
        // a stream error goes to RxJava's global error handler.
        disposables.add(
            ViewClicks.clicks(mBinding.dialogRewardClose).doOnNext(FunctionConsumer(GiftPackVoteEvents(this, 1), 7)).subscribe()
        )
        val onErrorMissing = Functions.ON_ERROR_MISSING
        // ON_ERROR_MISSING behaves the same as the bare subscribe() above, and the empty action
        // ignores completion.
        disposables.add(
            ViewClicks.clicks(mBinding.sendGiftInfo).subscribe(
                FunctionConsumer(GiftPackVoteEvents(this, 2), 8),
                onErrorMissing,
                emptyAction
            )
        )
        disposables.add(
            ViewClicks.clicks(mBinding.frameLayout).subscribe(
                FunctionConsumer(GiftPackVoteEvents(this, 3), 9),
                onErrorMissing,
                emptyAction
            )
        )
        // Each view model stream is moved onto AppSchedulers.main() before its GiftPackVoteEvents
        // handler runs in doOnNext.
        val firstSubject = (voteViewModel as RewardViewModel).rewardPack
        disposables.add(
            SharedHelpers.hideObservable(firstSubject, firstSubject).observeOn(AppSchedulers.main()).doOnNext(FunctionConsumer(GiftPackVoteEvents(this, 0), 10)).subscribe()
        )
        val secondSubject = (voteViewModel as RewardViewModel).voteResult
        disposables.add(
            SharedHelpers.hideObservable(secondSubject, secondSubject).observeOn(AppSchedulers.main()).doOnNext(FunctionConsumer(GiftPackVoteEvents(this, 4), 11)).subscribe()
        )
        val thirdSubject = (voteViewModel as RewardViewModel).sendGiftResult
        disposables.add(
            SharedHelpers.asObservable(thirdSubject, thirdSubject).observeOn(AppSchedulers.main()).doOnNext(FunctionConsumer(GiftPackVoteEvents(this, 5), 12)).subscribe()
        )
    }

    companion object {
        internal const val KEY_BOOK_ID = "book_id"
        internal const val KEY_PAGE_POSITION = "page_position"
        internal const val KEY_SOURCE_PAGE = "source_page"
        internal const val KEY_IS_VOTED = "is_voted"

        /**
         * The dialog for [bookId], opened from [source]. [defaults] is the mask of the arguments
         * the caller left at their defaults (2: the page position, the first page; 8: the vote
         * flag, false); a vote flag not left at its default is set.
         */
        @JvmStatic
        fun create(bookId: Int, defaults: Int, source: String): GiftPackVoteDialog {
            return GiftPackVoteDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_BOOK_ID, bookId)
                    // The page position is always 0, whatever the mask says.
                    putInt(KEY_PAGE_POSITION, 0)
                    putString(KEY_SOURCE_PAGE, source)
                    // Worked example: defaults 8 gives 8 and 8 = 8, which is not 0, so the flag is
                    // false; defaults 2 gives 2 and 8 = 0, so the flag is true.
                    putBoolean(KEY_IS_VOTED, defaults and 8 == 0)
                }
            }
        }
    }
}
