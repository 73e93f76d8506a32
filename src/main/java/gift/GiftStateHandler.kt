/*
 * Reacts to three kinds of events for a GiftRewardFragment, picked by dispatchTarget: a User
 * update, a tap on the commit button, and the ComponentResource result of a send. The User branch
 * stores the balance in selectedIndexTemp. The commit branch compares that balance with the
 * selected item's value to choose between sending the gift and opening the pay screen, or shows an
 * ad when the ad entry is selected. The result branch re-enables the button and records a
 * send_gift analytics event on success.
 */
package gift

import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import app.data.ModuleAdapter
import app.model.User
import org.json.JSONObject
import app.resource.ComponentResource
import resource.SuccessState

class GiftStateHandler(val owner: GiftRewardFragment, val dispatchTarget: Int) :
    Function1<Any?, Any?> {
    override fun invoke(t: Any?) {
        when (dispatchTarget) {
            0 -> {
                t as User
                // Balance is coin plus premium; with coin 30 and premium 80 it is 110, enough for
                // an item worth 100 but not one worth 200.
                owner.selectedIndexTemp = t.coin + t.premium

                // Only the label is refreshed here; the button's enabled state and background keep
                // their current values.
                if (owner.selectedIndex == 0) {
                    owner.binding.dialogRewardCommit.text = owner.requireContext().getString(R.string.send_gift_watch_ad)
                } else {
                    if (owner.selectedIndexTemp >= owner.rewardItems[owner.selectedIndex].value) {
                        owner.binding.dialogRewardCommit.text = owner.requireContext().getString(R.string.send_gift_dia)
                    } else {
                        owner.binding.dialogRewardCommit.text = owner.requireContext().getString(R.string.get_coins_dia)
                    }
                }
            }

            1 -> {
                // The cast requires the event to be Unit, so any other value throws before the
                // button is touched.
                t as Unit
                val adDelegate = owner.adDelegate
                if (owner.selectedIndex == 0) {
                    if (adDelegate.value.hasReadyAds("reward_item_list")) {
                        adDelegate.value.showAd("reward_item_list", null)
                    }
                    // The ad path disables and greys the button whether or not an ad was ready to
                    // show, and the result branch below re-enables only non-ad selections.
                    owner.binding.dialogRewardCommit.isEnabled = false
                    owner.binding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg_gray)
                } else {
                    if (owner.selectedIndexTemp >= owner.rewardItems[owner.selectedIndex].value) {
                        owner.reader.commitReward(
                            owner.rewardItems[owner.selectedIndex].prize_id,
                            owner.rewardItems[owner.selectedIndex].desc
                        )
                        // The button stays disabled until the result branch re-enables it, so
                        // further taps do nothing while the send is pending.
                        owner.binding.dialogRewardCommit.isEnabled = false
                    } else {
                        //start pay activity
                        val context = owner.requireContext()
                        // owner.source is passed as the pay screen's sourcePage, while the source
                        // argument itself is null.
                        owner.startActivity(
                            ModuleAdapter.createPayIntent(
                                context = context,
                                source = null,
                                sourcePage = owner.source
                            )
                        )
                    }
                }
            }

            else -> {
                val state = t as ComponentResource<*>
                val selectedIndex = owner.selectedIndex
                val source = owner.source
                // The ad entry at index 0 is left disabled here.
                if (selectedIndex != 0) {
                    owner.binding.dialogRewardCommit.isEnabled = true
                }
                // Tracking is skipped for failed states and for sends whose source is reader_end.
                if (state.state is SuccessState && source != "reader_end") {
                    val bookId = owner.rewardType.toString()
                    // gift_id is the first value of the result Pair, converted to an int string,
                    // so 7.0 becomes "7"; null data gives an empty string.
                    val giftId = (state.data as Pair<*, *>?)?.let { (it.first as Number).toInt().toString() } ?: ""
                    // giftValue comes from the selection at the time the result arrives, not at
                    // the time the send was made.
                    val giftValue = owner.rewardItems[owner.selectedIndex].value
                    val properties = JSONObject()
                    properties.put("book_id", bookId)
                    properties.put("gift_id", giftId)
                    properties.put("source_page", source)
                    properties.put("gift_value", giftValue)
                    properties.put("gift_value", giftValue)
                    // When sensorsDataApi is null, nothing is tracked.
                    SensorsAnalytics.sensorsDataApi?.track("send_gift", properties)
                }
            }
        }
    }
}
