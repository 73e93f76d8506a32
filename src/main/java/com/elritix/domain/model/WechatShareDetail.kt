/*
 * Serializable share payload made of a title, a description, thumbnail bytes and a link.
 */
package com.elritix.domain.model

import java.io.Serializable

class WechatShareDetail(
    val title: String,
    val description: String,
    val thumbData: ByteArray,
    val url: String,
) : Serializable
