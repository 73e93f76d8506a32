package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import app.model.GenreGroup
import app.model.GenreInfo
import app.model.GenreGroupList as NewGenreList

object NewGenreMapper : (NewGenreListModel) -> NewGenreList {
    override fun invoke(it: NewGenreListModel): NewGenreList {
        // Two-level copy: groups keep their name, and items keep id, name, icon and type. Order is
        // preserved at both levels.
        return NewGenreList(
            it.groups.map {
                GenreGroup(
                    it.name,
                    it.items.map {
                        GenreInfo(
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
