/*
 * Turns a GenreGroupList into a sectioned Epoxy list, where each group adds a two-span title model
 * followed by one single-span cell per genre. While building, it fills two maps between group
 * indexes and adapter positions. A caller can use them to scroll to a group's title or to find the
 * group that any position belongs to. Genre clicks reach the host through the listener stored by
 * setOnGenreItemClickedListener and invoked by notifyBookItemClicked.
 */
package com.fentalix.app.ui.genre

import app.dispatch3.ActionDispatcher
import app.genre.epoxy.GenreItemModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.fentalix.app.ui.genre.epoxy_models.GenreTitleItem_
import app.model.GenreGroupList
import app.model.GenreInfo

class GenreController : TypedEpoxyController<GenreGroupList>() {
    private var bookItemClickedListener: ((GenreInfo) -> Unit)? = null
    private val defaultSpanSize: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 2 }
    private val spanSize2: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    // group index -> adapter position of its title
    val topMap: MutableMap<Int, Int> = mutableMapOf()

    // adapter position -> group index
    val topMap2: MutableMap<Int, Int> = mutableMapOf()

    companion object {
        const val TAG = "DiscountController"
        fun notifyBookItemClicked(controller: GenreController, genre: GenreInfo) {
            controller.bookItemClickedListener?.invoke(genre)
        }

        /** A title row spans the grid's two columns, as defaultSpanSize gives. */
        fun computeSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 2

        /** A genre cell takes one column, as spanSize2 gives. */
        fun computeGridSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1
    }

    fun setOnGenreItemClickedListener(bookItemClickedListener: ((GenreInfo) -> Unit)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    override fun buildModels(data: GenreGroupList) {
        var groupIndex = 0
        var position = 0
        for (group in data.genres) {
            // Example: groups of 3 and 2 genres put titles at 0 and 4 and genres at 1–3 and 5–6,
            // so topMap becomes {0:0, 1:4} and topMap2 maps 0–3 to 0 and 4–6 to 1.
            topMap[groupIndex++] = position
            topMap2[position] = groupIndex - 1
            GenreTitleItem_()
                .withId("genreTitleItem ${group.title}")
                .group(group)
                .withSpanSizeOverride(defaultSpanSize)
                .addTo(this)
            for ((index, genre) in group.genres.withIndex()) {
                topMap2[++position] = groupIndex - 1
                GenreItemModel()
                    .withId("genreItem ${group.title} ${group.genres.size} ${genre.id}")
                    .genre(genre)
                    .realPos(index)
                    .listener(ActionDispatcher(this, 0))
                    .withSpanSizeOverride(spanSize2)
                    .addTo(this)
            }
            // Moves past the last genre so the next title gets the following position; the maps
            // are never cleared, so a smaller rebuild leaves higher keys unchanged.
            position++
        }
    }
}
