/*
 * Wraps the first destructured component of a ShareTokenInfoModel as the shareToken of a
 * ShareTokenInfo.
 */
package com.elritix.data

import com.elritix.data.network.model.ShareTokenInfoModel
import model.ShareTokenInfo

val ShareTokenInfoMapper: (ShareTokenInfoModel) -> ShareTokenInfo
    get() = lambda@{ (shareToken) ->
        return@lambda ShareTokenInfo(shareToken = shareToken)
    }
