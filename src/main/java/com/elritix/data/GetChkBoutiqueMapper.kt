/*
 * Converts each SelectedRecommendModel into a RecommendBoutique with toRecommendBoutique, element
 * by element, so order and size match the input and empty stays empty.
 */
package com.elritix.data

import com.elritix.data.network.model.SelectedRecommendModel
import model.RecommendBoutique
import modelmapper.toRecommendBoutique

object GetChkBoutiqueMapper : Function1<List<SelectedRecommendModel>, List<RecommendBoutique>> {
    override fun invoke(it: List<SelectedRecommendModel>): List<RecommendBoutique> {
        return it.map { it.toRecommendBoutique() }
    }
}
