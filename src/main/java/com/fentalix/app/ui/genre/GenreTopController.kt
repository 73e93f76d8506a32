/*
 * Builds one tab model per GenreGroup and tracks which tab is highlighted. Each model gets its own
 * index and the shared selected value, so the item whose index equals selected renders as
 * selected. setSelect changes that value and rebuilds from the list saved by the last build.
 * Clicks forward only the tab index to the registered listener.
 */
package com.fentalix.app.ui.genre

import app.dispatch3.DelegatingFunction
import app.genre.epoxy.GenreTopItemModel
import com.airbnb.epoxy.TypedEpoxyController
import app.model.GenreGroup

class GenreTopController : TypedEpoxyController<List<GenreGroup>>() {
    var list: List<GenreGroup>? = null
    private var topClickedListener: ((Int) -> Unit)? = null
    var selected = 0
    companion object {
        const val TAG = "GenreTopController"
        fun notifyTopClicked(controller: GenreTopController, group: GenreGroup, pos: Int) {
            controller.topClickedListener?.invoke(pos)
        }
    }

    fun setOnGenreItemClickedListener(topClickedListener: ((Int) -> Unit)?) {
        this.topClickedListener = topClickedListener
    }

    /**
     * Needs a prior build so that list holds data to rebuild from.
     */
    fun setSelect(p: Int) {
        selected = p
        setData(list)
    }

    override fun buildModels(data: List<GenreGroup>) {
        list = data
        var index = 0
        for (group in data) {
            GenreTopItemModel()
                .withId("genreTopItem ${group.title} index $index")
                .realPos(index)
                .selectPos(selected)
                .group(group)
                .listener(DelegatingFunction(this, 0))
                .addTo(this)
            index++
        }
    }
}
