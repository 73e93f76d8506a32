/*
 * Returns a new, empty mutable list on every call.
 */
package com.fentalix.app.ui.bookdetail

import app.model.Comment

internal object TotalCommentsDefault : () -> List<Comment> {
    override fun invoke(): List<Comment> {
        return ArrayList()
    }
}
