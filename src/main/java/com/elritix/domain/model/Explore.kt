/*
 * Serializable wrapper around a non-null, possibly empty list of ExploreData entries.
 */
package com.elritix.domain.model

import java.io.Serializable

data class Explore(
    val data: List<ExploreData>,
): Serializable
