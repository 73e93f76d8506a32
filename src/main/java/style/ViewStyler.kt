package style

import android.content.Context
import android.view.View

/** Restyles one view from [context]; registered by view class name in the main screen's inflater registry. */
interface ViewStyler {
    fun style(context: Context, view: View)
}
