/*
 * Holds an integer UI type code and an update tip string.
 */
package app.model

data class PersonalizedConfig(
    val uiType: Int,
    val updateTip: String
)
