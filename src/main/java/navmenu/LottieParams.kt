package navmenu

import android.text.SpannableString
import com.fentalix.app.widgets.bottomnavigation.MenuItem

/** One bottom bar tab: its title style, where its animation comes from, the animation file and the icon size in pixels. */
class LottieParams(
    val textStyle: TextStyle?,
    val source: MenuItem.Source,
    val animation: String,
    val iconSize: Int
)

/** A tab title and its colours and sizes (sp) when selected and not. */
class TextStyle(
    val text: SpannableString?,
    val selectedColor: Int,
    val normalColor: Int,
    val selectedSize: Int = 12,
    val normalSize: Int = 12
)
