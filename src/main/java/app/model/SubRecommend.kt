/*
 * Pairs a title with a mutable, untyped ArrayList; data-class equality compares the list's
 * elements in order.
 */
package app.model

data class SubRecommend(val title: String, val recommends: ArrayList<Any>)
