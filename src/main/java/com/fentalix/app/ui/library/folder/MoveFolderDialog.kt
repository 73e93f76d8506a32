/*
 * Shows a bottom-anchored dialog that lists the folders a user can move to, leaving out the
 * currently selected folder, and reports the choice through two callback properties. newInstance
 * puts the folder list and the selected name into the arguments, and lazy fields read them back
 * when onViewCreated first uses them. Each click on close, cancel, add or a list item dismisses
 * the dialog and disposes the shared subscriptions. Callers must set the callbacks before any
 * click; by default they do nothing.
 */
package com.fentalix.app.ui.library.folder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import binding.FunctionConsumer
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.disposables.CompositeDisposable
import kotlin.reflect.f
import xd.Observable

@SensorsDataIgnoreTrackAppViewScreen
class MoveFolderDialog : DialogFragment() {

    companion object Factory {
        /**
         * Start index for the default-name search, where index 0 yields the unnumbered name.
         */
        private const val INITIAL_VALUE = 0

        private const val KEY_FOLDER_INFOS = "key_folder_infos"

        private const val KEY_SELECTED_FOLDER_NAME = "key_selected_folder_name"

        /**
         * folderInfos may be null, and the reading side then falls back to an empty list.
         */
        fun newInstance(
            selectedFolderName: String,
            folderInfos: ArrayList<FolderInfo>?
        ): MoveFolderDialog {
            return MoveFolderDialog().apply {
                arguments = bundleOf(
                    KEY_FOLDER_INFOS to folderInfos,
                    KEY_SELECTED_FOLDER_NAME to selectedFolderName
                )
            }
        }
    }

    private lateinit var mBinding: FunctionConsumer

    private val mAdapter by lazy { FolderListAdapter() }

    private val disposables = CompositeDisposable()

    var onOpenBookFolder: (bookFolder: String) -> Unit = {}

    var onOpenNewBookFolder: (bookFolder: String) -> Unit = {}

    /**
     * Set by the name search at the end of onViewCreated, and left empty if all 100 candidates are
     * taken.
     */
    private var newFolderName = ""

    private val _folderInfos: ArrayList<FolderInfo> by lazy {
        arguments?.getParcelableArrayList(KEY_FOLDER_INFOS) ?: ArrayList()
    }

    private val _selectedFolderName: String by lazy {
        arguments?.getString(KEY_SELECTED_FOLDER_NAME) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so its root layout params are dropped and
        // onStart sizes the window instead.
        mBinding = FunctionConsumer.bind(layoutInflater.inflate(R.layout.dialog_move_to_folder, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is full width and content height, pinned to the bottom, with a transparent
        // background so the layout's own shape shows.
        dialog?.window?.run {
            setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerBooks.layoutManager = layoutManager
        mBinding.recyclerBooks.adapter = mAdapter

        // Close and cancel share one subscription, and disposing the composite here also ends the
        // add-button subscription.
        Observable.merge(mBinding.dialogMoveToFolderClose.f(), mBinding.dialogMoveToFolderCancel.f())
            .subscribe { dismiss(); disposables.dispose() }.apply { disposables.addAll(this) }

        // Passes the precomputed default name, because this dialog never asks for a name.
        mBinding.dialogMoveToFolderAdd.f().subscribe {
            onOpenNewBookFolder(newFolderName)
            dismiss()
            disposables.dispose()
        }.apply { disposables.addAll(this) }

        mAdapter.setOnItemClickListener { _, _, position ->
            val folderName = mAdapter.getItem(position)!!.folderName
            onOpenBookFolder(folderName)
            dismiss()
            disposables.dispose()
        }

        // Leaves out every folder whose name matches the source folder; for example, folders A, B
        // and C with B selected show A and C.
        val newFolderInfos = ArrayList<FolderInfo>()
        _folderInfos.forEach {
            if (it.folderName != _selectedFolderName) {
                newFolderInfos.add(it)
            }
        }
        mAdapter.setNewData(newFolderInfos)
        mAdapter.notifyDataSetChanged()

        // Pick the first default collection name that is not taken yet
        val folderNames = _folderInfos.map { it.folderName }
        // Index 0 formats with an empty argument and trims, so the placeholder vanishes; if that
        // name is taken, index 1 tries the name with "1". folderNames comes from the unfiltered
        // list, so the selected folder's name also counts as taken.
        for (index in INITIAL_VALUE until 100) {
            var name = if (index == 0) {
                String.format(getString(R.string.new_collection), "").trim()
            } else {
                String.format(getString(R.string.new_collection), index.toString())
            }
            if (!folderNames.contains(name)) {
                newFolderName = name
                break
            }
        }

    }
}
