/*
 * Holds a list's detail response: two user records, the list info and its books. Moshi generates
 * its adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key user_info fills extendInfo, while sd_user_info fills userInfo.
 */
@JsonClass(generateAdapter = true)
data class ListDetailModel(
    @Json(name = "user_info")
    val extendInfo: ExtendInfoModel = ExtendInfoModel(),
    @Json(name = "sd_user_info")
    val userInfo: UserInfoModel = UserInfoModel(),
    @Json(name = "sd_info")
    val bookListInfo: BookListInfoModel = BookListInfoModel(),
    @Json(name = "book_list")
    val bookList: List<SelectBookModel> = emptyList()
)
