/*
 * Holds one class entry by id and name, with a checked flag that stays mutable.
 */
package app.prefs

data class Prefer(
    val classId:Int,
    val className:String,
    var isChecked:Int
)
