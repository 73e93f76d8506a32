/*
 * Converts each SelectedRecommendModel into a RecommendBoutique with toRecommendBoutique, keeping
 * the list's order and size; an empty list in gives an empty list out.
 */
package com.elritix.data

import com.elritix.data.network.model.SelectedRecommendModel
import model.RecommendBoutique
import modelmapper.toRecommendBoutique

object GetBoutiqueMapper : Function1<List<SelectedRecommendModel>, List<RecommendBoutique>> {
    override fun invoke(it: List<SelectedRecommendModel>): List<RecommendBoutique> {
        return it.map { it.toRecommendBoutique() }
    }
}
