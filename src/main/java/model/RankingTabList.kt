package model

import com.elritix.domain.model.RankingTab

/** The ranking screen's tabs, as the ranking-tabs request gives them. */
data class RankingTabList(val tabs: List<RankingTab>)
