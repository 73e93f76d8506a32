/*
 * Holds the icon and title views for one menu entry and sends its click to MenuDialogCallback.
 */
package com.fentalix.app.ui.web

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.R

class MenuItemViewHolder(view: View, val onClick: MenuDialogCallback) : RecyclerView.ViewHolder(view) {

  val icon: ImageView = view.findViewById(R.id.icon)
  val title: TextView = view.findViewById(R.id.title)

  var boundItem: Bundle? = null

  init {
    view.setOnClickListener {
      // A fresh Bundle receives a copy of the bound entry's mappings, so the receiver never holds
      // the adapter's own item. Before any binding, the Bundle is empty.
      onClick.invoke(Bundle().apply { boundItem?.let {putAll(it)} })
    }
  }
}
