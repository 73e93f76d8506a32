package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import model.NewGenreGroup
import model.NewGenreItem
import model.NewGenreList

object NewGenreMapper : (NewGenreListModel) -> NewGenreList {
    override fun invoke(it: NewGenreListModel): NewGenreList {
        // Two-level copy: groups keep their b, and items keep a through d. Order is preserved at
        // both levels.
        return NewGenreList(
            it.a.map {
                NewGenreGroup(
                    it.a.map {
                        NewGenreItem(
                            it.a,
                            it.b,
                            it.c,
                            it.d
                        )
                    },
                    it.b
                )
            }
        )
    }
}
