/*
 * Pairs a tag value with its tag type, both held as plain strings.
 */
package app.prefs

data class PrefersList(
    val tagValue:String,
    val tagType:String
)
