/*
 * Turns a StoreRecommendModel into a Recommend3 by handing it unchanged to
 * ActOperationMapper.toRecommend3; no other work happens here.
 */
package com.elritix.data

import com.elritix.data.network.model.StoreRecommendModel
import model.Recommend3
import mapping.ActOperationMapper

object BookStoreMoreMapper : (StoreRecommendModel) -> Recommend3 {
    override fun invoke(it: StoreRecommendModel): Recommend3 {
        return ActOperationMapper.toRecommend3(it)
    }
}
