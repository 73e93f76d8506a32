package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import app.model.GenreGroup as NewGenreGroup
import app.model.GenreInfo as NewGenreItem
import app.model.GenreGroupList as NewGenreList

object NewGenreMapper : (NewGenreListModel) -> NewGenreList {
    override fun invoke(it: NewGenreListModel): NewGenreList {
        // Two-level copy: groups keep their name, and items keep id, name, icon and type. Order is
        // preserved at both levels.
        return NewGenreList(
            it.groups.map {
                NewGenreGroup(
                    it.name,
                    it.items.map {
                        NewGenreItem(
                            it.id,
                            it.name,
                            it.icon,
                            it.type
                        )
                    }
                )
            }
        )
    }
}
