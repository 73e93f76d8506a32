/*
 * Runs one of four actions, picked by id each time the object is invoked, on three captured values
 * that every branch casts to its own expected types. A mismatched value fails with
 * ClassCastException before any work starts. Branch 0 unregisters a network callback, branch 1
 * stores progress for running work inside a database transaction, branch 2 opens a folder-move
 * dialog for a library fragment, and any other id detaches a status-layout observer from a view.
 */
package androidx.work.impl.constraints

import android.net.ConnectivityManager
import androidx.core.os.bundleOf
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.binding.PaymentBinding
import com.fentalix.app.ui.library.LibraryActionCallback
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.library.folder.FolderInfo
import com.welvano.app.extra.ExtraView
import app.library.folder.MoveToFolderDialog
import java.util.UUID
import kotlin.jvm.internal.Ref
import app.model.ExtendBookShelf as ShelfItem
import app.ui.StatusLayoutObserver

/**
 * Function object that runs one of several actions, chosen by [id], on the captured values.
 */
class TripleArgAction(
    @JvmField val first: Any?,
    @JvmField val id: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                // Unregisters the network callback if it was registered
                val registered = first as Ref.BooleanRef
                val manager = second as ConnectivityManager
                val callback = third as ConnectivityManager.NetworkCallback
                // The flag keeps a callback that was never registered from being unregistered;
                // when it is false the branch only returns Unit.
                if (registered.element) {
                    Logger.get()
                    manager.unregisterNetworkCallback(callback)
                }
                return Unit
            }
            1 -> {
                // Stores the progress of a running work item
                val updater = first as WorkProgressUpdater
                val id = second as UUID
                val data = third as Data
                val workSpecId = id.toString()
                Logger.get()
                // The updater's database is the one of the WorkManager it belongs to.
                val database = androidx.work.impl.WorkManagerImpl.getInstance()!!.workDatabase
                // The lookup, the state check and the insert share one transaction, so the
                // progress is written against the state that was just read.
                database.beginTransaction()
                try {
                    val workSpec = database.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only while the work is RUNNING; for any other state the
                    // transaction still commits but writes nothing.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        database.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        Logger.get()
                    }
                    database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get()
                    throw e
                } finally {
                    database.endTransaction()
                }
                return null
            }
            2 -> {
                // Opens the dialog for moving an item into another folder
                val fragment = first as LibraryFragment
                val selectedItem = second as ShelfItem
                val item = third as ShelfItem
                // Only the shelf's folder rows (book id 0) become folder choices, each with its name and book count.
                val folders = fragment.selectAdapter.data
                    .filter { it.bookShelf.bookId == 0 }
                    .map { FolderInfo(it.bookShelf.folderName, it.list.size) }
                // For adapter rows with book ids 0, 7 and 0, folders holds two entries, and the
                // selected item's folder name travels beside them under its own key.
                val selectedFolderName = selectedItem.bookShelf.folderName
                val dialog = MoveToFolderDialog()
                dialog.arguments = bundleOf(
                    "key_folder_infos" to folders,
                    "key_selected_folder_name" to selectedFolderName
                )
                // Both callbacks capture the same fragment and item and differ only in the
                // trailing number, 0 for dismissal and 1 for selection.
                dialog.onFolderDismissed = LibraryActionCallback(fragment, item, 0)
                dialog.onFolderSelected = LibraryActionCallback(fragment, item, 1)
                dialog.show(fragment.childFragmentManager, "MoveFolderDialog")
                return Unit
            }
            else -> {
                // Every id other than 0, 1 or 2 lands in this branch.
                val helper : PaymentBinding = second as PaymentBinding
                val item : StatusLayoutObserver = third as StatusLayoutObserver
                val view : ExtraView = first as ExtraView

                val parentLyfecycle =
                    view.findViewTreeLifecycleOwner()
                // Without a lifecycle owner in the view tree, the observer stays registered and
                // statusLayout is kept. The helper's root view is removed from the view in either
                // case.
                if (parentLyfecycle != null) {
                    parentLyfecycle.lifecycle.removeObserver(item)
                    item.statusLayout = null
                }
                view.removeView(helper.rootView)
                return Unit
            }
        }
    }
}
