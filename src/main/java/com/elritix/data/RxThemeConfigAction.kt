/*
 * Zero-argument action typed to return a list, built from a ThemeDataRepository that it does not
 * keep.
 */
package com.elritix.data

internal class RxThemeConfigAction(
    repository: ThemeDataRepository
) : () -> List<Any> {
    override fun invoke(): List<Any> {
        throw NullPointerException()
    }
}
