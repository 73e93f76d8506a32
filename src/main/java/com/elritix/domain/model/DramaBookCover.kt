/*
 * Wraps one non-null cover image string in a serializable record.
 */
package com.elritix.domain.model

import java.io.Serializable

data class DramaBookCover(
    val vert: String,
) : Serializable
