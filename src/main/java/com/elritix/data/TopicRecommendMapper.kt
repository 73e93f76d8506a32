/*
 * Builds a TopicRecommend by copying the model's a value and converting each entry of its b list
 * with ActOperationMapper.toRecommend3.
 */
package com.elritix.data

import com.elritix.data.network.model.TopicRecommendModel
import model.TopicRecommend
import mapping.ActOperationMapper

object TopicRecommendMapper : (TopicRecommendModel) -> TopicRecommend {
    override fun invoke(it: TopicRecommendModel): TopicRecommend = TopicRecommend(
        it.a, it.b.map { ActOperationMapper.toRecommend3(it) }
    )
}
