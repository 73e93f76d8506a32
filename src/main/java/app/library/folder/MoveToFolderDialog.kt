/*
 * Shows a bottom-anchored dialog that lists folders other than the current one and has close,
 * cancel and add buttons. onCreateView inflates the binding. onViewCreated wires the list, the
 * button click streams and the item clicks, then computes a default folder name. onStart sizes the
 * window. Button subscriptions are kept in disposables. The lifecycle overrides also forward each
 * event to the analytics fragment tracker.
 */
package app.library.folder

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MoveToFolderDialogBinding
import app.data.Counter
import app.search.ProviderFactory
import app.search.SearchDispatcher
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.R
import com.fentalix.app.ui.library.folder.FolderInfo
import com.fentalix.app.ui.library.folder.FolderListAdapter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions

@SensorsDataIgnoreTrackAppViewScreen
class MoveToFolderDialog : DialogFragment() {
    private lateinit var mBinding: MoveToFolderDialogBinding
    /**
     * Built on first use from ProviderFactory(4); the cast throws if the factory returns a
     * different type.
     */
    val folderAdapter: FolderListAdapter by lazy { ProviderFactory(4).invoke() as FolderListAdapter }
    val disposables = CompositeDisposable()
    var onFolderSelected: Function1<Any?, Any?> = Counter(14)
    var onFolderDismissed: Function1<Any?, Any?> = Counter(15)
    /**
     * Stays empty until onViewCreated finds an unused name, and stays empty if all 100 candidates
     * are taken.
     */
    var newFolderName = ""

    /**
     * Both lazy values are resolved once, on first access in onViewCreated, and are cached for the
     * fragment's lifetime.
     */
    private val folders: ArrayList<FolderInfo> by lazy(ReaderRequestFunction(this, 0))
    private val currentFolderName: String by lazy(ReaderRequestFunction(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without a parent, so the root's XML layout params are not applied;
        // onStart sizes the window instead. onViewCreated relies on mBinding being set here.
        mBinding = MoveToFolderDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_move_to_folder, null, false))

        return mBinding.rootView
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created, so the safe calls skip sizing if
        // either is null; this runs again on every start.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mBinding
        binding.folderList.layoutManager = LinearLayoutManager(requireContext())
        binding.folderList.adapter = folderAdapter

        // Close and cancel buttons share one click handler
        val dismissClicks = Observable.mergeArray(binding.closeButton.clicks(), binding.cancelButton.clicks())
        // Errors from either stream are passed to an empty consumer, so a failure only ends that
        // subscription without further handling.
        val dismissDisposable = dismissClicks.subscribe(SearchDispatcher(FolderEventHandler(this, 0), 22), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        val addDisposable = binding.addButton.clicks().subscribe(SearchDispatcher(FolderEventHandler(this, 1), 23), Functions.emptyConsumer(), Functions.EMPTY_ACTION)

        // Grouping both subscriptions lets them be disposed together with a single call.
        disposables.addAll(dismissDisposable, addDisposable)

        // Row taps are routed back through this dialog instance.
        folderAdapter.setOnItemClickListener(SearchDispatcher(this, 24))

        // Submit the folders list without the current folder
        folderAdapter.setNewData(folders.filter { it.folderName != currentFolderName })

        // Run notifyDataSetChanged
        folderAdapter.notifyDataSetChanged()

        // Generate a unique name for the new folder
        val existingFolderNames = folders.map(FolderInfo::folderName)
        // The bare template is tried first, then the template filled with 1 to 99; the first
        // candidate absent from the full folder list wins. For example, if the bare name and 1 are
        // both taken, index 2 is used. The current folder's name counts as taken because the full
        // list is checked.
        for (index in 0 until 100) {
            val newFolderName = if (index == 0) {
                // With an empty argument, trim drops any whitespace left around the placeholder.
                String.format(getString(R.string.new_collection), "").trim()
            } else {
                String.format(getString(R.string.new_collection), index.toString())
            }

            // Membership uses exact, case-sensitive string equality.
            if (newFolderName !in existingFolderNames) {
                this.newFolderName = newFolderName
                break
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is created with the bottom-sheet edit theme, and onStart then applies its
        // window size and placement.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }
}
