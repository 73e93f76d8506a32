package com.fentalix.app

import group.deny.app.util.LocaleUtil

/** The push topic of each app language, keyed by language code ("id" for Indonesian). */
object CommentListHelper {
    val topicMap: Map<String, String> =
        LocaleUtil.supportedLocales.map { it.language.replace("in", "id") }.distinct().associateWith { "lang_$it" }
}
