/*
 * One explore entry: book id and name, subclass name, icon and a nested DramaBookCover.
 */
package com.elritix.domain.model

import java.io.Serializable

data class ExploreData(
    val bookId: Int,
    val bookName: String,
    val subClassName: String,
    val bookCover: DramaBookCover,
    val bookAddonIcon: String,
) : Serializable
