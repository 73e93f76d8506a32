/*
 * Turns a Recommend2Model into a Recommend2 by handing it unchanged to
 * ActOperationMapper.toRecommend2; nothing else happens here.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import model.Recommend2
import mapping.ActOperationMapper

object RecommendWithCache2Mapper :
    (Recommend2Model) -> Recommend2 {
    override fun invoke(it: Recommend2Model): Recommend2 = ActOperationMapper.toRecommend2(it)
}
