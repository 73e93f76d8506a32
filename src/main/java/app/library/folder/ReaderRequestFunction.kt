package app.library.folder

import com.fentalix.app.ui.library.folder.FolderInfo

/**
 * Reads the move-to-folder dialog's arguments: [kind] 0 the folders ("key_folder_infos", empty
 * when absent), any other kind the current folder's name ("key_selected_folder_name", "" when
 * absent).
 */
class ReaderRequestFunction<T>(val dialog: MoveToFolderDialog, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> dialog.arguments?.getParcelableArrayList<FolderInfo>("key_folder_infos") ?: ArrayList<FolderInfo>()
        else -> dialog.arguments?.getString("key_selected_folder_name") ?: ""
    } as T
}
