/*
 * Immutable pair of an app link and a tag name, compared by value.
 */
package app.model

data class TopTag(val appLink: String, val tagName: String)
