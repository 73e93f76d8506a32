/*
 * Serializable value holding a ranking type, its icons and its RankingSelect options, plus a group
 * id and title.
 */
package com.elritix.domain.model

import java.io.Serializable

data class RankingTab(
    val iconUrl: String,
    val iconUrlActive: String,
    val rankingSelectList: List<RankingSelect>,
    val rankTypeId: Int,
    val rankTypeTitle: String,
    val rankGroupId: Int,
    val rankGroupTitle: String
) : Serializable {
    /**
     * Builds a tab with no group, setting rankGroupId to 0 and rankGroupTitle to an empty string.
     */
    constructor(
        iconUrl: String,
        iconUrlActive: String,
        rankingSelectList: List<RankingSelect>,
        rankTypeId: Int,
        rankTypeTitle: String
    ) : this(iconUrl, iconUrlActive, rankingSelectList, rankTypeId, rankTypeTitle, 0, "")
}
