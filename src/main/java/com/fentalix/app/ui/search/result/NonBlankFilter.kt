/*
 * Passes only keywords that still have characters after trimming whitespace, so "  " is rejected.
 */
package com.fentalix.app.ui.search.result

object NonBlankFilter : (String) -> Boolean {
    override fun invoke(keyword: String): Boolean = keyword.trim().isNotEmpty()
}
