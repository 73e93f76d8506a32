/*
 * Exposes the conversion of a dialog recommendation network model into its domain form as a plain
 * function object.
 */
package com.elritix.data

import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.domain.model.DialogRecommend
import android.support.v4.media.session.y

internal object ADWelfareCheckInMapper : (DialogRecommendModel) -> DialogRecommend {
    override operator fun invoke(it: DialogRecommendModel): DialogRecommend =
        it.y()
}
