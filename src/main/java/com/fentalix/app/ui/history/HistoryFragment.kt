/*
 * Shows the reading-history list and an edit mode for multi-select deletion. It owns a
 * HistorySelectAdapter, a HistoryViewModel and a single HistoryDeleteDialog. onViewCreated
 * configures the toolbar, list, touch listeners and status layout. It then subscribes to the
 * adapter's selection stream, the view model's history and status streams, and the select-all and
 * delete clicks, routing each to a HistoryUiUpdater with its own code. onResume reloads history
 * after 300 ms, and onDestroyView clears the subscriptions.
 */
package com.fentalix.app.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HistoryBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.DelegatingCallback
import com.fentalix.app.ui.feedback.submit.SubmitItemClickListener
import com.fentalix.app.ui.library.LibraryItemLongClickListener
import com.sensorsdata.analytics.android.autotrack.core.beans.AutoTrackConstants
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.adapter.CarouselItemDecoration
import app.ui.adapter.SpacingBuilder
import app.dispatch4.TaggedDelegate
import io.reactivex.subjects.BehaviorSubject
import scheduler.MainThreadSchedulers
import org.json.JSONObject
import app.ui.StatusLayoutObserver
import com.jakewharton.rxbinding3.view.clicks

class HistoryFragment : BaseBindingFragment<HistoryBinding>(), ScreenAutoTracker {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryBinding {
        val binding = HistoryBinding.bind(inflater.inflate(R.layout.history_frag, null, false))
        return binding
    }

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var statusHelper: StatusLayoutObserver

    //列表
    val adapter by lazy {
        // Created once per fragment instance, so the adapter and its selection survive view
        // recreation.
        HistorySelectAdapter()
    }

    //model
    val viewModel by viewModels<HistoryViewModel>(factoryProducer = {
        HistoryViewModel.Factory()
    })
    /**
     * clearSelection emits 0 and rebinds every row, so both entering and leaving edit mode start
     * with nothing selected and checkboxes shown or hidden to match.
     */
    fun setEditMode(enabled: Boolean) {
        binding.selectGroup.isVisible = enabled
        adapter.editMode = enabled
        adapter.clearSelection()
    }



    override fun getScreenUrl(): String {
        return "history"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put(AutoTrackConstants.TITLE, "history")
        }
    }

    override fun onDestroyView() {
        // Drops the subscriptions made in onViewCreated, so a recreated view does not receive
        // duplicate emissions.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val list = binding.list
        binding.list.startNestedScroll(View.SCROLL_AXIS_VERTICAL)
        binding.list.dispatchNestedScroll(0, -24, 0, 0,  null)
        binding.list.stopNestedScroll()
        // The reload is posted on the list view after a 300 ms delay, so it runs on the main
        // thread once the view is on screen.
        list.postOnAnimationDelayed({ viewModel.loadHistory() }, 300L)
    }

    /**
     * One dialog instance per fragment. Its callback is (re)assigned in onViewCreated.
     */
    val deleteDialog = HistoryDeleteDialog()



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.inflateMenu(R.menu.history_manager_menu)
        // Both menu items start hidden. The inflated menu must have at least two items, or getItem
        // throws.
        binding.toolbar.menu.getItem(0).isVisible = false
        binding.toolbar.menu.getItem(1).isVisible = false
        binding.toolbar.setOnMenuItemClickListener(DelegatingCallback(this, 28))
        val list = binding.list
        list.isNestedScrollingEnabled = false
        list.layoutManager = LinearLayoutManager(requireContext())
        list.setHasFixedSize(true)
        //关闭加载动画
        list.itemAnimator = null
        // With the item animator removed, notifyDataSetChanged rebinds rows without change
        // animations.
        list.adapter = adapter

        list.addItemDecoration(CarouselItemDecoration(
            SpacingBuilder( 0).apply {
                left = 20
                top = 20
                right = 14
                bottom = 14
                gap = 14
                count = 14
            }))
        list.addOnItemTouchListener(SubmitItemClickListener(this, 1))
        list.addOnItemTouchListener(LibraryItemLongClickListener(this, 2))

        // The helper observes the view lifecycle, not the fragment's, so it follows each view
        // instance. Empty and error states are configured up front, with retry routed to
        // HistoryClickListener code 0.
        statusHelper = StatusLayoutObserver(binding.listState).also {
            it.owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(it)
            it.showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            it.showErrorWithRetry(getString(R.string.something_went_wrong),  HistoryClickListener(this, 0))
        }

        binding.toolbar.setNavigationOnClickListener(HistoryClickListener(this, 1))



        // HistoryDeleteClickListener later casts this delegate's target to HistoryFragment to read
        // the selection.
        deleteDialog.callback =  TaggedDelegate(this, 29)

        // The unchecked cast requires the adapter's subject to be a BehaviorSubject<Int>. It
        // replays the latest selection count, starting from the 0 emitted by clearSelection.
        val selection = adapter.selectionSubject.subject as BehaviorSubject<Int>
        addDisposables(
            selection
                .hide()
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(DelegatingCallback(HistoryUiUpdater(this, 0), 29))
        )

        addDisposables(
            viewModel.historySubject
                .hide()
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(HistoryDispatcher(0, HistoryUiUpdater(this, 1)))
        )

        // Work happens in doOnNext and subscribe has no error handler, so a stream error goes to
        // RxJava's global error handler.
        addDisposables(
            viewModel.statusSubject
                .hide()
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnNext(HistoryDispatcher(1, HistoryUiUpdater(this, 2)))
                .subscribe()
        )

        //全选
        addDisposables(
            binding.selectAllGroup.clicks()
                .subscribe(HistoryDispatcher(2, HistoryUiUpdater(this, 3)))
        )
        addDisposables(
            binding.deleteLayout.clicks()
                .subscribe(HistoryDispatcher(3, HistoryUiUpdater(this, 4)))
        )
        // Runs on every view creation, not once per fragment.
        com.bumptech.glide.AppWorkFacade.enqueueBookHistoryPull()
    }
}
