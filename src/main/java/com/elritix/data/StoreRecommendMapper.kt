/*
 * Maps each network recommend model to a Recommend3 through toRecommend3, preserving order, so an
 * empty input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import mapping.toRecommend3
import model.Recommend3

private class StoreRecommendMapper : (List<StoreRecommendModel>) -> List<Recommend3> {
    override fun invoke(it: List<StoreRecommendModel>): List<Recommend3> {
        return it.map {
            it.toRecommend3()
        }
    }
}
