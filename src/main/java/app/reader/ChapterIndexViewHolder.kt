/*
 * Looks up a chapter row's title, vip icon and divider views once, so the adapter can reuse them.
 */
package app.reader

import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import com.fentalix.app.R

class ChapterIndexViewHolder(view: View) {
    val nameView: CheckedTextView = view.findViewById(R.id.reader_index_name)
    val vipView: ImageView = view.findViewById(R.id.reader_index_vip)
    val lineView: View = view.findViewById(R.id.reader_index_line)
}
