/*
 * Maps GenreModel entries to Genre objects in order, stamping each with the sectionId given at
 * construction.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import model.Genre

class GenreMapper(private val sectionId: Int) : (List<GenreModel>) -> List<Genre> {
    override fun invoke(it: List<GenreModel>): List<Genre> =
        it.map { Genre(it.c, it.a, sectionId, it.b, it.d) }
}
