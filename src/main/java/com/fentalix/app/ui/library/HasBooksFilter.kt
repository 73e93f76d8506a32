/*
 * Predicate that passes a Recommend only when its data list is non-empty.
 */
package com.fentalix.app.ui.library

import kotlin.jvm.functions.Function1

import app.model.Recommend

object HasBooksFilter : Function1<Recommend, Boolean> {
    override fun invoke(it: Recommend): Boolean {
        return it.data.isNotEmpty()
    }
}
