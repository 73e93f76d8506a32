/*
 * Shows the reward items passed in the arguments as a four-column grid and tracks which one is
 * picked. It drives the commit button through a RewardViewModel shared with the parent fragment.
 * Item taps update the selection, or for some all-VIP items only enable the button. A commit click
 * then asks a guest to sign in, hands a CommitVoteStrategy to the ReaderActivity video flow, or
 * plays it directly. Emissions from the view model's voteResult and rewardState streams disable
 * the button again, and a loaded "reward_item_list" ad config moves the selection to the first
 * item and re-enables it.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.util.SharedHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.gift.RewardListAdapter
import app.ads.AdConfig
import app.binding.RewardListBinding
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.LazyAdDelegate
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.PageAdListener
import app.model.RewardItem
import com.jakewharton.rxbinding3.view.clicks
import scheduler.AppSchedulers
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.gift.RewardViewModel
import com.fentalix.app.ui.reader.ReaderActivity

/**
 * source is only passed on to showSignInDialog, and type is compared with AuthStateHandler.UNKNOWN
 * to detect guests. When fromReader is true, the watch-video path is never taken, so every commit
 * plays the strategy directly.
 */
class GiftRewardFragment(
    internal val source: String,
    private val type: Int,
    private val fromReader: Boolean
) : BaseBindingFragment<RewardListBinding>(), PageAdListener {

    internal val rewardAdapter by lazy { RewardListAdapter() }

    private val bookId by lazy {
        // Falls back to PUSH_NOTIFICATION when there are no arguments or no such key, so bookId is
        // never null and rewardType then reads 0.
        arguments?.getString(VoteController.EXTRA_KEY_BOOK_ID) ?: PUSH_NOTIFICATION
    }

    private val chapterId by lazy {
        arguments?.getString(VoteController.EXTRA_KEY_CHAPTER_ID) ?: PUSH_NOTIFICATION
    }

    /**
     * selectedIndex is the index that commits act on; it starts at 1 and only becomes 0 in
     * onDataLoaded. selectedIndexTemp is the last tapped position, which the vote and state
     * handlers use for the button text even when a tap left selectedIndex unchanged.
     */
    internal var selectedIndex: Int = 1
    internal var selectedIndexTemp = 0


    /**
     * Built once from the GIFT_LIST_ARG list, or empty when that list is missing. Every index used
     * in this class reads from this list, so the selection must stay within its size.
     */
    internal val rewardItems by lazy {
        val bundle = arguments
        if (bundle == null) arrayListOf<RewardItem>()
        else bundle.getParcelableArrayList<RewardItem>(PageContentContainer.GIFT_LIST_ARG)
                ?: arrayListOf()
    }

    /**
     * Scoped to the parent fragment, so all children asking the same parent share one
     * RewardViewModel, and requireParentFragment throws if this fragment is not nested. The
     * factory, given rewardType (a book id of "1024" gives 1024), is used only when the parent has
     * no instance yet.
     */
    internal val reader by lazy { ViewModelProvider(requireParentFragment(), BookDetailViewModelFactory(rewardType, 8))[RewardViewModel::class.java] }

    /**
     * Requests the same "reward_item_list" key that onDataLoaded looks up.
     */
    internal val adDelegate = LazyAdDelegate(this, { arrayListOf("reward_item_list") }, 1)



    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RewardListBinding {
        return RewardListBinding.bind(inflater.inflate(R.layout.gift_reward_layout, container, false))
    }

    /**
     * Only a positive i commits, together with the desc of the item at selectedIndex; page is
     * ignored.
     */
    override fun onPageChanged(i: Int, page: String) {
        if(i > 0) {
            reader.commitReward(i, rewardItems[selectedIndex].desc)
        }
    }

    override fun onPageSelected(page: String) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter outlives the view, so clearing it keeps a second onViewCreated from adding
        // the items twice.
        rewardAdapter.data.clear()
        rewardAdapter.selectedPosition = selectedIndex
        rewardAdapter.addData(rewardItems)
        binding.dialogRewardRv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.dialogRewardRv.adapter = rewardAdapter
        // For the all-VIP reader, the selection only moves to items with vipType 0, gemType 0 or a
        // non-zero buyUseGem. Any other item leaves selectedIndex as it was, but enables the
        // button and styles it from the tapped position.
        rewardAdapter.setOnItemChildClickListener { _, _, position ->
            selectedIndexTemp = position
            // 全vip全部逻辑
            if (bookId == ALL_VIP_READER) {
                when {
                    rewardItems[selectedIndexTemp].vipType == 0
                        || rewardItems[selectedIndexTemp].gemType == 0
                        || rewardItems[selectedIndexTemp].buyUseGem != 0 -> {
                        selectedIndex = selectedIndexTemp
                        rewardAdapter.selectedPosition = selectedIndex
                    }
                    else -> {
                        binding.dialogRewardCommit.isEnabled = true
                        // The watch-video background is used only when the item has a video and
                        // the page was not opened from the reader.
                        binding.dialogRewardCommit.background = if (rewardItems[position].hasVideoShow() && !fromReader)
                            ContextCompat.getDrawable(requireContext(), R.drawable.dia_send_gift_commit_watch_bg)
                        else
                            ContextCompat.getDrawable(requireContext(), R.drawable.dia_send_gift_commit_bg)
                    }
                }
            } else {
                // 非全vip逻辑
                selectedIndex = selectedIndexTemp
                rewardAdapter.selectedPosition = selectedIndex
                val selectedItem = rewardItems[selectedIndex]
                binding.dialogRewardCommit.background = if (selectedItem.hasVideoShow() && !fromReader)
                    ContextCompat.getDrawable(requireContext(), R.drawable.dia_send_gift_commit_watch_bg)
                else
                    ContextCompat.getDrawable(requireContext(), R.drawable.dia_send_gift_commit_bg)
            }
        }

        // Reads the item at selectedIndex when the click happens. Only guests in the all-VIP
        // reader take the first branch; every other case takes the normal branch.
        val oldClick =
                binding.dialogRewardCommit.clicks()
                    .subscribe {
                        val rewardItem = rewardItems[selectedIndex]
                        // 游客进来全vip逻辑
                        if (type == AuthStateHandler.UNKNOWN && bookId == ALL_VIP_READER) {
                            // An item with no video and gemType 0 only prompts a guest to sign in:
                            // index 1 calls showSignInDialog without the flag, 2 and 3 pass true,
                            // and any other index does nothing.
                            if (!rewardItem.hasVideoShow() && rewardItem.gemType == 0) {
                                when (selectedIndex) {
                                    1 -> showSignInDialog(bookId, chapterId, source)
                                    2 -> showSignInDialog(bookId, chapterId, source, true)
                                    3 -> showSignInDialog(bookId, chapterId, source, true)
                                }
                            } else {
                                if (rewardItem.hasVideoShow() && !fromReader) {
                                    // The video path needs a ReaderActivity host; under any other
                                    // activity, nothing is sent, but the button is still reset
                                    // below.
                                    if (requireActivity() is ReaderActivity) (requireActivity() as ReaderActivity).performWatchVideo(
                                        CommitVoteStrategy(
                                            rewardItems,
                                            selectedIndex
                                        )
                                    )
                                } else {
                                    CommitVoteStrategy(
                                        rewardItems,
                                        selectedIndex
                                    ).play(requireActivity())
                                }
                                binding.dialogRewardCommit.text =
                                    rewardItems[selectedIndex].getOldRewardsText(
                                        requireContext()
                                    )
                                binding.dialogRewardCommit.background =
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.dia_send_gift_commit_bg
                                    )
                                binding.dialogRewardCommit.isEnabled = true
                            }
                        } else {
                            // 非以上2种逻辑，正常点击
                            if (rewardItem.hasVideoShow() && !fromReader) {
                                if (requireActivity() is ReaderActivity) (requireActivity() as ReaderActivity).performWatchVideo(
                                    CommitVoteStrategy(
                                        rewardItems,
                                        selectedIndex
                                    )
                                )
                            } else {
                                CommitVoteStrategy(
                                    rewardItems,
                                    selectedIndex
                                ).play(requireActivity())
                            }
                            binding.dialogRewardCommit.text =
                                rewardItems[selectedIndex].getOldRewardsText(
                                    requireContext()
                                )
                            binding.dialogRewardCommit.background =
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.dia_send_gift_commit_bg
                                )
                            binding.dialogRewardCommit.isEnabled = true
                        }
                    }

        addDisposables(oldClick)

        val voteSubject = reader.voteResult
        // Runs on the main thread because it changes views. The button gets the watch background
        // and the last tapped item's text and is disabled, then a ReaderActivity host refreshes
        // its user info.
        SharedHelpers.asObservable(voteSubject, voteSubject).observeOn(AppSchedulers.mainThread()).doOnNext {
            binding.dialogRewardCommit.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dia_send_gift_commit_watch_bg
                )
            binding.dialogRewardCommit.text =
                rewardItems[selectedIndexTemp].getOldRewardsText(
                    requireContext()
                )
            binding.dialogRewardCommit.isEnabled = false
            if (requireActivity() is ReaderActivity) (requireActivity() as ReaderActivity).updateUserInfo()
        }.subscribe().apply {
            addDisposables(this)
        }


        val stateSubject = reader.rewardState
        // Applies the same button reset as for votes, but without the user-info refresh.
        SharedHelpers.asObservable(stateSubject, stateSubject).observeOn(AppSchedulers.mainThread()).doOnNext {
            binding.dialogRewardCommit.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dia_send_gift_commit_watch_bg
                )
            binding.dialogRewardCommit.text =
                rewardItems[selectedIndexTemp].getOldRewardsText(
                    requireContext()
                )
            binding.dialogRewardCommit.isEnabled = false
        }.subscribe().apply {
            addDisposables(this)
        }

        // Attached last, after the adapter and button are set up, because onDataLoaded writes to
        // both.
        adDelegate.value.addListener(this)
    }

    override fun onDataLoaded(config: Map<String, AdConfig>) {
        // Any config under this key, whatever it contains, selects the first item and turns the
        // button into an enabled watch-ad button; a missing key changes nothing.
        val rewardItemList = config["reward_item_list"] as AdConfig?
        if (rewardItemList != null) {
            selectedIndex = 0
            rewardAdapter.selectedPosition = selectedIndex
            rewardAdapter.notifyDataSetChanged()
            binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
            binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
            binding.dialogRewardCommit.isEnabled = true
        }
    }

    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {

    }

    /** The book the gifts go to, as a number; 0 for the all-VIP reader or a missing id. */
    internal val rewardType: Int
        get() = bookId.toIntOrNull() ?: 0

    companion object {
        /** The book id when the page is opened with none, from a push notification. */
        const val PUSH_NOTIFICATION = "push_notification"

        /** The book id of the all-VIP reader, which sends gifts to no single book. */
        const val ALL_VIP_READER = "all_vip_reader"
    }
}
