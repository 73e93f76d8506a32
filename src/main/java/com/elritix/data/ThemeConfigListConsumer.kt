/*
 * Consumer of a ThemeConfigModel list that holds a cache key; the repository argument is not kept
 * as a property.
 */
package com.elritix.data

import com.elritix.data.network.model.ThemeConfigModel

internal class ThemeConfigListConsumer(
    repository: ThemeDataRepository, private val cacheKey: String
) : (List<ThemeConfigModel>) -> Unit {
    override fun invoke(value: List<ThemeConfigModel>) {
        throw NullPointerException()
    }
}
