/*
 * One callable type serves MenuDialog in three roles, chosen by index. The casts assume each index
 * only ever receives the value type it expects.
 */
package com.fentalix.app.ui.web

import android.os.Bundle
import android.view.View

class MenuDialogCallback(private val dialog: MenuDialog, private val index: Int) : (Any?) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?) {
    when (index) {
      // menu entries
      0 -> {
        val list = p1 as List<Bundle>
        dialog.menuAdapter.items.clear()
        dialog.menuAdapter.items.addAll(list)
        // An empty list hides the extra-entries area: for example, an empty titleData list sets
        // externalView to GONE.
        dialog.mBinding.externalView.visibility = if (dialog.menuAdapter.items.isEmpty()) View.GONE else View.VISIBLE
      }
      // page title
      1 -> {
        dialog.mBinding.webMenuTitle.text = p1 as String?
      }
      // menu entry clicked
      else -> {
        dialog.resultCallback?.invoke(p1 as Bundle)
      }
    }
  }
}
