/*
 * Builds the rows of a reader's chapter index, one row per entry in chapters. Callers fill
 * chapters and the state fields, and the list view then asks getView for each row. getView reuses
 * a recycled row through the holder kept in its tag and restyles it from that shared state. The
 * fields are plain mutable collections and flags, so the list shows their changes only after it
 * redraws its rows.
 */
package app.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.model.Chapter
import app.reader.style.ReaderStyle
import com.fentalix.app.R

class ChapterIndexAdapter(
    private val context: Context,
    style: ReaderStyle
) : BaseAdapter() {

    val chapters: ArrayList<Chapter> = ArrayList()
    var currentChapterId = 0
    var allUnlocked = false
    var darkTheme = false
    var lightDivider = false
    /**
     * Read chapters are stored as id strings, so getView converts each Int id with toString before
     * the lookup, while unlocked ids are stored as Ints.
     */
    val readChapterIds = linkedSetOf<String>()
    val unlockedChapterIds = hashSetOf<Int>()

    override fun getCount(): Int = chapters.size

    override fun getItem(position: Int): Any = chapters[position]

    override fun getItemId(position: Int): Long = chapters[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row gets its holder in the tag once, so later reuses of the row skip the view
        // lookups.
        val v = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_reader_index, parent, false).apply {
            tag = ChapterIndexViewHolder(this)
        }
        
        val chapter = chapters[position]
        val chapterId = chapter.id
        val chapterTitle = chapter.title
        val vip = chapter.vip

        val holder = v.tag as ChapterIndexViewHolder
        val line = holder.lineView
        val vipView = holder.vipView
        val nameView = holder.nameView
        
        nameView.text = chapterTitle
        
        // Every styled property is set on each call, so a recycled row never keeps the divider or
        // colors of the chapter it showed before.
        if (lightDivider) {
            line.setBackgroundResource(R.color.color_EDEDED)
        } else {
            line.setBackgroundResource(R.color.color_1Afff)
        }

        when {
            chapterId == currentChapterId -> {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
            readChapterIds.contains(chapterId.toString()) -> {
                if (darkTheme) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.color_99fff))
                } else {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.color_22162E))
                }
            }
            else -> {
                if (darkTheme) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.color_4dfff))
                } else {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.color_A3A1A6))
                }
            }
        }

        // Icons are set only for chapters with a nonzero vip value, and allUnlocked shows every
        // such chapter as unlocked whatever the set holds.
        if (vip != 0) {
            if (allUnlocked || unlockedChapterIds.contains(chapterId)) {
                if (darkTheme) {
                    vipView.setImageResource(R.drawable.ic_unlock_vip_darktheme)
                } else {
                    vipView.setImageResource(R.drawable.ic_unlock_vip)
                }
            } else {
                if (darkTheme) {
                    vipView.setImageResource(R.drawable.ic_lock_vip_darktheme)
                } else {
                    vipView.setImageResource(R.drawable.ic_lock_vip)
                }
            }
        }
        // INVISIBLE keeps the icon's space, so titles line up whether or not a chapter is vip.
        vipView.visibility = if (vip == 0) View.INVISIBLE else View.VISIBLE
        
        return v
    }
}
