/*
 * Lets rows of the library lists be dragged up, down, left or right and reorders the adapter's
 * data while the drag passes over other rows; swiping is turned off. On each move, onMove records
 * the dragged view, the position where the drag began and the latest target position, and leaves
 * them in public fields.
 */
package com.fentalix.app.ui.library

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

class CardItemTouchHelperCallback(
    val adapter: BaseQuickAdapter<*, *>,
    val libraryFragment1: LibraryFragment
) :
    ItemTouchHelper.Callback() {

    var dragView: View? = null
    var dragTargetPosition = 0
    var dragFlags = 0
    var dragStartPosition = 0
    var folderName = ""

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The first argument allows dragging in all four directions; the second, 0, gives no swipe
        // directions.
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    /** Moves the dragged row in its own adapter and remembers where the drag started and now points. */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // The start position is taken only when the dragged view differs from the one last
        // recorded, so later moves of the same drag update just the target: dragging from 2 over 3
        // to 4 leaves start 2 and target 4.
        if (dragView != viewHolder.itemView) {
            dragView = viewHolder.itemView
            dragStartPosition = from
        }
        dragTargetPosition = to
        when (adapter) {
            is LibrarySelectAdapter -> adapter.moveItem(from, to)
            is LibraryFolderBookAdapter -> adapter.moveItem(from, to)
        }
        // Returning true reports the move as done, even for an adapter of another type that was
        // not reordered.
        return true
    }

    // Swiping is off (getMovementFlags gives no swipe flags), so this is never called.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
