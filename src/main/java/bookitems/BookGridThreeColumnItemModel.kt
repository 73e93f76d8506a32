package bookitems

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/**
 * A book cell of a three-column grid. realPos is its index in the grid; the list decorations
 * inset the cell by its column, realPos % 3.
 */
abstract class BookGridThreeColumnItemModel : EpoxyModel<View>() {
    @JvmField
    var realPos: Int = 0
}
