package com.fentalix.app.ui.feedback.submit

/**
 * Takes the answer of a request that was sent without waiting for it (kind 12: a library
 * recommendation's dislike, whose book is already gone from the list). The answer needs nothing
 * more, so every kind just takes it.
 */
class SubmitCallback(val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = Unit
}
