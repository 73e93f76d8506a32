/*
 * Adapter for the menu dialog's horizontal list of extra entries. Each entry is a Bundle holding
 * an "icon" URL, which Glide loads, and a "title" string. Clicks go through the shared
 * MenuDialogCallback.
 */
package com.fentalix.app.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fentalix.app.R

class MenuAdapter(private val clickListener: MenuDialogCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * MenuDialogCallback index 0 clears and refills this list whenever the view model's titleData
   * changes.
   */
  val items = mutableListOf<Bundle>()

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    holder as MenuItemViewHolder
    val bundle = items[position]
    holder.boundItem = bundle
    Glide.with(holder.icon)
      .load(bundle.getString("icon"))
      .into(holder.icon)
    holder.title.text = bundle.getString("title")
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflate = LayoutInflater.from(parent.context).inflate(R.layout.external_web_menu_item, parent, false)
    return MenuItemViewHolder(inflate, clickListener)
  }
}
