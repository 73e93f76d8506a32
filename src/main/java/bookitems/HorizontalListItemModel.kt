package bookitems

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/**
 * A row that scrolls its items sideways; the list decorations inset it 14dp on both sides.
 */
abstract class HorizontalListItemModel : EpoxyModel<View>()
