package readermodel

import android.graphics.drawable.Drawable

/** The first comment writer of a chapter as the chapter end draws it: avatar, nick, id and VIP level. */
data class CommentUserInfo(val avatar: Drawable, val nick: String, val uid: Int, val level: Int)
