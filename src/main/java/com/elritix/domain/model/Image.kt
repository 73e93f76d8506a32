/*
 * Holds two image strings; unlike DramaBookCover, either may be null.
 */
package com.elritix.domain.model

import java.io.Serializable

data class Image(
    val vert: String?,
    val horz: String?,
) : Serializable
