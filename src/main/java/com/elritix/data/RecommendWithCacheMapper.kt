/*
 * Turns a RecommendModel into a Recommend by handing it unchanged to
 * ActOperationMapper.toRecommend; nothing else happens here.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import app.model.Recommend
import mapping.ActOperationMapper

object RecommendWithCacheMapper : (RecommendModel) -> Recommend {
    override fun invoke(it: RecommendModel): Recommend = ActOperationMapper.toRecommend(it)
}
