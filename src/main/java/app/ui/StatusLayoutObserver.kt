/*
 * Switches a StatusLayout between content, empty, error and loading states, and fills in the
 * texts, images, list and click handlers of those state views. attachTo registers it with a
 * lifecycle owner. On ON_DESTROY it unregisters and drops the layout; after that, every show and
 * set call does nothing, since each goes through a safe call on statusLayout. showEmptyRecommend
 * keeps the decoration and touch listener it added, so a repeat call swaps them instead of
 * stacking them.
 */
package app.ui

import android.graphics.Color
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

class StatusLayoutObserver(var statusLayout: StatusLayout?) : LifecycleEventObserver{
    /**
     * Set by attachTo and used only to unregister on destroy.
     */
    var owner: LifecycleOwner? = null
    // What showEmptyRecommend gave the recommend list last; a later call replaces them.
    private var recommendDecoration: RecyclerView.ItemDecoration? = null
    private var recommendListener: OnItemClickListener? = null

    /** Follows [owner]'s lifecycle, which releases the layout on ON_DESTROY. */
    fun attachTo(owner: LifecycleOwner): StatusLayoutObserver {
        this.owner = owner
        owner.lifecycle.addObserver(this)
        return this
    }

    fun showContent( ) {
        statusLayout?.setState(StatusLayout.State.CONTENT, false)
    }
    fun showEmpty( ) {
        statusLayout?.setState(StatusLayout.State.EMPTY, false)
    }
    fun showError( ) {
        statusLayout?.setState(StatusLayout.State.ERROR, false)
    }
    fun showLoading( ) {
        statusLayout?.showLoading()
    }
    /**
     * Only fills the EMPTY state's description and image; the shown state does not change until
     * showEmpty is called.
     */
    fun showEmptyDetail(icon: Int, title: String?) {
        statusLayout?.let {
            it.getView(StatusLayout.State.EMPTY,R.id.state_empty_desc).apply {
                    (this as TextView).text = title
            }
            it.getView(StatusLayout.State.EMPTY,R.id.state_empty_image).apply {
                (this as ImageView).setImageResource(icon)
            }
        }
    }

    /**
     * color must be non-null or the forced unwrap throws; the empty view's background is also made
     * transparent.
     */
    fun showEmptyWithColor(title: String?, icon: Int, color: Int?) {
        statusLayout?.let {
            it.getView(StatusLayout.State.EMPTY,R.id.state_empty_desc).apply {
                (this as TextView).text = title
                (this as TextView).setTextColor(color!!)
            }
            it.getView(StatusLayout.State.EMPTY,R.id.state_empty_image).apply {
                (this as ImageView).setImageResource(icon)
            }
            it.getView(StatusLayout.State.EMPTY,R.id.state_empty_view).apply {
                this.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * itemDecoration and listener must be non-null, since both are force-unwrapped below.
     */
    fun showEmptyRecommend(title: String?, recommendTitle: String, recommendView: GridLayoutManager?, adapter: BaseQuickAdapter<*, *>, listener: OnItemClickListener?, itemDecoration: RecyclerView.ItemDecoration?) {
        statusLayout?.let {
            it.getView(StatusLayout.State.EMPTY_RECOMMEND,R.id.state_empty_desc).apply {
                (this as TextView).text = title
            }
            it.getView(StatusLayout.State.EMPTY_RECOMMEND,R.id.state_empty_recommend_title).apply {
                (this as TextView).text = recommendTitle
            }
            val recyclerView = it.getView(StatusLayout.State.EMPTY_RECOMMEND,R.id.state_empty_recommend) as RecyclerView
            recyclerView.apply {
                this.isNestedScrollingEnabled = false
                this.layoutManager = recommendView
                this.adapter = adapter
                // Removing the previous decoration first means repeated calls do not add its
                // spacing twice.
                recommendDecoration?.let { removeItemDecoration(it) }
                recommendDecoration = itemDecoration
                this.addItemDecoration(itemDecoration!!)
            }
            it.getView(StatusLayout.State.EMPTY_RECOMMEND,R.id.state_empty_image).apply {
                (this as ImageView).setImageResource(R.drawable.img_list_empty_state)
            }
            // The same swap is done for the touch listener, so one tap fires only the latest
            // handler.
            recommendListener?.let { recyclerView.removeOnItemTouchListener(it) }
            recommendListener = listener
            recyclerView.addOnItemTouchListener(listener!!)
        }
    }
    /**
     * Sets the error text, a fixed error image and the retry handler; passing a null listener
     * clears the retry click.
     */
    fun showErrorWithRetry(errorText: String?, listener: View.OnClickListener?) {
        statusLayout?.let {
            //设置描述
            it.getView(StatusLayout.State.ERROR,R.id.state_error_desc).apply {
                (this as TextView).text = errorText //文字描述
            }
            //设置图标
            it.getView(StatusLayout.State.ERROR,R.id.state_error_image).apply {//图标
                (this as ImageView).setImageResource(R.drawable.img_error_state)
            }
            //设置重试点击响应
            it.getView(StatusLayout.State.ERROR,R.id.state_error_retry).apply {
                (this as TextView).setOnClickListener(listener)
            }
        }

    }

    /**
     * Changes only the error description, leaving the image and the retry handler as they were.
     */
    fun setErrorMessage(msg: String?) {
        statusLayout?.let {
            it.getView(StatusLayout.State.ERROR,R.id.state_error_desc).apply {
                (this as TextView).text = msg
            }
        }
    }
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner?.lifecycle?.removeObserver(this)
            statusLayout = null
        }
    }
}
