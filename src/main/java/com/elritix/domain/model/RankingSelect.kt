/*
 * Immutable Serializable value holding one ranking option's ids, title, icon URLs and type.
 */
package com.elritix.domain.model

import java.io.Serializable

data class RankingSelect(
    val dataType: Int,
    val rankId: Int,
    val rankTitle: String,
    val iconUrl: String,
    val iconUrlActive: String,
    val rankType: String
) : Serializable
