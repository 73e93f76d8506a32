/*
 * Runs the home discover screen: a collapsible app bar with search, logo, message and reward
 * buttons above a ViewPager2 of channel pages with a tab strip. After the view is created, it
 * subscribes to streams from the activity-scoped MainViewModel for badge state, scroll-to-top,
 * debug clicks and the channel list, and to a fragment-scoped PopupActViewModel for a one-time
 * promotional dialog. The channel list stream rebuilds the pager and tabs only when the list
 * changes, and restores the selected page from MainViewModel.getPage(). The selected page is
 * passed to clearPage on every selection and again when the view is destroyed. On resume it may
 * show a dialog asking the user to enable notifications.
 */
package com.fentalix.app.ui.discover

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.main.NoticeTipsDialog
import com.fentalix.app.ui.message.NotificationActivity
import com.fentalix.app.ui.reward.RewardsActivity
import com.fentalix.app.ui.search.SearchActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import databinding.FragmentDiscoverBinding
import util.DensityUtils
import group.deny.app.analytics.Analytics
import group.deny.app.util.KeyboardUtils
import group.deny.fentalix.injection.RepositoryProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import pager.IndicatorPageChangeCallback
import a3.MessageMapper

@SensorsDataIgnoreTrackAppViewScreen
class DiscoverFragment : BaseBindingFragment<FragmentDiscoverBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val titles by lazy { resources.getStringArray(R.array.main_page_titles) }

    /**
     * Scoped to the activity, so this fragment shares the same MainViewModel instance with other
     * screens of that activity.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        ).get(MainViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so the popup state is discarded along with the fragment.
     */
    private val actViewModel by lazy {
        ViewModelProvider(this, PopupActViewModel.Factory()).get(
            PopupActViewModel::class.java
        )
    }

    /**
     * Assigned in onViewCreated before any subscription or ChannelAdapter reads it.
     */
    private lateinit var featureAdapter: FeatureAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiscoverBinding {
        // Inflated with attachToRoot false; the container is only used for layout params.
        return FragmentDiscoverBinding.bind(
            inflater.inflate(
                R.layout.discover_frag,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), so the current pager position is handed to clearPage
        // while mBinding is still read here.
        mainViewModel.clearPage(mBinding.mainTypePager.currentItem)
        super.onDestroyView()
        // Disposes the popup subscription directly as well, even though it is also held in
        // disposables.
        popupActObserver?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // The notification prompt is never considered on the day of install, as judged by
        // MessageMapper.isSameDay.
        if (!MessageMapper.isSameDay(KeyboardUtils.getInstallTime(requireContext()), System.currentTimeMillis())) {
            val lastOnResume = mainViewModel.hsp.getLastUpdateNoticeTime()
            val currentTime = System.currentTimeMillis()
            // Needs more than one full day since the stored notice time and notifications turned
            // off; with a stored time of 0 the time check always passes.
            if (TimeUnit.DAYS.toMillis(1) + lastOnResume < currentTime
                && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            ) {
                NoticeTipsDialog().show(childFragmentManager, "NoticeTipsDialog")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both Lottie views loop forever once started, but they only start when the badge stream
        // below asks them to.
        mBinding.messageBadge.setAnimation("lottie_home_message.json")
        mBinding.messageBadge.repeatCount = LottieDrawable.INFINITE
        mBinding.readingReward.setImageAssetsFolder("lottie/")
        mBinding.readingReward.setAnimation("lottie_home_rewards.json")
        mBinding.readingReward.repeatCount = LottieDrawable.INFINITE
        featureAdapter = FeatureAdapter(childFragmentManager, lifecycle)

        // Search opens regardless of login, while the message and reward buttons are gated by
        // ensureLogin.
        mBinding.imgMainSearch.setOnClickListener {
            SearchActivity.start(requireContext())
        }
        mBinding.imgMainLogo.setOnClickListener {
            mBinding.appBarLayout.setExpanded(true)
        }
        mBinding.messageBadge.setOnClickListener {
            ensureLogin(source = "home") {
                NotificationActivity.start(requireContext(), 2)
                Analytics.mFbLogger.a(
                    bundleOf("position" to "featured"),
                    "featured_notification_click"
                )
                Analytics.mAnalytics.featuredNotificationClick()
            }
        }
        mBinding.readingReward.setOnClickListener {
            ensureLogin(source = "home") {
                RewardsActivity.start(requireContext())
            }
        }
        disposables.add(
            mainViewModel
                .getMessageBadgeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A null message part leaves the badge in whatever state the previous emission
                    // set.
                    it.message?.also { data ->
                        when {
                            data.isShow -> {
                                // Counts of 99 or more are capped in the text, so 99 and 250 both
                                // show "99+" while 98 shows "98".
                                if (data.num >= 99) {
                                    mBinding.imgMainMessageRedDot.text = "99+"
                                } else {
                                    mBinding.imgMainMessageRedDot.text = data.num.toString()
                                }
                                mBinding.imgMainMessageRedDot.visibility = View.VISIBLE
                                // The isAnimating check stops repeated emissions from restarting
                                // the loop from the first frame.
                                if (!mBinding.messageBadge.isAnimating) {
                                    mBinding.messageBadge.playAnimation()
                                }
                            }
                            else -> {
                                mBinding.imgMainMessageRedDot.visibility = View.INVISIBLE
                                mBinding.messageBadge.cancelAnimation()
                                // Resetting progress to 0 leaves the badge on its first frame
                                // instead of wherever the animation stopped.
                                mBinding.messageBadge.setProgress(0F)
                            }
                        }
                    }
                    it.reward?.also { model ->
                        val user = RepositoryProvider.provideServerApi()
                        when {
                            // The reward animation also plays when there is no user or isFromNew
                            // is not true, so it only stops when isShow is false and the user has
                            // isFromNew set to true.
                            model.isShow || user?.isFromNew != true -> {
                                if (!mBinding.readingReward.isAnimating) {
                                    mBinding.readingReward.playAnimation()
                                }
                            }
                            else -> {
                                mBinding.readingReward.cancelAnimation()
                                mBinding.readingReward.setProgress(0F)
                            }
                        }
                    }
                }
                .subscribe()
        )

        disposables.add(
            mainViewModel
                .getScrollToTop()
                .h(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Only the value 1 expands the app bar; other values are ignored.
                    if (it == 1) {
                        mBinding.appBarLayout.setExpanded(true)
                    }
                }
                .subscribe()
        )

        // Shows the popup act once, then stops listening
        val popupDisposable = actViewModel
            .resultEmitter
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                popupActObserver?.dispose()
                // This subscription has already been disposed above, so a result that arrives
                // while the fragment is not resumed is dropped and no later result will be shown.
                if (isResumed) {
                    val dialog = PopupActDialog()
                    Analytics.mFbLogger.a(
                        bundleOf("position" to "main", "event_id" to result.actId.toString()),
                        "event_dialog_show"
                    )
                    dialog.resultData = result
                    dialog.show(parentFragmentManager, "popup_act")
                    // showTime is stored in seconds, so a clock reading of 5000 ms is saved as 5.
                    actViewModel.insertActData(result.copy(showTime = System.currentTimeMillis() / 1000))
                }
            }
            .subscribe()
        // Kept in a separate field so the doOnNext block and onDestroyView can dispose this one
        // subscription without clearing the others.
        popupActObserver = popupDisposable
        disposables.add(popupDisposable)

        disposables.add(
            mainViewModel
                .getAppDebugClick()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Collapses the app bar with animation, the opposite of the logo tap.
                    mBinding.appBarLayout.setExpanded(false, true)
                }
                .subscribe()
        )

        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(view: AppBarLayout?, offset: Int) {
                // The offset is 0 only when the bar is fully expanded; any negative offset while
                // it collapses publishes false.
                mainViewModel.AppBarIsExpanded.value = (offset == 0)
            }
        })

        disposables.add(
            mainViewModel.getFeaturedTabItems()
                .h(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { data ->
                    val item = data.firstOrNull { it.channel == "home" }
                    // The home channel's title is overwritten in the emitted list before
                    // comparing, so the comparison sees the localized title.
                    item?.title = getString(R.string.home_title_featured)
                    // The pager, tabs and callbacks are rebuilt only when the channel list
                    // differs, so an identical re-emission leaves the current page untouched.
                    if (featureAdapter.channels != data) {
                        featureAdapter.channels = data
                        featureAdapter.notifyDataSetChanged()
                        val commonNavigatorsNavigator = CommonNavigator(requireContext()).apply {
                            adapter = ChannelAdapter()
                            leftPadding = ConversionHelpers.dpToPx(4)
                            isAdjustMode = false
                        }
                        // With saving disabled, the pager does not restore its own position; the
                        // page comes from mainViewModel.getPage() below.
                        mBinding.mainTypePager.isSaveEnabled = false
                        mBinding.mainTypeTab.navigator = commonNavigatorsNavigator
                        mBinding.mainTypePager.offscreenPageLimit = 1
                        // Previous callbacks are unregistered before new ones are added, so
                        // rebuilding the tabs several times does not stack duplicate listeners.
                        indicatorCallback?.let { mBinding.mainTypePager.unregisterOnPageChangeCallback(it) }
                        pageSaveCallback?.let { mBinding.mainTypePager.unregisterOnPageChangeCallback(it) }
                        val indicator = IndicatorPageChangeCallback(mBinding.mainTypeTab)
                        indicatorCallback = indicator
                        mBinding.mainTypePager.registerOnPageChangeCallback(indicator)
                        mBinding.mainTypePager.adapter = featureAdapter
                        // The tab strip is told the page explicitly, because the jump below only
                        // reaches the indicator callback when the position actually changes.
                        mBinding.mainTypeTab.onPageSelected(mainViewModel.getPage())
                        mBinding.mainTypePager.setCurrentItem(mainViewModel.getPage(), false)
                        // This callback is registered only after the jump to the restored page, so
                        // that jump is not reported to clearPage; later selections are.
                        val pageSave = object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                mainViewModel.clearPage(position)
                            }
                        }
                        pageSaveCallback = pageSave
                        mBinding.mainTypePager.registerOnPageChangeCallback(pageSave)
                    }
                }
                .subscribe()
        )

        // The popup type is decided once per view creation from the user state at that moment.
        val user = RepositoryProvider.provideServerApi()
        // 1 for fresh users, 2 for other signed-in users, 0 for other guests
        val popupType = when {
            null != user -> {
                // regTime is multiplied by a Long to get milliseconds without Int overflow; a
                // regTime of 1000 becomes 1000000, the same unit as the install time checked for
                // guests.
                if (MessageMapper.isFreshMan(user.regTime * 1000L)) {
                    1
                } else {
                    2
                }
            }
            MessageMapper.isFreshMan(KeyboardUtils.getInstallTime(requireContext())) -> {
                1
            }
            else -> {
                0
            }
        }
        // Runs after all subscriptions above are in place, so results from these loads reach the
        // observers already set up.
        actViewModel.addActsObserver(popupType)
        mainViewModel.loadFeaturedTabs()
    }

    private var popupActObserver: Disposable? = null

    /**
     * Both callbacks are remembered so the next channel rebuild can unregister them.
     */
    private var indicatorCallback: ViewPager2.OnPageChangeCallback? = null

    private var pageSaveCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Reads featureAdapter.channels each time it is asked, so the count and titles follow whatever
     * list was last assigned before the navigator was created.
     */
    private inner class ChannelAdapter : CommonNavigatorAdapter() {

        override fun getCount() = featureAdapter.channels.size

        /**
         * Titles fade between the grey normal color and the dark selected color as the pager
         * scrolls; a tap scrolls to that page with animation.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return ColorTransitionPagerTitleView(context).apply {
                text = featureAdapter.channels[index].title
                textSize = 15f
                normalColor = Color.parseColor("#999999")
                selectedColor = Color.parseColor("#222222")
                setOnClickListener {
                    mBinding.mainTypePager.setCurrentItem(index, true)
                }
            }
        }

        /**
         * Draws a rounded 14dp by 3dp line of fixed width under the selected title, speeding up at
         * the start of a move and slowing at the end.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context)
                .apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = ConversionHelpers.dpToPx(3).toFloat()
                    roundRadius = DensityUtils.dpToPx(1.5f)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2F)
                    setColors(
                        ContextCompat.getColor(context, R.color.featured_indicator)
                    )
                    lineWidth = ConversionHelpers.dpToPx(14).toFloat()
                }
        }
    }
}
