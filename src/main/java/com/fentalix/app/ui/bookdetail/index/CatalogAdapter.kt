/*
 * Renders chapter rows for the catalog list, colouring each title by whether its id is in
 * selectedIds and choosing between lock and unlock icons from the chapter's vip flag, vipUnlocked
 * and unlockedIds. The fragment mutates items and these sets directly and then calls
 * notifyDataSetChanged; rows reuse recycled views through a Holder kept in the view tag.
 */
package com.fentalix.app.ui.bookdetail.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.model.Chapter
import java.util.ArrayList
import java.util.LinkedHashSet

internal class CatalogAdapter(private val context: Context, val items: ArrayList<Chapter>) :
    BaseAdapter() {
    var vipUnlocked = false
    val unlockedIds = LinkedHashSet<Int>()
    val selectedIds = LinkedHashSet<String>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val ctx = context
        // Only freshly inflated views get a Holder, so the cast below relies on recycled views
        // having come from this method.
        val view = convertView ?: LayoutInflater.from(ctx)
            .inflate(R.layout.item_book_index, parent, false).apply {
                tag = Holder(this)
            }
        val item = items[position]
        val holder = view.tag as Holder
        val tvName = holder.nameView
        val ivLock = holder.vipLockIcon
        val ivUnlock = holder.vipUnlockIcon
        val id = item.id
        tvName.text = item.title
        tvName.setTextColor(
            if (selectedIds.contains(id.toString())) {
                ContextCompat.getColor(ctx, R.color.color_22162E)
            } else {
                ContextCompat.getColor(ctx, R.color.color_A3A1A6)
            }
        )
        // Example: a vip chapter with id 7 shows the unlock icon when 7 is in unlockedIds and the
        // lock icon otherwise; once vipUnlocked is true every row, vip or not, shows the unlock
        // icon; other rows show neither.
        if (item.vip == 1 && !vipUnlocked) {
            if (unlockedIds.contains(id)) {
                ivUnlock.visibility = View.VISIBLE
                ivLock.visibility = View.GONE
            } else {
                ivUnlock.visibility = View.GONE
                ivLock.visibility = View.VISIBLE
            }
        } else if (vipUnlocked) {
            ivUnlock.visibility = View.VISIBLE
            ivLock.visibility = View.GONE
        } else {
            ivUnlock.visibility = View.GONE
            ivLock.visibility = View.GONE
        }
        return view
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long =
        items[position].id.toLong()

    class Holder(convertView: View) {
        val nameView: TextView = convertView.findViewById(R.id.item_index_name)
        val vipLockIcon: AppCompatImageView = convertView.findViewById(R.id.item_vip_lock)
        val vipUnlockIcon: AppCompatImageView = convertView.findViewById(R.id.item_vip_unlock)
    }
}
