/*
 * Serializable book record with display and progress data, plus two mutable flags kept outside the
 * primary constructor.
 */
package com.elritix.domain.model

import java.io.Serializable

data class SelectBook(
    val bookId: Int,
    val bookName: String,
    val subclassName: String,
    val cover: Image?,
    val sourceTotalPv: Int,
    val totalPv: String,
    val status: Int,
    val addLibrary: Boolean,
    val chapterId: Int,
    val extend: String
) : Serializable {
    /**
     * No-arg constructor that fills every field with zero, empty, false or null.
     */
    constructor() : this(0, "", "", null, 0, "", 0, false, 0, "")

    /**
     * Both flags are declared in the body, so equals, hashCode, copy and toString ignore them, and
     * books differing only here compare equal.
     */
    var isSelected: Boolean = false
    var isEnable: Boolean = true
}
