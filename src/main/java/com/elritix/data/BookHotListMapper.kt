/*
 * Turns a RecommendModel into a Recommend by handing it unchanged to
 * ActOperationMapper.toRecommend; no other work happens here.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.model.Recommend
import mapping.ActOperationMapper

object BookHotListMapper : (RecommendModel) -> Recommend {
    override fun invoke(it: RecommendModel): Recommend {
        return ActOperationMapper.toRecommend(it)
    }
}
