package com.fentalix.app.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.commit
import android.text.SpannableString
import androidx.room.util.SharedHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.history.HistoryDispatcher
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.MainHomeBinding
import app.dispatch3.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import navmenu.ItemClickCallback
import navmenu.LottieParams
import navmenu.TextStyle
import com.fentalix.app.widgets.bottomnavigation.MenuItem
import app.viewmodel.DiscoverFragment
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.mine.MineFragment
import com.fentalix.app.ui.ranking.HomeRankingFragment
import util.DensityUtils
import app.provider3.ServiceLocator

@SensorsDataIgnoreTrackAppViewScreen
class MainFragment : BaseBindingFragment<MainHomeBinding>() ,ItemClickCallback{

    /**
     * Scoped to the activity's store with ViewModelFactory(11), so other users of that store and
     * factory get this same instance.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(11))[MainViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainHomeBinding {
        return MainHomeBinding.bind(inflater.inflate(R.layout.main_frag, container, false))
    }

    override fun onItemSelected(newIndex: Int) {
        lifecycleScope.launch {
            viewModel.stateFlow.value = newIndex
        }
    }


    override fun onResume() {
        super.onResume()

        // Only logged-out users get the counter reset and a fresh refresh each time the fragment
        // resumes.
        if (!ServiceLocator.isLoggedIn()) {

            viewModel.countSubject.onNext(Unit)
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This key must match the one read back in onViewCreated.
        outState.putInt("navigation_selected_id", binding.navigation.selectedIndex)



        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectedColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val normalColor = ContextCompat.getColor(requireContext(), R.color.color_666666)
        val iconSize = DensityUtils.dpInt(24)
        // The tabs follow tabNames' order: library, discover, ranking, mine.
        val menuItems = listOf(
            R.string.main_nav_library to "lottie/nav_library.json",
            R.string.main_nav_discover to "lottie/nav_recommend.json",
            R.string.main_nav_ranking to "lottie/nav_ranking.json",
            R.string.main_nav_user to "lottie/nav_mine.json"
        ).map { (title, file) ->
            LottieParams(TextStyle(SpannableString(getString(title)), selectedColor, normalColor), MenuItem.Source.LOTTIE, file, iconSize)
        }

        binding.navigation.setCallback(this)
        binding.navigation.setMenuItemList(menuItems)
        // Discover, at index 1, is the initial tab. A saved index restored below may replace it.
        binding.navigation.selectedIndex = 1




        // This runs on every view creation, not only the first.
        viewModel.appConfigRepository.coreStore.preferences.putBoolean("is_first_open", false)

        lifecycleScope.launch {
            savedInstanceState?.run {
                val menuItemId = getInt("navigation_selected_id")
                // getInt returns 0 for a missing key, so a saved library tab (0) is never re-sent
                // and the default of 1 stays.
                if (menuItemId > 0) {
                    viewModel.tabSubject.onNext( menuItemId)
                }
            }
            // collect suspends this coroutine while the flow runs, so the saved-state check has to
            // come before it.
            viewModel.stateFlow.collect { index -> showTab(index) }
        }


        // Events are handled on the main thread.
        addDisposables(
            viewModel.bottomBarVisible
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HistoryDispatcher(6, MainCallback(this, 0)))
                .subscribe()
        )

        addDisposables(
            SharedHelpers.asObservable(viewModel.badgeSubject, viewModel.badgeSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryDispatcher(7, MainCallback(this, 1)))
        )

        addDisposables(
            SharedHelpers.asObservable(viewModel.unreadSubject, viewModel.unreadSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HistoryDispatcher(8, MainCallback(this, 2)))
                .subscribe()
        )



    }

    override fun onItemReselected(position: Int) {
        viewModel.tabSubject.onNext(position)
    }

    /** Selects the tab and shows its page, made once and kept under its tab name. */
    private fun showTab(index: Int) {
        binding.navigation.selectedIndex = index
        val tag = viewModel.tabNames[index]
        val page = childFragmentManager.findFragmentByTag(tag) ?: when (index) {
            0 -> LibraryFragment()
            1 -> DiscoverFragment()
            2 -> HomeRankingFragment()
            else -> MineFragment()
        }
        childFragmentManager.commit {
            childFragmentManager.fragments.filter { it !== page }.forEach { hide(it) }
            if (page.isAdded) show(page) else add(R.id.main_home_container, page, tag)
        }
    }
}
