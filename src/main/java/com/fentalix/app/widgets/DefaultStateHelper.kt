/*
 * Wraps a nullable StatusLayout to switch among content, empty, error and loading views, and to
 * fill the empty, empty-recommend and error views with text, images, a list and click handlers.
 * Once attached to a lifecycle, it drops the layout reference on destroy; after that, the show and
 * set methods do nothing and isError returns false.
 */
package com.fentalix.app.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.R
import group.deny.app.widgets.StatusLayout

class DefaultStateHelper(var statusLayout: StatusLayout?) : LifecycleEventObserver {
  var lifecycleOwner: LifecycleOwner? = null

  /**
   * Starts with no layout, so statusLayout must be assigned before any call has an effect.
   */
  constructor() : this(null)

  fun showContent() {
    statusLayout?.setState(StatusLayout.State.CONTENT, false)
  }

  /**
   * Removes this observer from the owner stored by attachLifecycle rather than from source, and
   * ignores every event other than ON_DESTROY.
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      lifecycleOwner?.lifecycle?.removeObserver(this)
      statusLayout = null
    }
  }

  fun showEmpty() {
    statusLayout?.setState(StatusLayout.State.EMPTY, false)
  }

  fun showError() {
    statusLayout?.setState(StatusLayout.State.ERROR, false)
  }

  /**
   * Returns false when statusLayout is null.
   */
  fun isError(): Boolean {
    return statusLayout?.state == StatusLayout.State.ERROR
  }

  fun showLoading() {
    statusLayout?.showLoading()
  }

  /**
   * Needed for the destroy cleanup; only the most recent owner is remembered for removal.
   */
  fun attachLifecycle(owner: LifecycleOwner) {
    lifecycleOwner = owner
    owner.lifecycle.addObserver(this)
  }

  /**
   * Changes only the empty view's contents without switching to it; the casts throw if the views
   * under these ids have other types.
   */
  fun setEmptyContent(imageRes: Int, desc: String?) {
    val layout = statusLayout ?: return
    val state = StatusLayout.State.EMPTY
    (layout.getView(state, R.id.state_empty_desc) as TextView).text = desc
    (layout.getView(state, R.id.state_empty_image) as ImageView).setImageResource(imageRes)
  }

  fun setEmptyRecommendState(
    desc: String?,
    recommendTitle: String,
    manager: GridLayoutManager?,
    adapter: BaseQuickAdapter<*, *>,
    listener: OnItemClickListener?,
    decoration: RecyclerView.ItemDecoration?
  ) {
    val layout = statusLayout ?: return
    val state = StatusLayout.State.EMPTY_RECOMMEND
    (layout.getView(state, R.id.state_empty_desc) as TextView).text = desc
    (layout.getView(state, R.id.state_empty_recommend_title) as TextView).text = recommendTitle
    // With nested scrolling off, this list does not pass nested scroll events to its parent.
    val view = layout.getView(state, R.id.state_empty_recommend) as RecyclerView
    view.isNestedScrollingEnabled = false
    view.layoutManager = manager
    view.adapter = adapter
    // decoration must be non-null here. Each call adds another decoration and touch listener
    // instead of replacing earlier ones.
    view.addItemDecoration(decoration!!)
    (layout.getView(state, R.id.state_empty_image) as ImageView).setImageResource(R.drawable.img_list_empty_state)
    listener?.let { view.addOnItemTouchListener(it) }
  }

  /**
   * Fills the error view and wires the retry button but does not show it; showError does that.
   */
  fun showErrorRetry(desc: String?, listener: View.OnClickListener?) {
    val layout = statusLayout ?: return
    val state = StatusLayout.State.ERROR
    (layout.getView(state, R.id.state_error_desc) as TextView).text = desc
    (layout.getView(state, R.id.state_error_image) as ImageView).setImageResource(R.drawable.img_error_state)
    (layout.getView(state, R.id.state_error_retry) as TextView).setOnClickListener(listener)
  }

  fun setErrorMessage(desc: String?) {
    val layout = statusLayout ?: return
    (layout.getView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = desc
  }
}
