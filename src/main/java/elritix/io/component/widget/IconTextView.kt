package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Menu entry of an icon and a label; the icon comes from its compound drawables.
 */
class IconTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
