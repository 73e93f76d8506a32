/*
 * Hosts the discover screen: it inflates discover_frag, pads the container by the system-bar top
 * inset on newer Android versions, and attaches click handlers to the search, message and reward
 * views. In onViewCreated it builds the pager adapter and subscribes on the main thread to the
 * view model's badge, tab, channel and channels streams, each handled by a HomeStateHandler and
 * held in disposables. It then calls loadChannel once those subscriptions exist. onDestroyView
 * stores the pager's current item through the view model, and onResume may show a notification
 * tips dialog.
 */
package app.viewmodel

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.airbnb.lottie.LottieDrawable
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.main.NoticeTipsDialogFragment
import com.fentalix.app.ui.ranking.RankingAppBarListener
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.MainTypeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@SensorsDataIgnoreTrackAppViewScreen
class DiscoverFragment : BaseBindingFragment<MainTypeBinding>() {

    /**
     * Resolved on first access through MainFragmentSupplier with argument 3 and then cast, so a
     * result of any other type throws ClassCastException.
     */
    val viewModel: MainViewModel by lazy { MainFragmentSupplier(this, 3).invoke() as MainViewModel }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ChannelPagerAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MainTypeBinding {
        val binding = MainTypeBinding.bind(
            inflater.inflate(
                R.layout.discover_frag,
                container,
                false
            )
        )
        // Inset handling applies only from API 35 (VANILLA_ICE_CREAM) upward; on older versions
        // the container keeps the padding from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.findViewById<View>(R.id.container)?.also { containerView ->
                // 为容器留出状态栏高度
                ViewCompat.setOnApplyWindowInsetsListener(containerView) { _, insets ->
                    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Only the top padding is replaced with the inset, so repeated inset
                    // dispatches overwrite the value rather than adding to it.
                    containerView.setPadding(
                        containerView.paddingLeft,
                        systemBars.top,
                        containerView.paddingRight,
                        containerView.paddingBottom
                    )
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        }
        return binding
    }

    override fun onDestroyView() {
        //保存ab栏目position
        viewModel.recordCurrentPage(binding.typePager.currentItem)
        // The page is recorded before the base call, while binding still refers to this view.
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // No prompt on the day of first install, judged by comparing the install time with the
        // current time.
        if (com.facebook.appevents.DayTimeHelpers.isSameDay(
                com.facebook.appevents.internal.AppGlobalHelpers.firstInstallTime(requireContext()),
                System.currentTimeMillis()
            )
        ) return
        val lastNoticeTime = viewModel.getLastNoticeTime()
        // Rate limit: a last notice at time T suppresses the check until the current time passes T
        // + 86,400,000 ms.
        if (lastNoticeTime + TimeUnit.DAYS.toMillis(1) >= System.currentTimeMillis()) return
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        // The dialog appears only when notifications are turned off. It is shown on
        // childFragmentManager under the tag NoticeTipsDialog.
        if (!enabled) NoticeTipsDialogFragment().show(
            childFragmentManager,
            "NoticeTipsDialog"
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The tab strip starts hidden.
        binding.typeTab.visibility = View.GONE
        binding.messageAnim.apply {
            setAnimation("lottie_home_message.json")
            repeatCount = LottieDrawable.INFINITE
        }
        binding.rewardAnim.apply {
            imageAssetsFolder = "lottie/"
            setAnimation("lottie_home_rewards.json")
            repeatCount = LottieDrawable.INFINITE
        }
        // Built on childFragmentManager and this fragment's lifecycle, so the page fragments are
        // children of this fragment.
        pagerAdapter = ChannelPagerAdapter(
            childFragmentManager,
            lifecycle
        )
        // Each view gets its own HomeClickListener, differing only by the index 0 to 3.
        binding.mainSearchImage.setOnClickListener(HomeClickListener(this, 0))
        binding.searchBackground.setOnClickListener(HomeClickListener(this, 1))
        binding.messageAnim.setOnClickListener(HomeClickListener(this, 2))
        binding.rewardAnim.setOnClickListener(HomeClickListener(this, 3))

        //监听刷新事件
        disposables.add(
            viewModel.badgeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HomeStateHandler(this, 1))
                .subscribe()
        )
        // 监听滑动
        disposables.add(
            viewModel.tabObservable
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HomeStateHandler(this, 2))
                .subscribe()
        )
        // 监听整体状态
        disposables.add(
            viewModel.channelSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HomeStateHandler(this, 3))
                .subscribe()
        )

        //监听滚动，拉动tab遮盖住上层。
        binding.appBar.addOnOffsetChangedListener(RankingAppBarListener(this, 1))
        //监听channel变化
        disposables.add(
            viewModel.channelsSubject.hide()
                .throttleFirst(1000L, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HomeStateHandler(this, 0))
                .subscribe()
        )
        // Runs after every subscription above has been added, so all handlers are in place before
        // loading begins.
        viewModel.loadChannel()
    }

}
