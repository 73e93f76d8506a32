/*
 * A gift-sending panel for one book. It shows eight fixed gift items in a four-column grid, tracks
 * the selected item and the user's balance, and drives one commit button whose label and action
 * depend on both. Index 0 is the free gift, earned by watching an ad from the ad delegate. Other
 * items are sent through the shared RewardViewModel when the balance covers their price; otherwise
 * the payment screen opens. Ad config loading, the userInfo stream and the rewardState stream each
 * update the button, and every subscription goes into the fragment's disposables.
 */
package com.fentalix.app.ui.gift.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import binding.FragmentRewardBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.gift.RewardListAdapter
import com.fentalix.app.ui.gift.RewardViewModel
import com.fentalix.app.ui.payment.PayActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import config.AdConfig
import group.deny.ad.admob.AdDelegates
import group.deny.ad.admob.AdListener
import group.deny.ad.admob.LoadingState
import group.deny.app.analytics.SensorsAnalytics
import kotlin.reflect.o_2
import app.model.RewardItem
import org.json.JSONObject
import resource.ResourceStatus
import scheduler.SchedulerProvider

@SensorsDataIgnoreTrackAppViewScreen
class RewardFragment(
    val bookId: Int,
    val source: String,
) : BaseBindingFragment<FragmentRewardBinding>(), AdListener {

    /**
     * Starts on index 1, the 50-coin item, and moves to index 0 only when the ad config for
     * reward_item_list arrives.
     */
    var selectedIndex = 1
    /**
     * Stays 0 until userInfo emits, so until then every priced item shows the get-coins label.
     */
    var balance = DEFAULT_VALUE

    val adapter: RewardListAdapter by lazy {
        RewardListAdapter()
    }

    /**
     * Scoped to the parent fragment, so this fragment must be nested, or requireParentFragment
     * throws. The view model is shared with anything else that uses the same owner.
     */
    val viewModel by lazy {
        ViewModelProvider(
            requireParentFragment(),
            com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory(bookId, 8)
        ).get(RewardViewModel::class.java)
    }

    val freeLabel by lazy {
        requireContext().getString(R.string.free)
    }

    val moneyLabel by lazy {
        requireContext().getString(R.string.account_center_header_coins)
    }

    /**
     * Index 0 is treated as the free ad item everywhere below. The other items compare their price
     * against balance.
     */
    val rewardItems by lazy {
        arrayListOf(
            RewardItem(id = 412, price = 0, icon = R.drawable.ic_send_gift0, animate = "", name = freeLabel),
            RewardItem(id = 161, price = 50, icon = R.drawable.ic_send_gift1, animate = "", name = moneyLabel),
            RewardItem(id = 162, price = 100, icon = R.drawable.ic_send_gift2, animate = "", name = moneyLabel),
            RewardItem(id = 163, price = 200, icon = R.drawable.ic_send_gift3, animate = "", name = moneyLabel),
            RewardItem(id = 164, price = 500, icon = R.drawable.ic_send_gift4, animate = "", name = moneyLabel),
            RewardItem(id = 413, price = 800, icon = R.drawable.ic_send_gift7, animate = "", name = moneyLabel),
            RewardItem(id = 165, price = 1000, icon = R.drawable.ic_send_gift5, animate = "", name = moneyLabel),
            RewardItem(id = 166, price = 2000, icon = R.drawable.ic_send_gift6, animate = "", name = moneyLabel),
        )
    }

    override fun onConfigsLoaded(configs: Map<String, AdConfig>) {
        // When the ad placement has a config, the free item is preselected and the button is
        // enabled with the watch-ad label.
        if (configs["reward_item_list"] != null) {
            selectedIndex = 0
            adapter.selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()
            binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
            binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
            binding.dialogRewardCommit.isEnabled = true
        }
    }

    val adsFragment by AdDelegates.adDelegateFragment({ arrayListOf("reward_item_list") }, this)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentRewardBinding =
        FragmentRewardBinding.bind(inflater.inflate(R.layout.gift_reward_layout, parent, false))

    /**
     * Ignores a rewardType of zero or less. Otherwise it commits with the name of the item
     * selected at that moment.
     */
    override fun onRewardSelected(page: String, rewardType: Int) {
        if (rewardType > 0) {
            viewModel.commitReward(rewardType, rewardItems[selectedIndex].name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first stops the items from doubling when the view is recreated while the lazily
        // created adapter survives.
        adapter.data.clear()
        adapter.selectedPosition = selectedIndex
        adapter.addData(rewardItems)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            selectedIndex = position

            // If the free item is picked while no ad is loaded, control falls through to the
            // balance check, and price 0 always passes it. With a balance of 120, the 100-coin
            // item shows the send label and the 200-coin item shows get-coins.
            if (selectedIndex == 0 && adsFragment.isAdLoaded("reward_item_list")) {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
                binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                binding.dialogRewardCommit.isEnabled = true
            } else if (balance >= rewardItems[position].price) {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
            } else {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
            }
        }
        // Click events of the commit button
        val inputObservable = o_2.f(binding.dialogRewardCommit)
        inputObservable.subscribe {
            // On the free path the button is greyed out and disabled even when no ad was shown.
            // Only onConfigsLoaded or reselecting item 0 with a loaded ad enables it again.
            if (selectedIndex == 0) {
                if (adsFragment.isAdLoaded("reward_item_list")) {
                    adsFragment.showAd("reward_item_list", null)
                }
                binding.dialogRewardCommit.isEnabled = false
                binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
            } else {
                // The button stays disabled after a send until rewardState emits.
                if (balance >= rewardItems[selectedIndex].price) {
                    viewModel.commitReward(rewardItems[selectedIndex].id, rewardItems[selectedIndex].name)
                    binding.dialogRewardCommit.isEnabled = false
                } else {
                    val intent = PayActivity.createIntent(requireContext(), source = "details")
                    startActivity(intent)
                }
            }
        }.let {
            disposables.add(it)
        }
        viewModel.rewardState.observeOn(SchedulerProvider.ui()).doOnNext {
            // Every emission, success or failure, re-enables the button for priced items.
            if (selectedIndex != 0) {
                binding.dialogRewardCommit.isEnabled = true
            }
            // Gifts sent from the reader's end page are not tracked here
            if (it.status is ResourceStatus.Success && source != "reader_end") {
                val bookId = bookId.toString()
                // The gift id comes from the first element of the data pair, or an empty string if
                // it is missing.
                val giftId = it.data?.first?.toString() ?: ""
                // The value is read from the selection current when the result arrives, not when
                // the gift was sent.
                val giftValue = rewardItems[selectedIndex].price
                val params = JSONObject().apply {
                    put("book_id", bookId)
                    put("gift_id", giftId)
                    put("source_page", source)
                    put("gift_value", giftValue)
                    put("gift_value", giftValue)
                }
                SensorsAnalytics.sensorsDataApi?.track("send_gift", params)
            }
        }.subscribe().let {
            disposables.add(it)
        }
        viewModel.userInfo.observeOn(SchedulerProvider.ui()).doOnNext {
            // The balance counts both currencies, for example 30 coin plus 90 premium gives 120.
            balance = it.coin + it.premium
            if (selectedIndex == 0) {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_watch_ad)
            } else if (balance >= rewardItems[selectedIndex].price) {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.send_gift_dia)
            } else {
                binding.dialogRewardCommit.text = requireContext().getString(R.string.get_coins_dia)
            }
        }.subscribe().let {
            disposables.add(it)
        }
        // The listener is registered only after the view's subscriptions are set up.
        adsFragment.setAdListener(this)
    }

    /**
     * The ad state callbacks are left empty; only config loading and rewards affect this panel.
     */
    override fun onAdStateChanged(loadingState: LoadingState) {
    }

    override fun onAdPageChanged(page: String) {
    }

    override fun onAdLoadingStarted(loadingState: LoadingState) {
    }

    override fun onAdLoadingFinished(loadingState: LoadingState) {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
