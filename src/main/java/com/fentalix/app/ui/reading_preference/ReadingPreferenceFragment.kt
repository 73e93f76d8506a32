/*
 * Shows a list of reading preferences and reports which ones the user selected when the screen
 * pauses. The fragment subscribes on the main thread to the view model's stream of Resource
 * states. Loading and Success show the content, and Success also replaces the adapter's list.
 * Empty shows the empty view, and Error shows the error view with a mapped message. Its retry
 * action reloads, and the new states arrive through the same subscription.
 */
package com.fentalix.app.ui.reading_preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import databinding.FragmentReadingPreferenceBinding
import group.deny.app.data.worker.EventLogger
import org.json.JSONObject
import resource.ResourceStatus
import scheduler.SchedulerProvider
import a3.MessageMapper

class ReadingPreferenceFragment :
    BaseBindingFragment<FragmentReadingPreferenceBinding>(),
    ScreenAutoTracker {
    companion object {
        const val
            DEFAULT_VALUE = 0

    }

    lateinit var mStateHelper: DefaultStateHelper

    /**
     * Screen name for the analytics SDK's automatic page tracking; the same value is sent as the
     * title property below.
     */
    override fun getScreenUrl(): String = "read_preference"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "read_preference")

    /**
     * Created on first access, when onViewCreated reads readingPrefersSubject; the view model's
     * init starts the first load at that point.
     */
    private val viewModel: ReadingPreferenceViewModel by lazy {
        ViewModelProvider(
            this,
            ReadingPreferenceViewModel.ReadingPreferenceViewModelFactory()
        ).get(ReadingPreferenceViewModel::class.java)
    }
    val adapter: ReadingPrefersAdapter by lazy {
        ReadingPrefersAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReadingPreferenceBinding {
        return FragmentReadingPreferenceBinding.bind(
            inflater.inflate(
                R.layout.fragment_reading_preference,
                container,
                false
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Skipped when the list never loaded, so a screen that showed nothing sends no report.
        if (adapter.data.isNotEmpty()) {
            // Report the ids of the preferences the user has selected
            val list = adapter.data.filter { it.selected == 1 }
            // With nothing selected the logger is still called, with no ids, rather than skipped.
            if (list.isEmpty()) {
                EventLogger.submitReadingPreferences()
            } else {
                // Example: items with ids 3, 7 and 9 and selected values 1, 0 and 1 send the ids 3
                // and 9 as varargs.
                EventLogger.submitReadingPreferences(*list.map { it.id }.toIntArray())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            this.attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state, getString(R.string.there_is_nothing)
            )
            // Retry only reruns the load; its result reaches the screen through the subscription
            // set up below.
            showErrorRetry(getString(R.string.something_went_wrong)) {
                viewModel.loadReadingPreferences()
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ReadingPreferenceFragment.adapter
            this@ReadingPreferenceFragment.adapter.setOnItemChildClickListener { _, view, position ->
            }
        }
        // hide() exposes the subject as a plain Observable, so the fragment can read states but
        // not push them.
        val readingPrefers = viewModel.readingPrefersSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                when (val status = it.status) {
                    // Loading shows the content area rather than a separate progress view.
                    ResourceStatus.Loading -> {
                        mStateHelper.showContent()
                    }
                    ResourceStatus.Success -> {
                        mStateHelper.showContent()
                        adapter.setNewData(it.data)
                    }
                    ResourceStatus.Empty -> {
                        mStateHelper.showEmpty()
                    }
                    is ResourceStatus.Error -> {
                        // Turns the error's description and code into display text before the
                        // error view is shown.
                        val msg = MessageMapper.errorMessage(
                            requireContext(),
                            status.desc,
                            status.code
                        )
                        mStateHelper.showError()
                        mStateHelper.setErrorMessage(msg)
                    }
                }

            }
        addDisposables(readingPrefers.subscribe())
    }
}
