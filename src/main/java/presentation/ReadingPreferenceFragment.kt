/*
 * Shows a checkable list of Prefer items with loading, empty and error states, and hands the
 * checked ones to a save job when the screen pauses. onViewCreated wires the toolbar, a status
 * layout, the list and a main-thread subscription to the view model's sections stream. Each
 * emitted resource goes through onGetSections, which switches the status view and, on success,
 * replaces the adapter data. Taps flip isChecked on the adapter's own items, and onPause reads
 * those flags back.
 */
package presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.reader.ProviderFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PreferListBinding
import com.bumptech.glide.AppWorkFacade
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.reading_preference.ReadingPrefersAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import scheduler.MainThreadScheduler
import app.ui.StatusLayoutObserver
import app.prefs.Prefer
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState

class ReadingPreferenceFragment : BaseBindingFragment<PreferListBinding>(), ScreenAutoTracker {

    /**
     * Built on first access, which happens inside onViewCreated; the cast throws if
     * ProviderFactory returns any other type.
     */
    val viewModel: ReadingPrefsViewModel by lazy { ProviderFactory(this, 29).invoke() as ReadingPrefsViewModel }
    val adapter: ReadingPrefersAdapter by lazy { ReadingPrefersAdapter() }
    /**
     * Assigned in onViewCreated before the sections subscription starts, so onGetSections never
     * sees it uninitialised.
     */
    lateinit var statusHelper: StatusLayoutObserver

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PreferListBinding {
        return PreferListBinding.bind(inflater.inflate(R.layout.fragment_reading_preference, container, false))
    }

    override fun getScreenUrl(): String = "read_preference"

    override fun getTrackProperties(): JSONObject = JSONObject().apply { put("\$title", "read_preference") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // The helper observes the view lifecycle rather than the fragment's, so it follows each
        // recreation of the view.
        statusHelper = StatusLayoutObserver(binding.statusLayout).apply {
            val owner = this@ReadingPreferenceFragment.viewLifecycleOwner
            this.owner = owner
            owner.lifecycle.addObserver(this)
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // Retry asks the view model to load again; the new states arrive through the same
            // subscription below.
            showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.loadSections() }
        }
        binding.rvPrefersList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ReadingPreferenceFragment.adapter
        }
        // Flips the tapped item in place: 1 becomes 0 and any other value becomes 1, so a stray 2
        // turns into 1; setData then rebinds that row.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.data[position].apply {
                isChecked = if (isChecked == 1) 0 else 1
            }
            adapter.setData(position, adapter.data[position])
        }
        addDisposables(
            viewModel.sectionsSubject
                .hide()
                .observeOn(MainThreadScheduler.mainThread())
                .doOnNext { onGetSections(it as ComponentResource<*>) }
                .subscribe()
        )
    }

    override fun onPause() {
        super.onPause()
        // hand over the checked class ids, an empty array when none is checked
        if (adapter.data.isEmpty()) return
        // For items with classId 4, 7 and 9 checked as 1, 0 and 1, this yields [4, 9].
        val checkedClassIds = adapter.data.filter { it.isChecked == 1 }.map { it.classId }
        if (checkedClassIds.isNotEmpty()) {
            AppWorkFacade.enqueueSaveUserPrefers(checkedClassIds.toIntArray())
        } else {
            AppWorkFacade.enqueueSaveUserPrefers(intArrayOf())
        }
    }

    /**
     * Loading, empty and success are matched against shared singleton instances, while any error
     * resource is matched by type.
     */
    private fun onGetSections(ns: ComponentResource<*>) {
        when (ns.state) {
            LoadingState.instance -> statusHelper.showLoading()
            is ErrorResource -> statusHelper.showError()
            EmptyState.instance -> statusHelper.showEmpty()
            SuccessState.instance -> {
                // Assumes success data is a list of Prefer; replacing the data also drops taps not
                // yet saved.
                adapter.setNewData(ns.data as List<Prefer>)
                statusHelper.showContent()
            }
            // Any other state keeps whatever is already on screen.
            else -> Unit
        }
    }
}
