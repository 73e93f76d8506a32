package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The user's chosen and removed tags, and the classes.
 */
@JsonClass(generateAdapter = true)
data class PersonalTagAndClassListModel(
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "choice_tag_list") val choiceTagList: List<String> = emptyList(),
    @Json(name = "remove_tag_list") val removeTagList: List<String> = emptyList(),
    @Json(name = "class_list") val classList: List<PersonalizedClassModel> = emptyList()
)
