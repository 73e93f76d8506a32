/*
 * Wraps a single PersonalizedFilterBook under the field name data.
 */
package app.model

data class PersonalizedFilter(
    val data : PersonalizedFilterBook
)
