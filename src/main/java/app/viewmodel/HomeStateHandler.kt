package app.viewmodel

import android.view.View
import com.fentalix.app.R
import com.fentalix.app.ui.personalized.dialog.DialogTabAdapter
import kotlin.reflect.ErrorAndPagerHelpers
import app.model.DiscoverChannel
import app.model.UserBadge
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import util.DensityUtils
import app.binding.MainTypeBinding
import app.provider3.ServiceLocator

class HomeStateHandler(
    private val fragment: DiscoverFragment,
    private val behavior: Int
) : Function1<Any?, Unit>, io.reactivex.functions.Consumer<Any?> {

    override fun accept(value: Any?) = invoke(value)

    override fun invoke(value: Any?): Unit {
        when (behavior) {
            0 -> {
                // The value must be a non-null list; null throws here. The cast to a list of
                // DiscoverChannel is unchecked.
                val channels = value as List<*>?
                channels!!.let {
                    val channelList = it as MutableList<DiscoverChannel>
                    // Only the first channel with id "home" is renamed, in place, to the localized
                    // title; a list without it is left unchanged.
                    channelList.firstOrNull { channel -> channel.channelId == "home" }?.name =
                        fragment.getString(R.string.home_title_featured)
                    with(fragment.pagerAdapter) {
                        // Tabs and pager are rebuilt only when the list differs by equality from
                        // the adapter's current one, so equal emissions skip the setup.
                        if (this.channels != channelList) {
                            this.channels = channelList
                            notifyDataSetChanged()
                            val commonNavigator = CommonNavigator(fragment.requireContext())
                            commonNavigator.adapter = DialogTabAdapter(fragment, 2)
                            commonNavigator.leftPadding = DensityUtils.dpToPx(4).toInt()
                            commonNavigator.isAdjustMode = false
                            val binding = fragment.binding as MainTypeBinding
                            // With a single channel the tab strip is hidden and swiping is locked.
                            if (channelList.size == 1) {
                                binding.typeTab.visibility = View.GONE
                                binding.typePager.isUserInputEnabled = false
                            } else {
                                binding.typeTab.visibility = View.VISIBLE
                                binding.typePager.isUserInputEnabled = true
                            }
                            // The pager does not restore its own saved position; the view model's
                            // index is applied below instead.
                            binding.typePager.isSaveEnabled = false
                            binding.typeTab.navigator = commonNavigator
                            binding.typePager.offscreenPageLimit = 1
                            ErrorAndPagerHelpers.bindIndicatorToPager(binding.typePager, binding.typeTab)
                            binding.typePager.adapter = this
                            // Tabs and pager both start at the view model's stored index; false
                            // jumps there without a scroll animation.
                            binding.typeTab.onPageSelected(fragment.viewModel.homeTabPosition)
                            binding.typePager.setCurrentItem(
                                fragment.viewModel.homeTabPosition,
                                false
                            )
                            binding.typePager.registerOnPageChangeCallback(
                                androidx.viewpager2.widget.DiscoverPageCallback(fragment, 4)
                            )
                        }
                    }
                }
            }

            1 -> {
                val userBadge = value as UserBadge
                userBadge
                    .message
                    ?.apply {
                        val binding = fragment.binding as MainTypeBinding
                        val count = unreadNum
                        if (show == true) {
                            // Counts of 99 or more show as "99+", e.g. 150 gives "99+" and 42
                            // gives "42". unreadNum must be non-null whenever show is true.
                            binding.messageRedDot.text = "${if (count!! >= 99) "99+" else count}"
                            binding.messageRedDot.visibility = View.VISIBLE
                            // This check keeps an animation that is already running from
                            // restarting.
                            if (!binding.messageAnim.isAnimating) {
                                binding.messageAnim.playAnimation()
                            }
                        } else {
                            binding.messageRedDot.visibility = View.INVISIBLE
                            binding.messageAnim.cancelAnimation()
                            // Resetting progress leaves the animation on its first frame.
                            binding.messageAnim.progress = 0F
                        }
                    }
                userBadge
                    .taskDaily
                    ?.apply {
                        val user = ServiceLocator.getAccountInfo()
                        // Without account info the user counts as not checked in, so the reward
                        // animation plays.
                        val isToday = user?.checkIn ?: false
                        val binding = fragment.binding as MainTypeBinding
                        // The animation plays if the badge is shown or the user has not checked
                        // in; it stops only when both are false.
                        if (show == true || !isToday!!) {
                            if (!binding.rewardAnim.isAnimating) {
                                binding.rewardAnim.playAnimation()
                            }
                        } else {
                            binding.rewardAnim.cancelAnimation()
                            binding.rewardAnim.progress = 0F
                        }
                    }
            }

            2 -> {
                val expand = value as Int?
                if (expand != null && expand == 1) {
                    val binding = fragment.binding as MainTypeBinding
                    binding.appBar.setExpanded(true)
                }
            }

            else -> {
                val binding = fragment.binding as MainTypeBinding
                binding.appBar.setExpanded(false, true)
            }
        }
    }
}
