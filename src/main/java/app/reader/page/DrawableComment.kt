/*
 * Holds a comment's author name, text, time, vote count, avatar and VIP type for drawing.
 */
package app.reader.page

import android.graphics.drawable.Drawable

data class DrawableComment(
    private val voteDrawable: Boolean = false,
    private val avatar: Drawable,
    val name: String,
    val desc: String,
    val timeString: String = "",
    val voteNum: String = "",
    val avatarUrl: String = "",
    val userVipType: Int
)
