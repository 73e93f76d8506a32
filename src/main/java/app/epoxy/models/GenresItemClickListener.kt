/*
 * Passes the tapped genre to the item's listener. The position indexes recommend.genres directly,
 * and a null listener ignores the click.
 */
package app.epoxy.models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.ui.home.epoxy_models.GenresItem

class GenresItemClickListener(val item: GenresItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        item.listener?.invoke(item.recommend.genres[position])
    }
}
