/*
 * Callable wrapper bound to a PersonalizedTagFragment that pushes a new second-level tag list into
 * the right adapter as a diff rather than a full reset.
 */
package com.fentalix.app.ui.personalized.dialog

import androidx.recyclerview.widget.DiffUtil
import app.bookmodel.TagLevel2Data
import com.fentalix.app.ui.library.LibraryDiffCallback
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateTagListObserver(private val dialogFragment: PersonalizedTagFragment) :
    (MutableList<TagLevel2Data>) -> Any?,
    FunctionReferenceImpl(
        1,
        dialogFragment,
        PersonalizedTagFragment::class.java,
        "updateTagListData",
        "updateTagListData(Ljava/util/List;)V",
        0
    ) {
    override fun invoke(p0: MutableList<TagLevel2Data>) {
        val tagList = dialogFragment.tagList
        // The old list is the fragment's tagList. The true flag asks DiffUtil to also detect moved
        // items.
        val result = DiffUtil.calculateDiff(LibraryDiffCallback(1, tagList, p0), true)
        dialogFragment.rightAdapter.setNewDiffData(result, p0)
        // tagList is refreshed only after the diff has read it, so the next diff compares against
        // what the adapter now shows.
        tagList.clear()
        tagList.addAll(p0)
    }
}
