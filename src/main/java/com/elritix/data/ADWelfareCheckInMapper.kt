package com.elritix.data

import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.domain.model.DialogRecommend
import mapper.DialogRecommendMapper

/**
 * A function object, so it can be passed straight to map.
 */
internal object ADWelfareCheckInMapper : (DialogRecommendModel) -> DialogRecommend {
    override operator fun invoke(it: DialogRecommendModel): DialogRecommend =
        DialogRecommendMapper.toDomain(it)
}
