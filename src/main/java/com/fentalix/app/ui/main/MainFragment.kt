package com.fentalix.app.ui.main

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.o_2
import androidx.room.util.e_2
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.history.HistoryDispatcher
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.MainHomeBinding
import app.dispatch3.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import navigation.MenuCallback
import navigation.MenuItemBuilder
import app.provider3.ServiceLocator
import widget.MenuItemFactory

@SensorsDataIgnoreTrackAppViewScreen
class MainFragment : BaseBindingFragment<MainHomeBinding>() ,MenuCallback{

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

    override fun onMenuSelected(newIndex: Int) {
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

        val libraryFont = MenuItemBuilder().setTitle(getString(R.string.main_nav_library))
            .setTitleColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            .setTitleColorUnselected(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_666666
                )
            )
            .build()
        // menuItemStates indices 0 to 3 follow the tab order of menuItems below.
        val libraryItem = MenuItemFactory.createLottie("lottie/nav_library.json", libraryFont, viewModel.menuItemStates[0]).build()
        // every following tab is built from the previous tab's font settings
        val discoverFont = a_2.h(libraryFont).setTitle(getString(R.string.main_nav_discover)).build()
        val discoverItem = MenuItemFactory.createLottie("lottie/nav_recommend.json", discoverFont, viewModel.menuItemStates[1]).build()
        val rankingFont = a_2.h(discoverFont).setTitle(getString(R.string.main_nav_ranking)).build()
        val rankingItem = MenuItemFactory.createLottie("lottie/nav_ranking.json", rankingFont, viewModel.menuItemStates[2]).build()
        val mineFont = a_2.h(rankingFont).setTitle(getString(R.string.main_nav_user)).build()
        val mineItem = MenuItemFactory.createLottie("lottie/nav_mine.json", mineFont, viewModel.menuItemStates[3]).build()

        val menuItems = arrayListOf(libraryItem, discoverItem, rankingItem, mineItem)

        binding.navigation.setCallback(this)
        binding.navigation.menuItemList = menuItems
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
            viewModel.stateFlow.collect(o_2(this@MainFragment, 1))
        }


        // Events are handled on the main thread.
        addDisposable(
            viewModel.actionEvents
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HistoryDispatcher(6, FragmentAction(this, 0)))
                .subscribe()
        )

        addDisposable(
            e_2.k(viewModel.popUpEvents, viewModel.popUpEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HistoryDispatcher(7, FragmentAction(this, 1)))
        )

        addDisposable(
            e_2.k(viewModel.queueEvents, viewModel.queueEvents)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(HistoryDispatcher(8, FragmentAction(this, 2)))
                .subscribe()
        )



    }

    override fun onMenuItemClicked(position: Int) {
        viewModel.tabSubject.onNext(position)
    }
}
