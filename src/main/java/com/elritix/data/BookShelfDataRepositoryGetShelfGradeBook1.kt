/*
 * Reads the list stored under the "data" key of a response map and turns each network model into a
 * ShelfGradeBook. The cover goes through ModelMapperHelpers.toImage, and the other fields are
 * copied across in order.
 */
package com.elritix.data

import com.elritix.data.network.model.ShelfGradeBookModel
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import app.model.ShelfGradeBook as GradeBook

internal object BookShelfDataRepositoryGetShelfGradeBook1 :
    (Map<String, List<ShelfGradeBookModel>>) -> List<GradeBook>? {
    override fun invoke(it: Map<String, List<ShelfGradeBookModel>>): List<GradeBook>? {
        // If the map has no "data" key, the result is null rather than an empty list, so callers
        // must handle null.
        return it["data"]?.map {
            GradeBook(
                it.bookId,
                it.bookName,
                it.sectionId,
                ModelMapperHelpers.toImage(it.bookCover),
                it.badgeText,
                it.badgeColor,
                it.groupId
            )
        }
    }
}
