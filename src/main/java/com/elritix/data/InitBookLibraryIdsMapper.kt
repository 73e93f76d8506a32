/*
 * Extracts the id of every entry in the model's data list, in order.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel

object InitBookLibraryIdsMapper : (RecommendModel) -> List<Int> {
    override fun invoke(it: RecommendModel): List<Int> = it.data.map { it.id }
}
