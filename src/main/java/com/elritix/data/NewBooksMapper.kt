/*
 * Maps each StoreRecommendModel to a Recommend3 through ActOperationMapper.toRecommend3, keeping
 * list order; an empty list yields an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import model.Recommend3
import mapping.ActOperationMapper

object NewBooksMapper : (List<StoreRecommendModel>) -> List<Recommend3> {
    override fun invoke(it: List<StoreRecommendModel>): List<Recommend3> = it.map {
        ActOperationMapper.toRecommend3(
            it
        )
    }
}
