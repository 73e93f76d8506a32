/*
 * Immutable triple of a link url, a title and an image url, compared by value.
 */
package app.model

data class DialogRecommendBanner(val url: String, val title: String, val imageUrl: String)
